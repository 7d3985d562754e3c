/*
 * Plays a timed match-up intro between the two characters stored in pd (kicker and baller), then
 * zooms and fades to black and opens MainScene. The constructor queues only the textures those two
 * characters need, plus the shared window, background and supporter sheet. It also loads the music
 * and reads the two dialogue lines from a CSV into stalk. prepare later builds every sprite from
 * those textures and starts a chain of delays on the scene itself. onManagedUpdate ends the scene
 * once endFlag is set, either by the last delay or by a touch release. prepare relies on stalk
 * already being filled and on hsTRs/hsTTRs holding the names queued in the constructor.
 */
package isy.remilia.cannon.mld;

import miroTo.Intint;

import android.content.res.AssetManager;
import android.view.KeyEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseSineOut;

//シーン
public class MatchUpScene extends BaseScene {

    //enum
    private enum EN_TR {
        /**
         * Each EYE_ entry is queued only when its character is the kicker or the baller, so at
         * most two eye strips are loaded per match.
         */
        EYE_REMILIA {
            @Override
            public String getCode() {
                // The code has no file extension; it is both the name added to arTR and the key
                // getTR uses to look the texture up in hsTRs.
                return "matchup/eye_remilia";
            }

            @Override
            public boolean isLoad(BaseScene bs) {
                // Both roles are checked, so the same eye texture serves the kicker strip and the
                // flipped baller strip.
                return bs.pd.kicker == ENUM_CHARA.REMILIA || bs.pd.baller == ENUM_CHARA.REMILIA;
            }
        },
        EYE_SAKUYA {
            @Override
            public String getCode() {
                return "matchup/eye_sakuya";
            }

            @Override
            public boolean isLoad(BaseScene bs) {
                return bs.pd.kicker == ENUM_CHARA.SAKUYA || bs.pd.baller == ENUM_CHARA.SAKUYA;
            }
        },
        EYE_MEILING {
            @Override
            public String getCode() {
                return "matchup/eye_meiling";
            }

            @Override
            public boolean isLoad(BaseScene bs) {
                return bs.pd.kicker == ENUM_CHARA.MEILING || bs.pd.baller == ENUM_CHARA.MEILING;
            }
        },
        EYE_PATCHOULI {
            @Override
            public String getCode() {
                return "matchup/eye_patchouli";
            }

            @Override
            public boolean isLoad(BaseScene bs) {
                return bs.pd.kicker == ENUM_CHARA.PATCHOULI || bs.pd.baller == ENUM_CHARA.PATCHOULI;
            }
        },
        EYE_KOAKUMA {
            @Override
            public String getCode() {
                return "matchup/eye_koakuma";
            }

            @Override
            public boolean isLoad(BaseScene bs) {
                return bs.pd.kicker == ENUM_CHARA.KOAKUMA || bs.pd.baller == ENUM_CHARA.KOAKUMA;
            }
        },
        EYE_FLANDRE {
            @Override
            public String getCode() {
                return "matchup/eye_flandre";
            }

            @Override
            public boolean isLoad(BaseScene bs) {
                return bs.pd.kicker == ENUM_CHARA.FLANDRE || bs.pd.baller == ENUM_CHARA.FLANDRE;
            }
        },
        EYE_RUMIA {
            @Override
            public String getCode() {
                return "matchup/eye_rumia";
            }

            @Override
            public boolean isLoad(BaseScene bs) {
                return bs.pd.kicker == ENUM_CHARA.RUMIA || bs.pd.baller == ENUM_CHARA.RUMIA;
            }
        },
        EYE_CHIRNO {
            @Override
            public String getCode() {
                return "matchup/eye_chirno";
            }

            @Override
            public boolean isLoad(BaseScene bs) {
                return bs.pd.kicker == ENUM_CHARA.CHIRNO || bs.pd.baller == ENUM_CHARA.CHIRNO;
            }
        },
        EYE_DAIYOSEI {
            @Override
            public String getCode() {
                return "matchup/eye_daiyosei";
            }

            @Override
            public boolean isLoad(BaseScene bs) {
                return bs.pd.kicker == ENUM_CHARA.DAIYOSEI || bs.pd.baller == ENUM_CHARA.DAIYOSEI;
            }
        },
        EYE_HINA {
            @Override
            public String getCode() {
                return "matchup/eye_hina";
            }

            @Override
            public boolean isLoad(BaseScene bs) {
                return bs.pd.kicker == ENUM_CHARA.HINA || bs.pd.baller == ENUM_CHARA.HINA;
            }
        },
        /**
         * MATCHUP_ entries follow the same kicker-or-baller rule for the full-body portraits that
         * slide in from the sides.
         */
        MATCHUP_REMILIA {
            @Override
            public String getCode() {
                return "matchup/matchup_remilia";
            }

            @Override
            public boolean isLoad(BaseScene bs) {
                return bs.pd.kicker == ENUM_CHARA.REMILIA || bs.pd.baller == ENUM_CHARA.REMILIA;
            }
        },
        MATCHUP_SAKUYA {
            @Override
            public String getCode() {
                return "matchup/matchup_sakuya";
            }

            @Override
            public boolean isLoad(BaseScene bs) {
                return bs.pd.kicker == ENUM_CHARA.SAKUYA || bs.pd.baller == ENUM_CHARA.SAKUYA;
            }
        },
        MATCHUP_MEILING {
            @Override
            public String getCode() {
                return "matchup/matchup_meiling";
            }

            @Override
            public boolean isLoad(BaseScene bs) {
                return bs.pd.kicker == ENUM_CHARA.MEILING || bs.pd.baller == ENUM_CHARA.MEILING;
            }
        },
        MATCHUP_PATCHOULI {
            @Override
            public String getCode() {
                return "matchup/matchup_patchouli";
            }

            @Override
            public boolean isLoad(BaseScene bs) {
                return bs.pd.kicker == ENUM_CHARA.PATCHOULI || bs.pd.baller == ENUM_CHARA.PATCHOULI;
            }
        },
        MATCHUP_KOAKUMA {
            @Override
            public String getCode() {
                return "matchup/matchup_koakuma";
            }

            @Override
            public boolean isLoad(BaseScene bs) {
                return bs.pd.kicker == ENUM_CHARA.KOAKUMA || bs.pd.baller == ENUM_CHARA.KOAKUMA;
            }
        },
        MATCHUP_FLANDRE {
            @Override
            public String getCode() {
                return "matchup/matchup_flandre";
            }

            @Override
            public boolean isLoad(BaseScene bs) {
                return bs.pd.kicker == ENUM_CHARA.FLANDRE || bs.pd.baller == ENUM_CHARA.FLANDRE;
            }
        },
        MATCHUP_RUMIA {
            @Override
            public String getCode() {
                return "matchup/matchup_rumia";
            }

            @Override
            public boolean isLoad(BaseScene bs) {
                return bs.pd.kicker == ENUM_CHARA.RUMIA || bs.pd.baller == ENUM_CHARA.RUMIA;
            }
        },
        MATCHUP_CHIRNO {
            @Override
            public String getCode() {
                return "matchup/matchup_chirno";
            }

            @Override
            public boolean isLoad(BaseScene bs) {
                return bs.pd.kicker == ENUM_CHARA.CHIRNO || bs.pd.baller == ENUM_CHARA.CHIRNO;
            }
        },
        MATCHUP_DAIYOSEI {
            @Override
            public String getCode() {
                return "matchup/matchup_daiyosei";
            }

            @Override
            public boolean isLoad(BaseScene bs) {
                return bs.pd.kicker == ENUM_CHARA.DAIYOSEI || bs.pd.baller == ENUM_CHARA.DAIYOSEI;
            }
        },
        MATCHUP_HINA {
            @Override
            public String getCode() {
                return "matchup/matchup_hina";
            }

            @Override
            public boolean isLoad(BaseScene bs) {
                return bs.pd.kicker == ENUM_CHARA.HINA || bs.pd.baller == ENUM_CHARA.HINA;
            }
        },
        /**
         * One texture is shared by both speech windows, so it is always queued.
         */
        WINDOW_TALK {
            @Override
            public String getCode() {
                return "matchup/window_talk";
            }

            @Override
            public boolean isLoad(BaseScene bs) {
                return true;
            }
        },
        /**
         * The match backdrop is needed for every pairing.
         */
        BACK_MATCH {
            @Override
            public String getCode() {
                return "matchup/back_match";
            }

            @Override
            public boolean isLoad(BaseScene bs) {
                return true;
            }
        };

        /**
         * Every constant must return a non-empty path, since the constructor skips empty codes and
         * getTR would then find nothing.
         */
        public abstract String getCode();
        /**
         * Decides from the players in bs.pd whether this texture is queued at all.
         */
        public abstract boolean isLoad(BaseScene bs);
    }

    //advanced for animation
    private enum EN_TTR {
        /**
         * getDas builds a new definition on every call; getTTR reads its s field as the lookup
         * key, so only the path string has to match between the constructor and prepare.
         */
        SP_SUPPORTS {
            @Override
            public DefineAnimatedSpriteBase getDas() {
                return new DefineAnimatedSpriteBase("charaselect/sp_supports", new Intint(5, 2));
            }
        }
        ;

        public abstract DefineAnimatedSpriteBase getDas();
    }

    //list
    private enum EN_BGM {
        /**
         * getBGM indexes bgm by ordinal, so the order of these entries must match the order the
         * constructor adds them to arBGM.
         */
        MAIN {
            @Override
            public String getCode() {
                return "bgm_matchup";
            }
        }
        ;

        public abstract String getCode();
    }

    //phase
    private enum PHASE {
        /**
         * prepare sets MAIN, and onManagedUpdate switches MAIN to SKIP once, so the exit sequence
         * can start only a single time.
         */
        WAIT,
        MAIN,
        MOVE,
        SKIP
        ;
    }

    //member
    //update
    private PHASE phase;
    /**
     * Raised by the final delay in prepare or by a touch release during MAIN; onManagedUpdate
     * reads it to begin the exit.
     */
    private boolean endFlag;

    //etc
    private Rectangle rect_black;

    //graphics
    private Sprite back_match;
    /**
     * Eye strips, each with two red bars attached as children so they open, move and hide
     * together.
     */
    private Sprite eyeKicker, eyeBaller;
    private Sprite charaKicker, charaBaller;
    /**
     * Index 0 is the kicker window at top-left and index 1 is the baller window at top-right;
     * text_talk and stalk use the same indices.
     */
    private Sprite[] window_talk = new Sprite[2];
    private Rectangle[] rect_red_kicker = new Rectangle[2];
    /**
     * One tile of the supporter sheet, picked by pd.supporter.
     */
    private AnimatedSprite sp_supporter;
    private Rectangle[] rect_red_baller = new Rectangle[2];

    /**
     * Each catch-copy text is a child of its name text, so it follows the name's slides and hides
     * with it.
     */
    private org.andengine.entity.text.Text text_info_kicker, text_info_baller, text_catch_kicker, text_catch_baller;
    private org.andengine.entity.text.Text[] text_talk = new org.andengine.entity.text.Text[2];
    /**
     * Filled by getTalks in the constructor; stays null when no CSV row matches the pairing.
     */
    private String[] stalk = new String[2];

    /**
     * Only builds the name lists, music and dialogue; no sprite exists until prepare runs.
     */
    public MatchUpScene(MultiSceneActivity baseActivity) {
        super(baseActivity);

        //BackGround
        this.setBackground(new Background(0, 0, 0));

        //LoadGraphicsList
        int i;
        // isLoad filters by the current pairing. For example, with kicker REMILIA and baller
        // SAKUYA, six entries pass: two eyes, two portraits, the talk window and the backdrop.
        for (i = 0; i < EN_TR.values().length; i++) {
            if (EN_TR.values()[i].isLoad(this)) {
                String sn = EN_TR.values()[i].getCode();
                // Empty codes are dropped so no blank asset name reaches the loader.
                if (!sn.isEmpty())
                    arTR.add(EN_TR.values()[i].getCode());
            }

        }
        // Null definitions are skipped; SP_SUPPORTS is always added.
        for (i = 0; i < EN_TTR.values().length; i++) {
            DefineAnimatedSpriteBase tdas = EN_TTR.values()[i].getDas();
            if (tdas != null)
                arTTR.add(EN_TTR.values()[i].getDas());
        }

        //LoadMusicsList
        for (i = 0; i < EN_BGM.values().length; i++) {
            String sn = EN_BGM.values()[i].getCode();
            if (!sn.isEmpty())
                arBGM.add(EN_BGM.values()[i].getCode());
        }

        // Sized to match arBGM; with only MAIN listed, bgm has length 1.
        if (arBGM.size() > 0)
            bgm = new Music[arBGM.size()];

        //load real
        try {
            // Each name gets ".ogg" appended, so MAIN loads bgm_matchup.ogg. A failure is logged
            // and any slots after it stay null.
            for (i = 0; i < bgm.length; i++)
                bgm[i] = MusicFactory.createMusicFromAsset(baseActivity.getMusicManager(), getma(),
                        arBGM.get(i) + ".ogg");
        } catch (Exception e) {
            e.printStackTrace();
            print("failed load bgm");
        }

        // Must run before prepare, which copies stalk into the talk texts.
        getTalks();

        //為す事なす事決めておく
        endFlag = false;
    }

    /**
     * Looks the texture up by its path code; this works only if that entry was queued, that is, if
     * its isLoad was true.
     */
    public ITextureRegion getTR(EN_TR en) {
        return hsTRs.get(en.getCode());
    }

    /**
     * Finds the tiled region by the path string of a freshly built definition.
     */
    public TiledTextureRegion getTTR(EN_TTR en) {
        return hsTTRs.get(en.getDas().s);
    }

    /**
     * Relies on enum order matching array order, as noted on EN_BGM.
     */
    public Music getBGM(EN_BGM en) {
        return bgm[en.ordinal()];
    }

    /**
     * Builds the scene and starts the timeline. From t=0 to 1.6 s the kicker's name and eye play,
     * and at 1.6 s the baller's do. At 3.2 s the backdrop, portraits and supporter enter, at 4.2 s
     * the talk windows open, and at 8.2 s endFlag is set.
     */
    public void prepare() {
        int i;
        //BACK
        back_match = getSprite(getTR(EN_TR.BACK_MATCH));
        // Centres the backdrop on the 800x480 screen, with x = 400 - width/2. It starts invisible
        // and fully transparent until the 3.2 s step fades it in.
        back_match.setPosition(400f - back_match.getWidth() / 2, 240f - back_match.getHeight() / 2);
        back_match.setVisible(false); back_match.setAlpha(0f);
        attachChild(back_match);

        //Animation
        sp_supporter = getAnimatedSprite(getTTR(EN_TTR.SP_SUPPORTS));
        // Starts with its top at y=480, just below the bottom edge, and rises by its own height
        // later.
        sp_supporter.setPosition(400f - sp_supporter.getWidth() / 2.f, 480f);
        // The supporter's ordinal selects the tile, so the sheet's tile order must follow the enum
        // order.
        sp_supporter.setCurrentTileIndex(pd.supporter.ordinal());
        sp_supporter.setVisible(false);
        attachChild(sp_supporter);

        //私達の紹介
        text_info_kicker = getTEXT_C(gd.font_26, 30);
        text_info_kicker.setText(gd.cdc[pd.kicker.ordinal()].name);
        text_info_kicker.setScale(1.5f);
        text_info_kicker.setPosition(-text_info_kicker.getWidth(), 420f - text_info_kicker.getHeight() / 2);
        attachChild(text_info_kicker);
        text_info_kicker.registerEntityModifier(new SequenceEntityModifier(new MoveByModifier(0.1f, 120 + text_info_kicker.getWidth(), 0),
                new MoveByModifier(1.4f, 30, 0),
                new MoveByModifier(0.1f, 600, 0, getDel())));

        text_catch_kicker = getTEXT_C(gd.font_26, 30);
        text_catch_kicker.setColor(1, 0, 0);
        text_catch_kicker.setText(gd.cdc[pd.kicker.ordinal()].catchcopy);
        // Centred horizontally over the name and placed 40 above it, in the parent's coordinates.
        text_catch_kicker.setPosition(text_info_kicker.getWidth()/2f - text_catch_kicker.getWidth()/2f, -40);
        text_catch_kicker.setScale(0.8f);
        text_info_kicker.attachChild(text_catch_kicker);


        // The eye strip is centred on (500,120). Its Y scale starts at 0 so the ScaleModifier
        // opens it vertically like an eye, then it slides 100 left and closes back to 0 before
        // being hidden.
        eyeKicker = getSprite(getEYETR(pd.kicker));
        eyeKicker.setPosition(500f - eyeKicker.getWidth()/2, 120f - eyeKicker.getHeight() / 2);
        attachChild(eyeKicker);
        eyeKicker.setScale(1,0f);
        eyeKicker.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.1f,1, 1,0, 1),
                new MoveByModifier(1.4f, -100f, 0),
                new ScaleModifier(0.1f,1, 1,1,0, getDel())));

        // Each bar is 1200 wide and 5 high and is a child of the eye, so it opens, moves and
        // closes with it.
        for (i = 0; i < 2; i++) {
            rect_red_kicker[i] = new Rectangle(0, 0, 1200, 5, getma().getVertexBufferObjectManager());
            rect_red_kicker[i].setColor(1, 0, 0);
            eyeKicker.attachChild(rect_red_kicker[i]);
        }

        // The two bars lie on the eye's top and bottom edges, centred on its middle, so they stick
        // out on both sides.
        rect_red_kicker[0].setPosition(eyeKicker.getWidth()/2 - rect_red_kicker[0].getWidth()/2, 0f);
        rect_red_kicker[1].setPosition(eyeKicker.getWidth()/2 - rect_red_kicker[1].getWidth()/2, eyeKicker.getHeight() - 5f);


        /////////////////////////////////////////////////////////////////////
        //あなたの紹介


        text_info_baller = getTEXT_C(gd.font_26, 100);
        // Mirrors the kicker intro from the right. The text starts at x=800 and stays hidden until
        // the first delay fires in the timeline.
        text_info_baller.setText(gd.cdc[pd.baller.ordinal()].name);
        text_info_baller.setVisible(false);
        text_info_baller.setScale(1.5f);
        text_info_baller.setPosition(800, 120 - text_info_baller.getHeight() / 2);
        attachChild(text_info_baller);

        text_catch_baller = getTEXT_C(gd.font_26, 30);
        text_catch_baller.setColor(1, 0, 0);
        text_catch_baller.setText(gd.cdc[pd.baller.ordinal()].catchcopy);
        text_catch_baller.setPosition(text_info_baller.getWidth()/2f - text_catch_baller.getWidth()/2f, -40);
        text_catch_baller.setScale(0.8f);
        text_info_baller.attachChild(text_catch_baller);

        // Flipped to face the kicker and centred on (300,360). It stays hidden with zero Y scale
        // until the 1.6 s step opens it.
        eyeBaller = getSprite(getEYETR(pd.baller));
        eyeBaller.setFlippedHorizontal(true);
        eyeBaller.setPosition(300f - eyeBaller.getWidth()/2, 360 - eyeBaller.getHeight() / 2);
        eyeBaller.setVisible(false);
        attachChild(eyeBaller);
        eyeBaller.setScale(1,0f);

        for (i = 0; i < 2; i++) {
            rect_red_baller[i] = new Rectangle(0, 0, 1200, 5, getma().getVertexBufferObjectManager());
            rect_red_baller[i].setColor(1, 0, 0);
            eyeBaller.attachChild(rect_red_baller[i]);
        }

        // Same top and bottom edge bars as the kicker eye.
        rect_red_baller[0].setPosition(eyeBaller.getWidth()/2 - rect_red_baller[0].getWidth()/2, 0f);
        rect_red_baller[1].setPosition(eyeBaller.getWidth()/2 - rect_red_baller[1].getWidth()/2, eyeBaller.getHeight() - 5f);


        //CHARACTER
        charaKicker = getSprite(getMATCHUPTR(pd.kicker));
        // Starts just off the left edge, resting on the bottom of the screen.
        charaKicker.setPosition(-charaKicker.getWidth(), 480f - charaKicker.getHeight());
        charaKicker.setVisible(false);
        attachChild(charaKicker);

        charaBaller = getSprite(getMATCHUPTR(pd.baller));
        charaBaller.setFlippedHorizontal(true);
        // Starts just off the right edge. The 3.2 s step slides it to 820 - width and drifts it 20
        // back, ending flush with the right edge.
        charaBaller.setPosition(800f, 480f - charaBaller.getHeight());
        charaBaller.setVisible(false);
        attachChild(charaBaller);

        //雑談

        for (i = 0; i < window_talk.length; i++) {
            // Both windows start hidden with zero Y scale; the 4.2 s step shows them and scales
            // them open in 0.2 s.
            window_talk[i] = getSprite(getTR(EN_TR.WINDOW_TALK));
            window_talk[i].setVisible(false);
            attachChild(window_talk[i]);
            window_talk[i].setScale(1,0f);
            text_talk[i] = getTEXT_L(gd.font_22, 200);
            text_talk[i].setText(stalk[i]);
            // The text is centred inside its window and moves and scales with it as a child.
            text_talk[i].setPosition(window_talk[i].getWidth() / 2f - text_talk[i].getWidth() / 2f,
                    window_talk[i].getHeight() / 2f - text_talk[i].getHeight() / 2f);
            window_talk[i].attachChild(text_talk[i]);
        }

        // Ten-pixel margins: window 0 hugs the top-left and window 1 the top-right, at x = 790 -
        // width.
        window_talk[0].setPosition(10, 10);
        window_talk[1].setPosition(790 - window_talk[1].getWidth(), 10);

        // Set before the timeline starts so a touch release can cut the intro short.
        phase = PHASE.MAIN;
        // The delays run one after another on the scene itself, so each step starts only when the
        // previous one ends. The exit clears them all to stop any step not yet run.
        this.registerEntityModifier(new SequenceEntityModifier(
                new DelayModifier(1.6f, new IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                        text_info_baller.setVisible(true);
                        // Moves left by 120 + width to x = 680 - width, drifts 30 more, then
                        // leaves by 600 + width and is hidden.
                        text_info_baller.registerEntityModifier(new SequenceEntityModifier(new MoveByModifier(0.1f, -(120 + text_info_baller.getWidth()), 0),
                                new MoveByModifier(1.4f, -30, 0),
                                new MoveByModifier(0.1f, -(600 + text_info_baller.getWidth()), 0, getDel())));

                        eyeBaller.setVisible(true);
                        // Opens the eye, moves it 100 right in the direction opposite to the
                        // kicker eye, then closes and hides it.
                        eyeBaller.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.1f, 1, 1, 0, 1),
                                new MoveByModifier(1.4f, 100f, 0),
                                new ScaleModifier(0.1f, 1, 1, 1, 0, getDel())));
                    }
                })
                , new DelayModifier(1.6f, new IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                back_match.setVisible(true);
                // Fades the backdrop from 0 to full over 0.2 s.
                back_match.registerEntityModifier(new AlphaModifier(0.2f, 0, 1));

                charaKicker.setVisible(true);
                // Eases in to x=-20 over 0.8 s, then drifts 20 right to x=0 over 3 s.
                charaKicker.registerEntityModifier(new SequenceEntityModifier(new MoveXModifier(0.8f,
                                charaKicker.getX(), -20, EaseSineOut.getInstance()),
                        new MoveByModifier(3.0f, 20, 0)));

                charaBaller.setVisible(true);
                // Starts from 800 whatever its current x, mirroring the kicker's slide.
                charaBaller.registerEntityModifier(new SequenceEntityModifier(new MoveXModifier(0.8f,
                                800f, 820f - charaBaller.getWidth(), EaseSineOut.getInstance()),
                        new MoveByModifier(3.0f, -20, 0)));

                sp_supporter.setVisible(true);
                sp_supporter.setAlpha(0f);
                // Fades in and rises by its own height over the same 0.4 s, so its bottom ends on
                // the screen's bottom edge.
                sp_supporter.registerEntityModifier(new ParallelEntityModifier(
                    new AlphaModifier(0.4f,0f,1f),
                    new MoveYModifier(0.4f, 480f, 480f - sp_supporter.getHeight(),
                            EaseSineOut.getInstance())));
            }
        })
        , new DelayModifier(1.0f, new IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                // Both windows open together.
                for(int i=0; i<window_talk.length; i++) {
                    window_talk[i].setVisible(true);
                    window_talk[i].registerEntityModifier(new ScaleModifier(0.2f,1,1,0,1));
                }
            }
        })
        , new DelayModifier(4.0f, new IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                        // The last 4 s delay gives time to read the dialogue before the exit
                        // starts automatically.
                        endFlag = true;
                    }
                }
        )));

        // A full-screen 800x480 black overlay on myhud. It stays invisible and transparent until
        // the exit fades it in.
        rect_black = new Rectangle(0, 0, 800, 480, getma().getVertexBufferObjectManager());
        rect_black.setColor(0, 0, 0);
        rect_black.setAlpha(0);
        rect_black.setVisible(false);
        myhud.attachChild(rect_black);

        print("ar:" + arTR.size());
        // Plays the music once, without looping; the ordinal is the index into bgm.
        PlayBGM_notLoop(EN_BGM.MAIN.ordinal());
    }

    /**
     * Nothing extra to load beyond the lists built in the constructor.
     */
    public void plusLoadContents() {
        //なし
    }

    public void plusEndSceneRelease() {
    }

    /**
     * Reports every key event as unhandled.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent ke) {
        return false;
    }

    //main update
    protected void onManagedUpdate(float pSecondsElapsed) {
        // The base update runs first so modifiers advance before endFlag is checked.
        super.onManagedUpdate(pSecondsElapsed);

        // Setting phase to SKIP right away makes this block run only once, even though endFlag
        // stays true.
        if (phase == PHASE.MAIN && endFlag) {
            phase = PHASE.SKIP;

            // Drops any intro steps not yet run, so a touch skip cannot later reveal sprites or
            // set endFlag again.
            this.clearEntityModifiers();
            // Zooms around the screen centre from 1x to 5x over 1 s while the overlay fades to
            // black over the same second.
            this.setScaleCenter(400f,
                                240f);

            this.registerEntityModifier(new ScaleModifier(1.0f,1f,5f,EaseSineOut.getInstance()));
            rect_black.setVisible(true);
            rect_black.registerEntityModifier(new AlphaModifier(1.0f,0f,1f, new IEntityModifierListener() {
                @Override
                public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
                }

                @Override
                public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                    // Called only after the screen is fully black; releases this scene and then
                    // loads MainScene.
                    EndSceneRelease();
                    getma().CallLoadingScene(new MainScene(getma()), true);
                }
            }));
        }

        //自分で色々決める動かすやつ
        batchDetLoop();
    }

    /**
     * Records the touch position. A release or cancel during MAIN sets endFlag, which skips the
     * rest of the intro on the next update. Every event returns false.
     */
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {
        pos.x = pte.getX();
        pos.y = pte.getY();

        if (pte.getAction() == TouchEvent.ACTION_DOWN) {
        } else if (pte.getAction() == TouchEvent.ACTION_UP || pte.getAction() == TouchEvent.ACTION_CANCEL) {
            if(phase == PHASE.MAIN)
                endFlag = true;
            lastbt = null;
        } else {
        }

        return false;
    }

    /**
     * Returns a new listener on each call; it hides whichever entity its modifier finishes on, so
     * entities that leave the screen no longer draw.
     */
    public IEntityModifier.IEntityModifierListener getDel() {
        return new IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                iEntity.setVisible(false);
            }
        };
    }

    /**
     * Maps a character to its eye texture and returns null for any character not listed.
     */
    private ITextureRegion getEYETR(ENUM_CHARA ec) {
        return ec == ENUM_CHARA.REMILIA ? getTR(EN_TR.EYE_REMILIA) :
               ec == ENUM_CHARA.SAKUYA ? getTR(EN_TR.EYE_SAKUYA) :
               ec == ENUM_CHARA.MEILING ? getTR(EN_TR.EYE_MEILING) :
               ec == ENUM_CHARA.PATCHOULI ? getTR(EN_TR.EYE_PATCHOULI) :
               ec == ENUM_CHARA.KOAKUMA? getTR(EN_TR.EYE_KOAKUMA) :
               ec == ENUM_CHARA.FLANDRE ? getTR(EN_TR.EYE_FLANDRE) :
               ec == ENUM_CHARA.RUMIA ? getTR(EN_TR.EYE_RUMIA) :
               ec== ENUM_CHARA.CHIRNO ? getTR(EN_TR.EYE_CHIRNO) :
               ec == ENUM_CHARA.DAIYOSEI ? getTR(EN_TR.EYE_DAIYOSEI) :
               ec == ENUM_CHARA.HINA ? getTR(EN_TR.EYE_HINA) :
               null;
    }

    /**
     * Same mapping as getEYETR, but for the full-body portrait textures.
     */
    private ITextureRegion getMATCHUPTR(ENUM_CHARA ec) {
        return ec == ENUM_CHARA.REMILIA ? getTR(EN_TR.MATCHUP_REMILIA) :
               ec == ENUM_CHARA.SAKUYA ? getTR(EN_TR.MATCHUP_SAKUYA) :
               ec == ENUM_CHARA.MEILING ? getTR(EN_TR.MATCHUP_MEILING) :
               ec == ENUM_CHARA.PATCHOULI ? getTR(EN_TR.MATCHUP_PATCHOULI) :
               ec == ENUM_CHARA.KOAKUMA? getTR(EN_TR.MATCHUP_KOAKUMA) :
               ec == ENUM_CHARA.FLANDRE ? getTR(EN_TR.MATCHUP_FLANDRE) :
               ec == ENUM_CHARA.RUMIA ? getTR(EN_TR.MATCHUP_RUMIA) :
               ec== ENUM_CHARA.CHIRNO ? getTR(EN_TR.MATCHUP_CHIRNO) :
               ec == ENUM_CHARA.DAIYOSEI ? getTR(EN_TR.MATCHUP_DAIYOSEI) :
               ec == ENUM_CHARA.HINA ? getTR(EN_TR.MATCHUP_HINA) :
               null;
    }

    /**
     * Reads data/matchups.csv as UTF-8, skipping the first line as a header. Every row must hold
     * at least two fields, and a row whose first two fields equal the kicker's and baller's
     * getname values must hold four. StringTokenizer treats repeated commas as one separator, so
     * empty fields are not counted. The last matching row wins.
     */
    public void getTalks() {
        String sk = pd.kicker.getname();
        String sb = pd.baller.getname();
        String ko, bo;

        AssetManager assets = getma().getResources().getAssets();

        InputStream stream_in = null;
        try {
            // Opens the file from the APK assets folder.
            stream_in = assets.open("data/matchups.csv");
            BufferedReader br = new BufferedReader(new InputStreamReader(stream_in, "UTF-8"));
            String line = "";

            // 一行ずつ読み込み
            {
                // Only the first line read is treated as a header and skipped.
                boolean skip = true;
                StringTokenizer st = null;

                while ((line = br.readLine()) != null) {
                    if(skip)
                    {
                        skip = false; continue;
                    }

                    st = new StringTokenizer(line, ",");
                    ko = st.nextToken();
                    bo = st.nextToken();

                    // Names are compared exactly, kicker first, so swapping the roles needs its
                    // own row.
                    if(sk.equals(ko) && sb.equals(bo))
                    {
                        stalk[0] = st.nextToken();
                        stalk[1] = st.nextToken();

                        // "@n" in the CSV is turned into a real line break, since the fields
                        // cannot contain raw newlines.
                        stalk[0] = stalk[0].replaceAll("@n", "\n");
                        stalk[1] = stalk[1].replaceAll("@n", "\n");

                        // Prepares these glyphs in font_22 before the texts are built in prepare.
                        gd.font_22.prepareLetters(stalk[0].toCharArray());
                        gd.font_22.prepareLetters(stalk[1].toCharArray());
                    }
                }
            }

            // ストリームを閉じる
            br.close();

        } catch (IOException e) {
            // An unreadable file is only logged, leaving stalk unchanged.
            e.printStackTrace();
        }
    }
}
