/*
 * Shows the records screen: a main sheet of buttons slides aside to reveal either a statistics
 * sheet or a paged medal gallery, and some buttons appear only after clearing and leave for
 * opening, ending or scout events. The constructor queues texture, tile and music codes from the
 * nested enums into inherited lists and loads the music; prepare() then builds every sprite and
 * sheet and starts the music. Touch handling is a state machine on phase: ACTION_DOWN arms buttons
 * with checkTouch, and ACTION_UP or ACTION_CANCEL acts on checkRelease. The WAIT and MOVE phases
 * swallow input while a slide or fade runs. Modifier listeners set the next phase when a slide
 * ends, and getDel hides the sheet that slid away.
 */
package isy.remilia.cannon.mld;

import miroTo.BTTextSprite;
import miroTo.BTsprite;
import miroTo.Col;
import miroTo.Intint;
import miroTo.SOUNDS;

import android.view.KeyEvent;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

/**
 * Holds the three sheets, the per-phase touch logic and the medal page state; medalPage and
 * isDetail are only changed while phase is MEDALS.
 */
public class RecordScene extends BaseScene
{
    private BTTextSprite bt_back, bt_record, bt_medal, bt_op, bt_ed, bt_extra;
    /**
     * Five scout buttons, one per tile 0 to 4 of the scout sheet; the button's index picks the
     * scout event in the release handler.
     */
    private BTsprite[] bt_scouts = new BTsprite[5];
    private BTsprite curL, curR;
    /**
     * Four medal slots forming one page; slot i shows medal i + medalPage * 4.
     */
    private AnimatedSprite[] sp_medal = new AnimatedSprite[4];
    private Entity sheet_main, sheet_record, sheet_medal;
    private Text text_record, text_usage, text_infomedal, text_detail;
    /**
     * Captions attached under the medal slots; updateMedals fills only as many of them as there
     * are slots.
     */
    private Text[] text_medals = new Text[8];
    private Sprite window_detail;
    /**
     * Zero-based page of the medal gallery; the cursor handlers wrap it at both ends.
     */
    private int medalPage;
    /**
     * True while the detail window is open; then any touch-down closes it and the other medal
     * controls are not armed.
     */
    private boolean isDetail;
    /**
     * Current input state; WAIT and MOVE have no branch in onSceneTouchEvent, so touches do
     * nothing while a sheet slides or the scene fades out.
     */
    private PHASE phase;

    // テクスチャリスト
    private enum EN_TR
    {
        BT_MID {
            public String getCode()
            {
                return "common/bt_mid";
            }

            public boolean isLoad(BaseScene bs)
            {
                return true;
            }
        },
        BT_MINI {
            public String getCode()
            {
                return "common/bt_mini";
            }

            public boolean isLoad(BaseScene bs)
            {
                return true;
            }
        },
        BT_HALF {
            public String getCode()
            {
                return "common/bt_half";
            }

            public boolean isLoad(BaseScene bs)
            {
                return true;
            }
        },
        CURL {
            public String getCode()
            {
                return "common/curL";
            }

            public boolean isLoad(BaseScene bs)
            {
                return true;
            }
        },
        WINDOW_NOTICE {
            public String getCode()
            {
                return "common/window_mid";
            }

            public boolean isLoad(BaseScene bs)
            {
                return true;
            }
        };

        /**
         * Asset key used both when the constructor queues the texture and when getTR looks it up,
         * so the two stay in step.
         */
        public abstract String getCode();

        /**
         * Decides whether the constructor queues this texture; every constant here answers true.
         */
        public abstract boolean isLoad(BaseScene bs);
    }

    /**
     * Looks the texture up in the inherited hsTRs map under the constant's code.
     */
    public ITextureRegion getTR(EN_TR en)
    {
        return hsTRs.get(en.getCode());
    }

    // テクスチャタイルリスト
    private enum EN_TTR
    {
        SP_MEDALS {
            public DefineAnimatedSpriteBase getDas()
            {
                // updateMedals chooses the tile from a medal's level.
                return new DefineAnimatedSpriteBase("common/medals", new Intint(2, 2));
            }
        },
        SP_SCOUTS {
            public DefineAnimatedSpriteBase getDas()
            {
                // prepare() uses tiles 0 to 4 of this sheet for the five scout buttons.
                return new DefineAnimatedSpriteBase("menu/sp_scouts", new Intint(3, 2));
            }
        };

        public abstract DefineAnimatedSpriteBase getDas();
    }

    /**
     * Builds a fresh definition only to read its s key, then fetches the tiled region stored in
     * hsTTRs under that key.
     */
    public TiledTextureRegion getTTR(EN_TTR en)
    {
        return hsTTRs.get(en.getDas().s);
    }

    // BGMリスト
    private enum EN_BGM
    {
        MAIN {
            public String getCode()
            {
                return "bgm_remilia";
            }
        };

        public abstract String getCode();
    }

    /**
     * Indexes bgm by ordinal; this matches arBGM order because the constructor adds codes in enum
     * order and no code here is empty.
     */
    public Music getBGM(EN_BGM en)
    {
        return bgm[en.ordinal()];
    }

    // はじめのプリロード
    public RecordScene(MultiSceneActivity baseActivity)
    {
        super(baseActivity);
        this.setBackground(new Background(0.3f, 0.3f, 0.3f));

        // Queues each texture code that its constant wants loaded; empty codes are skipped.
        for (int i = 0; i < EN_TR.values().length; i++)
        {
            if (EN_TR.values()[i].isLoad(this))
            {
                String sn = EN_TR.values()[i].getCode();
                if (!sn.isEmpty()) arTR.add(EN_TR.values()[i].getCode());
            }
        }
        // Queues each tiled-sprite definition; getDas() builds a new object on each call, so the
        // instance added is a second one, not tdas.
        for (int i = 0; i < EN_TTR.values().length; i++)
        {
            DefineAnimatedSpriteBase tdas = EN_TTR.values()[i].getDas();
            if (tdas != null) arTTR.add(EN_TTR.values()[i].getDas());
        }
        for (int i = 0; i < EN_BGM.values().length; i++)
        {
            String sn = EN_BGM.values()[i].getCode();
            if (!sn.isEmpty()) arBGM.add(EN_BGM.values()[i].getCode());
        }

        // Sizes the music array to the number of queued codes, so bgm[i] pairs with arBGM.get(i).
        if (arBGM.size() > 0) bgm = new Music[arBGM.size()];

        try
        {
            // Loads each track from the assets as an .ogg file. A failure here or in the loop
            // below is caught and printed, so construction goes on without that music.
            for (int i = 0; i < bgm.length; i++)
                bgm[i] = MusicFactory.createMusicFromAsset(baseActivity.getMusicManager(), getma(), arBGM.get(i) + ".ogg");

            // When pd.exMusicLoop is set, every slot of exmp gets its own player on the first
            // track; prepare() then calls playMediaPlayer instead of PlayBGM(0).
            if (pd.exMusicLoop)
            {
                for (int i = 0; i < exmp.length; i++)
                    exmp[i] = MusicFactory.createMusicFromAsset(baseActivity.getMusicManager(), getma(), arBGM.get(0) + ".ogg")
                            .getMediaPlayer();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            print("failed load bgm");
        }
        getma().ADmob_call();
    }

    // 生成・配置
    public void prepare()
    {
        // Starts in MAIN so the main buttons respond at once. bt_back is attached to the scene,
        // not to a sheet, so it stays in place through every slide and only its label changes.
        phase = PHASE.MAIN;
        bt_back = getBTTextSprite_C(getTR(EN_TR.BT_MID), gd.font_22, false);
        bt_back.setText("メニューに\nもどる");
        attachChild(bt_back);

        sheet_main = new Entity();
        attachChild(sheet_main);

        bt_record = getBTTextSprite_C(getTR(EN_TR.BT_HALF), gd.font_22, false);
        bt_record.setText("レコード確認");
        // Centres the button on x = 250, as bt_medal is on x = 550, both at y = 140.
        bt_record.setPosition(250 - bt_record.getWidth() / 2, 140);
        sheet_main.attachChild(bt_record);

        bt_medal = getBTTextSprite_C(getTR(EN_TR.BT_HALF), gd.font_22, false);
        bt_medal.setText("メダル確認");
        bt_medal.setPosition(550 - bt_medal.getWidth() / 2, 140);
        sheet_main.attachChild(bt_medal);

        bt_op = getBTTextSprite_C(getTR(EN_TR.BT_MINI), gd.font_22, false);
        bt_op.setText("OP");
        bt_op.setPosition(10, 270);
        sheet_main.attachChild(bt_op);
        // Hidden until pd.isCleared; the release handler checks pd.isCleared too, so touching the
        // hidden button does nothing.
        if (!pd.isCleared) bt_op.setVisible(false);

        bt_ed = getBTTextSprite_C(getTR(EN_TR.BT_MINI), gd.font_22, false);
        bt_ed.setText("ED");
        // Right-aligned with a 10-unit margin, mirroring bt_op at x = 10.
        bt_ed.setPosition(800 - 10 - bt_ed.getWidth(), 270);
        sheet_main.attachChild(bt_ed);
        if (!pd.isCleared) bt_ed.setVisible(false);

        for (int i = 0; i < bt_scouts.length; i++)
        {
            bt_scouts[i] = getBTsprite(getTTR(EN_TTR.SP_SCOUTS).getTextureRegion(i));
            // Spaced 110 apart from x = 140, giving x = 140, 250, 360, 470 and 580 for the five
            // buttons.
            bt_scouts[i].setPosition((i * 110) + 140, 260);
            sheet_main.attachChild(bt_scouts[i]);
            if (!pd.isCleared) bt_scouts[i].setVisible(false);
        }

        // レコード画面
        sheet_record = new Entity();
        // Starts hidden; the record button makes it visible just before sliding it in from x =
        // 800.
        sheet_record.setVisible(false);
        attachChild(sheet_record);

        text_record = this.getTEXT_L(gd.font_22, 200);
        text_record.setPosition(50, 90);
        sheet_record.attachChild(text_record);
        text_usage = this.getTEXT_L(gd.font_22, 200);
        text_usage.setPosition(450, 90);
        sheet_record.attachChild(text_usage);

        // メダル画面
        medalPage = 0;
        isDetail = false;
        sheet_medal = new Entity();
        // Parked at x = 800 and hidden, ready to slide in to x = 0.
        sheet_medal.setX(800);
        sheet_medal.setVisible(false);
        attachChild(sheet_medal);

        curL = getBTsprite(getTR(EN_TR.CURL));
        curL.setPosition(10, 200 - curL.getHeight() / 2);
        sheet_medal.attachChild(curL);

        curR = getBTsprite(getTR(EN_TR.CURL));
        // Reuses the left cursor texture mirrored, and copies curL's y so both arrows are centred
        // on y = 200.
        curR.setFlippedHorizontal(true);
        curR.setPosition(800 - 10 - curR.getWidth(), curL.getY());
        sheet_medal.attachChild(curR);

        text_infomedal = getTEXT_C(gd.font_22, 30);
        text_infomedal.setText("獲得済みメダルをタッチすると\n詳細が見られます");
        text_infomedal.setPosition(400 - text_infomedal.getWidth() / 2, 10);
        sheet_medal.attachChild(text_infomedal);

        bt_extra = getBTTextSprite_C(getTR(EN_TR.BT_MID), gd.font_22, false);
        bt_extra.setPosition(800 - bt_extra.getWidth(), 0);
        bt_extra.setText("おまけ");
        bt_extra.setVisible(false);
        sheet_medal.attachChild(bt_extra);
        // Visibility is decided once here from the saved medals and is not updated while the scene
        // is shown.
        if (isGotAllMedal()) bt_extra.setVisible(true);

        for (int i = 0; i < sp_medal.length; i++)
        {
            sp_medal[i] = getAnimatedSprite(getTTR(EN_TTR.SP_MEDALS));
            // Lays the slots out in two columns and two rows. Column i % 2 and row i / 2 give
            // centres at x = 260 or 520 and tops at y = 100 or 240; for example, slot 3 is column
            // 1, row 1.
            sp_medal[i].setPosition((i % (sp_medal.length / 2)) * 260 + 260 - sp_medal[i].getWidth() / 2, (i / (sp_medal.length / 2))
                    * 140 + 100);
            sheet_medal.attachChild(sp_medal[i]);
        }

        for (int i = 0; i < text_medals.length; i++)
        {
            text_medals[i] = getTEXT_C(gd.font_22, 40);
            sheet_medal.attachChild(text_medals[i]);
        }
        // Fills the slots and captions for page 0 before the sheet is first shown.
        updateMedals();
        // The detail window is attached after the medals so it is drawn over them; text_detail is
        // its child and is positioned in window coordinates.
        window_detail = getSprite(getTR(EN_TR.WINDOW_NOTICE));
        window_detail.setPosition(400 - window_detail.getWidth() / 2, 150);
        window_detail.setVisible(false);
        sheet_medal.attachChild(window_detail);
        text_detail = getTEXT_C(gd.font_22, 100);
        window_detail.attachChild(text_detail);


        // Starts the music by one of two paths depending on pd.exMusicLoop, matching how the
        // constructor loaded it.
        if (!pd.exMusicLoop) PlayBGM(0);
        else playMediaPlayer();
        getma().ADmob_call();

    }

    public void plusLoadContents()
    {
        // gd.Loaded_Record makes the glyph preparation run only while the flag is still false.
        if (!gd.Loaded_Record)
        {
            gd.Loaded_Record = true;
            // Prepares these characters in the shared font so that texts set later can show them.
            gd.font_22.prepareLetters("画面閉獲得済詳細見".toCharArray());
            print("recordload");
        }
    }

    /**
     * Nothing extra to release for this scene.
     */
    public void plusEndSceneRelease()
    {
    }

    // 機種依存キー入力を受付
    public boolean dispatchKeyEvent(KeyEvent e)
    {
        // Only a key-down of the back key acts, ending the game through getma(); every path
        // returns false.
        if (e.getAction() == KeyEvent.ACTION_DOWN)
        {
            switch (e.getKeyCode())
            {
            case KeyEvent.KEYCODE_BACK:
                getma().GameFinish();
                return false;
            }
        }

        return false;
    }

    // ゲームループ
    protected void onManagedUpdate(float pSecondsElapsed)
    {
        // Runs the engine update first, then batchDetLoop once per frame.
        super.onManagedUpdate(pSecondsElapsed);
        batchDetLoop();
    }

    // タッチ入力処理
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte)
    {
        // Stores the touch point in pos, which Col.hitcheck_pos uses below for the medal slots.
        pos.x = pte.getX();
        pos.y = pte.getY();

        // Touch-down only arms the buttons of the current phase through checkTouch; the actions
        // run on release.
        if (pte.getAction() == TouchEvent.ACTION_DOWN)
        {
            if (phase == PHASE.MAIN)
            {
                bt_back.checkTouch();
                bt_record.checkTouch();
                bt_medal.checkTouch();
                bt_op.checkTouch();
                bt_ed.checkTouch();
                for (BTsprite bts : bt_scouts)
                    bts.checkTouch();
            }
            else if (phase == PHASE.MEDALS)
            {
                if (!isDetail)
                {
                    bt_back.checkTouch();
                    curL.checkTouch();
                    curR.checkTouch();
                    bt_extra.checkTouch();
                    // The medals are plain sprites, so they are hit-tested directly. The first
                    // slot that is hit ends the handler, and touching a medal not yet obtained has
                    // no effect.
                    for (int i = 0; i < sp_medal.length; i++)
                    {
                        if (Col.hitcheck_pos(pos, sp_medal[i]))
                        {
                            // Maps the slot to its medal index; for example, slot 2 on page 1 is 2
                            // + 1 * 4 = 6, shown as No.7.
                            int p = i + medalPage * sp_medal.length;
                            if (pd.isGotMedal(ENUM_MEDAL.values()[p]))
                            {
                                isDetail = true;
                                drawMedalDetail(p);
                                gd.pse(SOUNDS.CLICK);
                            }
                            return false;
                        }
                    }
                }
                else
                {
                    // While the detail window is open, a touch-down anywhere closes it.
                    detMedalDetail();
                    gd.pse(SOUNDS.CLICK);
                }
            }
            else if (phase == PHASE.RECORDS)
            {
                bt_back.checkTouch();
            }
        }
        else if (pte.getAction() == TouchEvent.ACTION_UP || pte.getAction() == TouchEvent.ACTION_CANCEL)
        {
            // At most one action runs per release: each else-if tries checkRelease on the next
            // button only when the earlier ones were not released.
            if (phase == PHASE.MAIN)
            {
                if (bt_back.checkRelease())
                {
                    // MOVE blocks all further input during the 0.3-second fade; the scene is
                    // released and the menu loaded only when the fade finishes.
                    phase = PHASE.MOVE;
                    getma().ADmob_stop();
                    this.setFadeOut(0.3f, Color.BLACK, new IEntityModifierListener() {
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
                        {
                        }

                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
                        {
                            EndSceneRelease();
                            getma().CallLoadingScene(new MenuScene(getma()), true);
                        }
                    });
                    gd.pse(SOUNDS.CANCEL);
                }
                else if (bt_record.checkRelease())
                {
                    // WAIT blocks input during the 0.2-second slide. The listener switches to
                    // RECORDS when the record sheet reaches x = 0, while sheet_main moves to -800
                    // and is hidden by getDel.
                    phase = PHASE.WAIT;
                    sheet_record.setVisible(true);
                    sheet_record.registerEntityModifier(new MoveXModifier(0.2f, 800, 0, new IEntityModifierListener() {
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
                        {
                        }

                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
                        {
                            phase = PHASE.RECORDS;
                        }
                    }));
                    sheet_main.registerEntityModifier(new MoveXModifier(0.2f, 0, -800, this.getDel()));
                    bt_back.setText("もどる");

                    // The statistics text is rebuilt on each visit, so it shows the counters as
                    // they are at that moment.
                    String s = "";
                    s += "プレイ回数：" + pd.count_play + "回\n";
                    s += "最高飛距離：" + pd.bestRecord + "m\n";
                    s += "フルパワー回数：" + pd.count_fullpower + "回\n";
                    s += "所持メダル数：" + pd.getMedalNum() + "個\n";
                    s += "プラスギミックヒット数：" + pd.count_plusgimmick + "回\n";
                    s += "バッドギミックヒット数：" + pd.count_badgimmick + "回\n";
                    s += "アイテムボール取得数：" + pd.count_itemball + "個\n";
                    s += "アイテム使用回数：" + pd.count_useitem + "回\n";
                    text_record.setText(s);

                    String us = "【キャラクター使用率】\n";
                    // Lists only unlocked characters; pd.unlock and pd.usage are indexed by the
                    // character's enum ordinal.
                    for (int i = 0; i < ENUM_CHARA.values().length; i++)
                    {
                        if (pd.unlock[i])
                        {
                            us += ENUM_CHARA.values()[i].getname() + "：" + pd.usage[i] + "回\n";
                        }
                    }
                    text_usage.setText(us);
                    gd.pse(SOUNDS.CLICK);
                }
                else if (bt_medal.checkRelease())
                {
                    // Same slide as the records path but ends in MEDALS; medalPage keeps the page
                    // that was last shown.
                    phase = PHASE.WAIT;
                    sheet_medal.setVisible(true);
                    sheet_medal.registerEntityModifier(new MoveXModifier(0.2f, 800, 0, new IEntityModifierListener() {
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
                        {
                        }

                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
                        {
                            phase = PHASE.MEDALS;
                        }
                    }));
                    sheet_main.registerEntityModifier(new MoveXModifier(0.2f, 0, -800, this.getDel()));
                    bt_back.setText("もどる");

                    gd.pse(SOUNDS.CLICK);
                }
                else if (pd.isCleared)
                {
                    if (bt_op.checkRelease())
                    {
                        // The opening and ending use a one-second fade and pass false to
                        // CallLoadingScene, unlike the 0.3-second fade and true used for the menu.
                        phase = PHASE.MOVE;
                        this.setFadeOut(1f, Color.BLACK, new IEntityModifierListener() {
                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
                            {
                            }

                            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
                            {
                                EndSceneRelease();
                                ENUM_EVENT ee = ENUM_EVENT.OPENING;
                                getma().CallLoadingScene(new EventScene(getma(), ee), false);
                            }
                        });
                        gd.pse(SOUNDS.CLICK);
                    }
                    else if (bt_ed.checkRelease())
                    {
                        phase = PHASE.MOVE;
                        this.setFadeOut(1f, Color.BLACK, new IEntityModifierListener() {
                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
                            {
                            }

                            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
                            {
                                EndSceneRelease();
                                ENUM_EVENT ee = ENUM_EVENT.ENDING;
                                getma().CallLoadingScene(new EventScene(getma(), ee), false);
                            }
                        });
                        gd.pse(SOUNDS.CLICK);
                    }
                    else
                    {
                        // Only the first released scout button acts; break stops the loop after
                        // it.
                        for (int i = 0; i < bt_scouts.length; i++)
                        {
                            if (bt_scouts[i].checkRelease())
                            {
                                // Copied into a final local so the fade listener can choose the
                                // event after the fade; for example, sel = 2 leads to
                                // SCOUT_CHIRNO.
                                final int sel = i;
                                phase = PHASE.MOVE;
                                this.setFadeOut(1f, Color.BLACK, new IEntityModifierListener() {
                                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
                                    {
                                    }

                                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
                                    {
                                        EndSceneRelease();
                                        ENUM_EVENT ee;
                                        // Indices 0 to 3 map to their own events, and any other
                                        // index, here only 4, maps to SCOUT_HINA.
                                        if (sel == 0) ee = ENUM_EVENT.SCOUT_FLANDRE;
                                        else if (sel == 1) ee = ENUM_EVENT.SCOUT_RUMIA;
                                        else if (sel == 2) ee = ENUM_EVENT.SCOUT_CHIRNO;
                                        else if (sel == 3) ee = ENUM_EVENT.SCOUT_DAIYOSEI;
                                        else ee = ENUM_EVENT.SCOUT_HINA;
                                        getma().CallLoadingScene(new EventScene(getma(), ee), false);
                                    }
                                });
                                gd.pse(SOUNDS.CLICK);
                                break;
                            }
                        }
                    }
                }
            }
            else if (phase == PHASE.MEDALS)
            {
                if (!isDetail)
                {
                    // Reverses the opening slide: sheet_main returns from -800 to 0 and becomes
                    // MAIN when it arrives, while the medal sheet moves to 800 and is hidden.
                    if (bt_back.checkRelease())
                    {
                        phase = PHASE.WAIT;
                        sheet_main.setVisible(true);
                        sheet_main.registerEntityModifier(new MoveXModifier(0.2f, -800, 0, new IEntityModifierListener() {
                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
                            {
                            }

                            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
                            {
                                phase = PHASE.MAIN;
                            }
                        }));
                        sheet_medal.registerEntityModifier(new MoveXModifier(0.2f, 0, 800, this.getDel()));
                        // Restores the two-line label that the back button shows on the main
                        // sheet.
                        bt_back.setText("メニューに\nもどる");
                        gd.pse(SOUNDS.CANCEL);
                    }
                    else if (curL.checkRelease())
                    {
                        // Wraps below zero to the last page, the ENUM_MEDAL count / 4 - 1; with 12
                        // medals that is page 2.
                        medalPage--;
                        if (medalPage < 0) medalPage = ENUM_MEDAL.values().length / sp_medal.length - 1;
                        updateMedals();
                        gd.pse(SOUNDS.CLICK);
                    }
                    else if (curR.checkRelease())
                    {
                        medalPage++;
                        // Wraps past the last page back to 0, using the same page count as the
                        // left cursor.
                        if (medalPage > ENUM_MEDAL.values().length / sp_medal.length - 1) medalPage = 0;
                        updateMedals();
                        gd.pse(SOUNDS.CLICK);
                    }
                    else if (bt_extra.checkRelease())
                    {
                        // Opens the detail window with the completion message; it closes through
                        // the same touch-down path as a medal detail.
                        isDetail = true;
                        drawExtraDetail();
                        gd.pse(SOUNDS.CLICK);
                    }
                }
            }
            else if (phase == PHASE.RECORDS)
            {
                // Leaves the record sheet by the same reverse slide as the medal sheet, ending in
                // MAIN.
                if (bt_back.checkRelease())
                {
                    phase = PHASE.WAIT;
                    sheet_main.setVisible(true);
                    sheet_main.registerEntityModifier(new MoveXModifier(0.2f, -800, 0, new IEntityModifierListener() {
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
                        {
                        }

                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
                        {
                            phase = PHASE.MAIN;
                        }
                    }));
                    sheet_record.registerEntityModifier(new MoveXModifier(0.2f, 0, 800, this.getDel()));
                    bt_back.setText("メニューに\nもどる");
                    gd.pse(SOUNDS.CANCEL);
                }
            }

            // 離した時に実行
            lastbt = null;
        }
        // Returns false in every case, whatever the phase or action.
        return false;
    }

    // MoveXModifier用非表示メソッド
    public IEntityModifierListener getDel()
    {
        // Hides the entity the modifier ran on once the modifier finishes, so a sheet that slid
        // off screen, or the closed detail window, stops being visible.
        return new IEntityModifierListener() {
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
            {
            }

            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
            {
                pItem.setVisible(false);
            }
        };
    }

    private enum PHASE
    {
        /**
         * WAIT means a slide is running and MOVE means a fade to another scene has begun; MAIN,
         * RECORDS and MEDALS say which sheet takes input.
         */
        WAIT, MAIN, MOVE, RECORDS, MEDALS
    };

    /**
     * Redraws the four slots for medalPage. Obtained medals show their name, full colour and the
     * tile for their level; missing ones show ??? as a black shape at 40% alpha. Each caption is
     * centred 10 units below its slot after setText, so getWidth measures the new text.
     */
    private void updateMedals()
    {
        for (int i = 0; i < sp_medal.length; i++)
        {
            int p = i + medalPage * sp_medal.length;
            String s = "No." + (p + 1) + "\n";
            if (pd.isGotMedal(ENUM_MEDAL.values()[p]))
            {
                s += ENUM_MEDAL.values()[p].getName();
                sp_medal[i].setColor(1f, 1f, 1f);
                sp_medal[i].setAlpha(1f);
                sp_medal[i].setCurrentTileIndex(ENUM_MEDAL.values()[p].getLevel());
            }
            else
            {
                s += "???";
                sp_medal[i].setColor(0f, 0f, 0f);
                sp_medal[i].setAlpha(.4f);
            }
            text_medals[i].setText(s);
            text_medals[i].setPosition(sp_medal[i].getX() + sp_medal[i].getWidth() / 2 - text_medals[i].getWidth() / 2,
                    sp_medal[i].getY() + sp_medal[i].getHeight() + 10);
        }
    }

    /**
     * Fills the window with the number, name, class from getMedalClass and the info text, and
     * centres that text in the window. It then pops the window open: scale starts at x 2, y 0 and
     * moves to 1, 1 over 0.1 seconds.
     */
    private void drawMedalDetail(int n)
    {
        String s;
        s = "メダルNo." + (n + 1) + "「" + ENUM_MEDAL.values()[n].getName() + "」　"
                + getMedalClass(ENUM_MEDAL.values()[n].getLevel()) + "\n";
        s += ENUM_MEDAL.values()[n].getInfo() + "\n";
        s += "\n画面をタッチで閉じます";
        text_detail.setText(s);
        text_detail.setPosition(window_detail.getWidth() / 2 - text_detail.getWidth() / 2, window_detail.getHeight() / 2
                - text_detail.getHeight() / 2);
        window_detail.setVisible(true);
        window_detail.setScale(2f, 0f);
        window_detail.registerEntityModifier(new ScaleModifier(0.1f, 2f, 1f, 0f, 1f));
    }

    /**
     * Sets phase to MEDALS and clears isDetail at once, then plays the opening scale backwards (x
     * from 1 to 2, y from 1 to 0), and getDel hides the window at the end. setScale(1, 1) first
     * makes the close start from full size even if the opening had not finished.
     */
    private void detMedalDetail()
    {
        phase = PHASE.MEDALS;
        isDetail = false;
        window_detail.setScale(1f, 1f);
        window_detail.registerEntityModifier(new ScaleModifier(0.1f, 1f, 2f, 1f, 0f, this.getDel()));
    }

    /**
     * Same popup as drawMedalDetail, filled with a fixed completion message.
     */
    private void drawExtraDetail()
    {
        String s;
        s = "メダルコンプリートおめでとうございます。\n";
        s += "\n";
        s += "「MGCLRMC」";
        text_detail.setText(s);
        text_detail.setPosition(window_detail.getWidth() / 2 - text_detail.getWidth() / 2, window_detail.getHeight() / 2
                - text_detail.getHeight() / 2);
        window_detail.setVisible(true);
        window_detail.setScale(2f, 0f);
        window_detail.registerEntityModifier(new ScaleModifier(0.1f, 2f, 1f, 0f, 1f));
    }

    /**
     * Level 0 reads as bronze, 1 as silver and any other value as gold.
     */
    private String getMedalClass(int n)
    {
        if (n == 0) return "ブロンズ";
        else if (n == 1) return "シルバー";
        else return "ゴールド";
    }

    /**
     * True only when every ENUM_MEDAL value is obtained; an empty enum would also give true.
     */
    public boolean isGotAllMedal()
    {
        for (int i = 0; i < ENUM_MEDAL.values().length; i++)
        {
            if (!pd.isGotMedal(ENUM_MEDAL.values()[i])) return false;
        }
        return true;
    }
}
