/*
 * Shows a help screen: a main sheet of ten topic buttons, one sliding sheet of text per topic,
 * and, for the gimmick and item topics, a grid of sprites that open a pop-up detail window. The
 * constructor registers texture and music asset codes and loads the music. prepare then builds
 * every button, sheet, sprite and the window, and starts the music. Touch handling runs off three
 * shared fields: phase gates all input, hphase records which topic sheet is open (null for the
 * main sheet), and isDetail records whether the pop-up is showing. Button actions fire on release,
 * while sprite hits and closing the pop-up happen on touch-down.
 */
package isy.remilia.cannon.mld;

import miroTo.BTTextSprite;
import miroTo.Col;
import miroTo.Intint;
import miroTo.SOUNDS;

import android.view.KeyEvent;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class HowtoScene extends BaseScene {

    /**
     * Input gate: touches are handled only in MAIN. WAIT covers the 0.2 s slide of the main sheet,
     * and MOVE is set on leaving for the menu so that no later touch is processed.
     */
    private enum PHASE{
        WAIT,MAIN,MOVE
    }
    private PHASE phase;

    /**
     * One value per help topic. Its ordinal indexes bt_main, sheets and text_howtos, and the
     * declaration order is the button order on the main sheet; gatName gives the button label.
     */
    private enum HOWTOPHASE{
        RURE{
            public String gatName(){return "ゲーム概要";}
        },
        CHARA{
            public String gatName(){return "キャラクター";}
        },
        SKILL{
            public String gatName(){return "スキル";}
        },
        GAGE{
            public String gatName(){return "蹴りゲージ";}
        },
        SHOP{
            public String gatName(){return "強化/購入";}
        },
        SCOUT{
            public String gatName(){return "スカウト";}
        },
        GIMMICK{
            public String gatName(){return "ギミック";}
        },
        ITEM{
            public String gatName(){return "アイテム";}
        },
        CEILING{
            public String gatName(){return "天井と壁";}
        },
        SUBERI{
            public String gatName(){return "すべり状態";}
        };

        public abstract String gatName();
    }

    /**
     * Topic buttons, one per HOWTOPHASE value at the same index, filled in prepare.
     */
    private BTTextSprite[] bt_main = new BTTextSprite[HOWTOPHASE.values().length];
    /**
     * The open topic, or null while the main sheet is showing; the touch handler branches on this
     * first.
     */
    private HOWTOPHASE hphase;
    /**
     * Shared back button on the HUD. From the main sheet it returns to the menu, and from a topic
     * it returns to the main sheet; detMain and setMain swap its label.
     */
    private BTTextSprite bt_back;

    /**
     * Per-topic sheets, hidden until chosen and then slid in from x=800.
     */
    private Entity[] sheets = new Entity[HOWTOPHASE.values().length];
    private Entity sheet_main;

    private org.andengine.entity.text.Text text_info;

    private org.andengine.entity.text.Text[] text_howtos = new org.andengine.entity.text.Text[HOWTOPHASE.values().length];

    /**
     * Gimmick sprites on the GIMMICK sheet. The array index is the number passed to
     * drawGimmickDetail, so the creation order in prepare and the branch order there must agree.
     */
    private Sprite[] sp_gmcs = new Sprite[9];
    /**
     * Item sprites on the ITEM sheet; indexes 1 to 6 correspond to ENUM_ITMES values 0 to 5 in
     * drawItemDetail.
     */
    private Sprite[] sp_items = new Sprite[8];

    //詳細ウインドウ関係
    private Sprite window_detail;
    private org.andengine.entity.text.Text text_detail;
    /**
     * True while the pop-up is open; any touch-down then only closes it.
     */
    private boolean isDetail;

    /**
     * Static texture regions for this scene. getCode is the asset key, used both when registering
     * in the constructor and when looking up in getTR. Every value's isLoad returns true, so all
     * of them are registered.
     */
    private enum EN_TR{
        //共通
        BT_MID {
            public String getCode() { return "common/bt_mid";}
            public boolean isLoad(BaseScene bs){return true ;}
        },
        BT_HALF{
            public String getCode() { return "common/bt_half";}
            public boolean isLoad(BaseScene bs){return true ;}
        },
        CURL{
            public String getCode() { return "common/curL";}
            public boolean isLoad(BaseScene bs){return true ;}
        },
        WINDOW_NOTICE{
            public String getCode() { return "common/window_mid";}
            public boolean isLoad(BaseScene bs){return true ;}
        },

        //ギミック
        GM_AWA{
            public String getCode() { return "gimmick/pg_awa";}
            public boolean isLoad(BaseScene bs){return true ;}
        },
        GM_JELLY{
            public String getCode() { return "gimmick/pg_jelly";}
            public boolean isLoad(BaseScene bs){return true ;}
        },
        GM_MAHOJIN{
            public String getCode() { return "gimmick/pg_mahojin";}
            public boolean isLoad(BaseScene bs){return true ;}
        },
        GM_BAT{
            public String getCode() { return "gimmick/pg_bat";}
            public boolean isLoad(BaseScene bs){return true ;}
        },
        GM_BATH{
            public String getCode() { return "gimmick/pg_bath";}
            public boolean isLoad(BaseScene bs){return true ;}
        },
        GM_TORORO{
            public String getCode() { return "gimmick/bg_tororo";}
            public boolean isLoad(BaseScene bs){return true ;}
        },

        //アイテム
        IT_ITEMS{
            public String getCode() { return "common/it_items";}
            public boolean isLoad(BaseScene bs){return true ;}
        },
        IT_FLOWER{
            public String getCode() { return "common/it_flower";}
            public boolean isLoad(BaseScene bs){return true ;}
        },


        /**
         * Has the same code as WINDOW_NOTICE, so that key is added to arTR a second time.
         */
        WINDOW_MID{
            public String getCode() { return "common/window_mid";}
            public boolean isLoad(BaseScene bs){return true;}
        }

        ;

        public abstract boolean isLoad(BaseScene myscene);
        public abstract String getCode();

    }
    /**
     * Looks the region up by asset code in hsTRs, so the code must have been registered in the
     * constructor.
     */
    public ITextureRegion getTR(EN_TR e){return hsTRs.get(e.getCode());}


    /**
     * Tiled texture regions with their tile grid. For example, SP_ITEMS is 3 by 2, which gives the
     * six tiles 0 to 5 used for item sprites.
     */
    private enum EN_TTR{
        //共通
        SP_MEDALS{
            public DefineAnimatedSpriteBase getDas(){
                return new DefineAnimatedSpriteBase("common/medals",new Intint(2,2));}
        },
        GM_TENTACLE{
            public DefineAnimatedSpriteBase getDas(){
                return new DefineAnimatedSpriteBase("gimmick/pg_tentacle",new Intint(2,1));}
        },
        GM_KANBAN{
            public DefineAnimatedSpriteBase getDas(){
                return new DefineAnimatedSpriteBase("gimmick/bg_kanban",new Intint(2,1));}
        },
        GM_DOUZO{
            public DefineAnimatedSpriteBase getDas(){
                return new DefineAnimatedSpriteBase("gimmick/bg_douzo",new Intint(2,1));}
        },
        SP_ITEMS{
            public DefineAnimatedSpriteBase getDas(){
                return new DefineAnimatedSpriteBase("common/sp_items",new Intint(3,2));}
        },
        ;
        public abstract DefineAnimatedSpriteBase getDas();
    }
    /**
     * getDas builds a new DefineAnimatedSpriteBase on every call, so the lookup depends only on
     * its s field as the key into hsTTRs.
     */
    public TiledTextureRegion getTTR(EN_TTR e){return hsTTRs.get(e.getDas().s);}



    /**
     * Background music entries. An ordinal must match the position in arBGM and bgm; this holds
     * because the constructor adds codes in enum order and MAIN's code is non-empty.
     */
    private enum EN_BGM{
        MAIN{
            public String getCode(){return "bgm_patchouli";}
        };

        public abstract String getCode();

    }
    /**
     * Indexing by ordinal works only while every EN_BGM code is non-empty, because an empty code
     * is skipped and would shift the later entries.
     */
    public Music getBGM(EN_BGM e){return bgm[e.ordinal()];}





    /**
     * Registers this scene's asset codes and loads its music. Textures are only listed here, while
     * the Music objects are created right away.
     */
    public HowtoScene(MultiSceneActivity baseActivity) {
        super(baseActivity);
        // Dark grey backdrop shown behind the sliding sheets.
        setBackground(new Background(0.3f, 0.3f, 0.3f));

        //シーンTRの登録
        for(int i=0;i<EN_TR.values().length;i++){
            // A code whose isLoad is false, or one that is empty, is skipped.
            if(EN_TR.values()[i].isLoad(this)){
                String sn = EN_TR.values()[i].getCode();
                if(!sn.isEmpty()){
                    arTR.add(EN_TR.values()[i].getCode());
                }
            }
        }
        //シーンTTRの登録
        for(int i=0;i<EN_TTR.values().length;i++){
            // getDas is called again when adding, so arTTR receives a second, separately built
            // instance; a value returning null is skipped.
            DefineAnimatedSpriteBase tdas = EN_TTR.values()[i].getDas();
            if(tdas != null){
                arTTR.add(EN_TTR.values()[i].getDas());
            }
        }

        //bgm登録
        for(int i=0;i<EN_BGM.values().length;i++){
            String sn = EN_BGM.values()[i].getCode();
            if(!sn.isEmpty()){
                arBGM.add(EN_BGM.values()[i].getCode());
            }
        }
        // bgm is sized to the number of registered codes; with no codes it is not reassigned here.
        if(arBGM.size()>0){
            bgm = new Music[arBGM.size()];
        }
        try{
            // Each code plus .ogg is loaded as an asset, in the same order as arBGM, which keeps
            // bgm aligned with EN_BGM ordinals.
            for(int i=0;i<bgm.length;i++){
                bgm[i] =  MusicFactory.createMusicFromAsset(baseActivity.getMusicManager(), getma(),arBGM.get(i)+".ogg");
            }
            // With pd.exMusicLoop set, every exmp slot gets its own MediaPlayer built from the
            // first BGM code. prepare checks the same flag when choosing how to play.
            if(pd.exMusicLoop){
                for(int i=0;i<exmp.length;i++){
                    exmp[i] =  MusicFactory.createMusicFromAsset(baseActivity.getMusicManager(), getma(),arBGM.get(0)+".ogg").getMediaPlayer();
                }
            }
        }catch(Exception e1){
            // A load failure is logged and swallowed, so the scene still constructs; the loop
            // stops at the failing entry, leaving it and later entries unset.
            e1.printStackTrace();
            print("failed load bgm");
        }

    }


    /**
     * Builds all the UI. The scene starts in MAIN with no topic open and no pop-up.
     */
    public void prepare(){
        phase=PHASE.MAIN;


        // The back button lives on the HUD, so it stays fixed while the sheets slide underneath
        // it.
        bt_back = getBTTextSprite_C(getTR(EN_TR.BT_MID), gd.font_22,false);
        bt_back.setText("メニューに\nもどる");
        myhud.attachChild(bt_back);

        hphase = null;
        sheet_main = new Entity();
        sheet_main.setVisible(true);
        attachChild(sheet_main);

        // Two-column grid: x = 150 + (i%2)*320 and y = 90 + (i/2)*80. For example, i=5 gives (470,
        // 250), and the last pair, i=8 and 9, sits at y=410.
        for(int i=0;i<bt_main.length;i++){
            bt_main[i] = getBTTextSprite_C(getTR(EN_TR.BT_HALF), gd.font_22,false);
            bt_main[i].setText(HOWTOPHASE.values()[i].gatName());
            bt_main[i].setPosition(150 + i%2*320,90+i/2*80);
            sheet_main.attachChild(bt_main[i]);
        }
        text_info = getTEXT_C(gd.font_22,100);
        text_info.setText("ゲームのルールや説明などを\n確認することが出来ます");
        // Centred on x=400 using the width measured after setText, so the text must be set before
        // positioning.
        text_info.setPosition(400f-text_info.getWidth()/2f,10f);
        sheet_main.attachChild(text_info);

        // Each sheet starts hidden and is attached to the scene, not the HUD, so it lies under the
        // back button and the pop-up.
        for(int i=0;i<HOWTOPHASE.values().length;i++){
            sheets[i] = new Entity();
            sheets[i].setVisible(false);
            attachChild(sheets[i]);

            text_howtos[i] = getTEXT_C(gd.font_22,300);
            sheets[i].attachChild(text_howtos[i]);
            text_howtos[i].setText(getTxt_howto(HOWTOPHASE.values()[i]));
            // Centres the topic text on (400, 240) from the size measured after setText.
            text_howtos[i].setPosition(400f - text_howtos[i].getWidth()/2f,240f-text_howtos[i].getHeight()/2f);

        }
        // The two topics with sprite grids move their text up to y=60, which leaves the lower area
        // free for the sprites.
        text_howtos[HOWTOPHASE.GIMMICK.ordinal()].setY(60f);
        text_howtos[HOWTOPHASE.ITEM.ordinal()].setY(60f);



        //GMC
        for(int i=0;i<sp_gmcs.length;i++){
            // Nine gimmicks, created in the order of drawGimmickDetail's branches. The animated
            // gimmicks show only tile 0.
            if(i==0){
                sp_gmcs[i] = getSprite(getTR(EN_TR.GM_AWA));
            }else if(i==1){
                sp_gmcs[i] = getSprite(getTR(EN_TR.GM_MAHOJIN));
            }else if(i==2){
                sp_gmcs[i] = getSprite(getTR(EN_TR.GM_JELLY));
            }else if(i==3){
                sp_gmcs[i] = getSprite(getTR(EN_TR.GM_BAT));
            }else if(i==4){
                sp_gmcs[i] = getSprite(getTTR(EN_TTR.GM_TENTACLE).getTextureRegion(0));
            }else if(i==5){
                sp_gmcs[i] = getSprite(getTR(EN_TR.GM_BATH));
            }else if(i==6){
                sp_gmcs[i] = getSprite(getTR(EN_TR.GM_TORORO));
            }else if(i==7){
                sp_gmcs[i] = getSprite(getTTR(EN_TTR.GM_KANBAN).getTextureRegion(0));
            }else if(i==8){
                sp_gmcs[i] = getSprite(getTTR(EN_TTR.GM_DOUZO).getTextureRegion(0));
            }
            // Centres each sprite at x = 100 + (i%5)*160 and y = 280 + (i/5)*120. For example, i=7
            // is centred at (420, 400), the third slot of the second row.
            sp_gmcs[i].setPosition(100 + i%5*160-sp_gmcs[i].getWidth()/2f
                    ,280+i/5*120-sp_gmcs[i].getHeight()/2f);
            sheets[HOWTOPHASE.GIMMICK.ordinal()].attachChild(sp_gmcs[i]);
        }
        for(int i=0;i<sp_items.length;i++){
            // Eight items: index 0 is the item ball, 1 to 6 are tiles 0 to 5 of SP_ITEMS, and 7 is
            // the flower.
            if(i==0){
                sp_items[i] = getSprite(getTR(EN_TR.IT_ITEMS));
            }else if(i==1){
                sp_items[i] = getSprite(getTTR(EN_TTR.SP_ITEMS).getTextureRegion(0));
            }else if(i==2){
                sp_items[i] = getSprite(getTTR(EN_TTR.SP_ITEMS).getTextureRegion(1));
            }else if(i==3){
                sp_items[i] = getSprite(getTTR(EN_TTR.SP_ITEMS).getTextureRegion(2));
            }else if(i==4){
                sp_items[i] = getSprite(getTTR(EN_TTR.SP_ITEMS).getTextureRegion(3));
            }else if(i==5){
                sp_items[i] = getSprite(getTTR(EN_TTR.SP_ITEMS).getTextureRegion(4));
            }else if(i==6){
                sp_items[i] = getSprite(getTTR(EN_TTR.SP_ITEMS).getTextureRegion(5));
            }else if(i==7){
                sp_items[i] = getSprite(getTR(EN_TR.IT_FLOWER));
            }
            // Centres at x = 150 + (i%4)*160 and y = 320 + (i/4)*100. For example, i=5 is centred
            // at (310, 420).
            sp_items[i].setPosition(150 + i%4*160-sp_items[i].getWidth()/2f
                    ,320+i/4*100-sp_items[i].getHeight()/2f);
            sheets[HOWTOPHASE.ITEM.ordinal()].attachChild(sp_items[i]);
        }


        //詳細ウインド
        window_detail = getSprite(getTR(EN_TR.WINDOW_NOTICE));
        // The pop-up is centred on x=400 at y=150 and placed on the HUD above the sheets. It stays
        // hidden until a sprite is tapped.
        window_detail.setPosition(400f-window_detail.getWidth()/2f,150f);
        window_detail.setVisible(false);
        myhud.attachChild(window_detail);
        text_detail = getTEXT_C(gd.font_22,200);
        // text_detail is a child of the window, so its position is in window coordinates and it
        // scales together with the window.
        window_detail.attachChild(text_detail);

        isDetail = false;


        // Chooses between the two music paths the constructor prepared, using the same flag.
        if(!pd.exMusicLoop){
            PlayBGM(0);
        }else{
            playMediaPlayer();
        }
    }


    /**
     * Letter preparation runs only on the first call, guarded by gd.Loaded_Record; later calls
     * skip it.
     */
    public void plusLoadContents(){
        if(!gd.Loaded_Record){
            gd.Loaded_Record=true;
            gd.font_22.prepareLetters("画面閉獲得済詳細見".toCharArray());
            print("recordload");
        }
    }


    /**
     * No extra resources to release for this scene.
     */
    public void plusEndSceneRelease(){}


    /**
     * On key-down, the back key calls GameFinish regardless of phase or open sheet. The method
     * always returns false.
     */
    public boolean dispatchKeyEvent(KeyEvent pKeyEvent) {
        // 戻るボタンの処理
        if (pKeyEvent.getAction() == KeyEvent.ACTION_DOWN)
        {
            switch (pKeyEvent.getKeyCode())
            {
                case KeyEvent.KEYCODE_BACK:
                    getma().GameFinish();
                    break;
            }
        }
        return false;
    }
    /**
     * Runs batchDetLoop every frame after the base update.
     */
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        batchDetLoop();
    }



    /**
     * Touch-down arms buttons or acts on sprites and the pop-up, and release triggers button
     * actions. Nothing is handled unless phase is MAIN.
     */
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte){

        // pos is read by the sprite hit tests below, so it is updated before any branch.
        pos.x = pte.getX();
        pos.y = pte.getY();

        if(pte.getAction()==TouchEvent.ACTION_DOWN){
            if(phase==PHASE.MAIN){
                // On the main sheet, touch-down arms the back button and every topic button;
                // checkRelease on touch-up then decides which one fired.
                if(hphase == null){
                    bt_back.checkTouch();
                    for(BTTextSprite bts:bt_main)bts.checkTouch();
                }else{
                    // With the pop-up open, any touch closes it and nothing beneath it is tested.
                    if(isDetail){
                        detDetail();
                        gd.pse(SOUNDS.CANCEL);
                    }else{
                        // With no pop-up, touch-down arms the back button and, on the GIMMICK or
                        // ITEM sheet, tests the sprites, which open a pop-up straight away.
                        bt_back.checkTouch();
                        if(hphase==HOWTOPHASE.GIMMICK){
                            for(int i=0;i<sp_gmcs.length;i++){
                                // Tests the touch point against each gimmick sprite; a hit opens
                                // the detail for that index.
                                if(Col.hitcheck_pos(pos,sp_gmcs[i])){
                                    drawGimmickDetail(i);
                                    gd.pse(SOUNDS.CLICK);
                                }
                            }
                        }else if(hphase==HOWTOPHASE.ITEM){
                            for(int i=0;i<sp_items.length;i++){
                                if(Col.hitcheck_pos(pos,sp_items[i])){
                                    drawItemDetail(i);
                                    gd.pse(SOUNDS.CLICK);
                                }
                            }
                        }
                    }
                }
            }
        }else if((pte.getAction()==TouchEvent.ACTION_UP)||((pte.getAction()==TouchEvent.ACTION_CANCEL))){
            if(phase==PHASE.MAIN){
                if(hphase==null){
                    // Back on the main sheet leaves the scene. MOVE blocks further input, and
                    // after the 0.3 s black fade the scene is released and the menu scene is
                    // loaded.
                    if(bt_back.checkRelease()){
                        phase = PHASE.MOVE;
                        setFadeOut(0.3f, Color.BLACK,new IEntityModifier.IEntityModifierListener() {
                            public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {}
                            public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                EndSceneRelease();
                                getma().CallLoadingScene(new MenuScene(getma()), true);
                            }
                        });
                        gd.pse(SOUNDS.CANCEL);
                    }else{

                        for(int i=0;i<bt_main.length;i++){
                            // A released topic button opens its sheet. hphase is set first,
                            // detMain slides the main sheet out, and the chosen sheet slides in
                            // from x=800 to 0 over 0.2 s.
                            if(bt_main[i].checkRelease()){
                                hphase = HOWTOPHASE.values()[i];
                                detMain();
                                sheets[hphase.ordinal()].setVisible(true);
                                sheets[hphase.ordinal()].registerEntityModifier(new MoveXModifier(0.2f,800f,0f));
                                gd.pse(SOUNDS.CLICK);
                            }
                        }

                    }
                }else{
                    // The back button is checked only when no pop-up is flagged open. Closing
                    // happens on touch-down, which has already cleared the flag.
                    if(!isDetail){
                        if(bt_back.checkRelease()){
                            // The topic sheet slides back out to x=800 and getDel hides it at the
                            // end, while setMain brings the main sheet back at the same time.
                            sheets[hphase.ordinal()].registerEntityModifier(new MoveXModifier(0.2f,0f,800f,getDel()));
                            setMain();
                            gd.pse(SOUNDS.CANCEL);
                        }
                    }
                }
                // lastbt is cleared after every release in MAIN phase, whether or not a button
                // fired.
                lastbt = null;
            }
        }

        return false;
    }

    /**
     * Returns a new listener that hides whichever entity its modifier finished on. It is used for
     * sheets sliding out and for the pop-up closing.
     */
    public IEntityModifier.IEntityModifierListener getDel(){
        return new IEntityModifier.IEntityModifierListener() {
        public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {}
        public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
            iEntity.setVisible(false);
     }};
    }


    /**
     * Called after hphase is set. Input stays blocked during the 0.2 s slide of the main sheet to
     * x=-800; then phase returns to MAIN and the main sheet is hidden. The back label switches to
     * its shorter form.
     */
    public void detMain(){
        phase=PHASE.WAIT;
        sheet_main.registerEntityModifier(new MoveXModifier(0.2f,0f,-800f,
                new IEntityModifier.IEntityModifierListener() {
                    public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {}
                    public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                        phase=PHASE.MAIN;
                        iEntity.setVisible(false);
        }}
        ));
        bt_back.setText("もどる");
    }
    /**
     * Reverses detMain: clears hphase, restores the menu label, shows the main sheet and slides it
     * from x=-800 back to 0, blocking input until it arrives.
     */
    public void setMain(){
        phase=PHASE.WAIT;
        hphase = null;

        bt_back.setText("メニューに\nもどる");
        sheet_main.setVisible(true);
        sheet_main.registerEntityModifier(new MoveXModifier(0.2f,-800f,0f,
                new IEntityModifier.IEntityModifierListener() {
                    public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {}
                    public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                        phase=PHASE.MAIN;
                   }}
        ));
    }


    /**
     * Returns the help text for a topic. Every HOWTOPHASE value has a branch, so the empty default
     * is never returned for the current values. The RURE text inserts gd.clearDistance followed by
     * m.
     */
    private String getTxt_howto(HOWTOPHASE ht){
        String s="";
        if(ht==HOWTOPHASE.RURE){
            s = "レミリア達のケツを蹴っ飛ばし\n"
                    + "妖怪の山が打ち立てた記録10000mを遥かにしのぐ\n"
                    + gd.clearDistance+"m"+"を目指すふっ飛ばしゲームです。\n"+
            "\n"+
            "ふっ飛ばした距離に応じてポイントが手に入ります。\n"+
                    "ポイントを使うことで、ゲージやマナを強化したり\n"+
                    "新しいキャラクターをスカウトできます。\n" +"\n"+

            "紅魔館は咲夜の空間拡張能力で無理やり\n" +
                    "引き延ばしているため、しばらくすると\n" +
                    "壁にぶつかってしまいます。\n" +
                    "咲夜を強化して飛ばせる距離も伸ばしていきましょう。";

        }else if(ht==HOWTOPHASE.CHARA){
            s = "好きなキャラクターを3体選び、ゲームを開始します。\n" +
                    "「スカウト」を行うことで使用キャラを増やせます。\n" +
                    "以下の3体を決定し、競技に挑みます。\n" +
                    "「キッカー」：ケツを蹴る役です。\n" +
                    "「ボーラー」：ケツを蹴られ、ふっ飛ばされる役です。\n" +
                    "「サポーター」：場外から支援をする役です。\n" +
                    "\n" +
                    "各キャラクターはそれぞれ3つスキルを持っており、\n" +
                    "これらを駆使して飛距離を伸ばしていきます。";

        }else if(ht==HOWTOPHASE.SKILL){
            s = "各キャラクターが持っている技です。\n" +
                    "キッカー、ボーラー、サポーターの時に\n" +
                    "発動できるものがそれぞれ一つずつあります。\n" +
                    "\n" +
                    "「パッシブ」は自動で発動するスキルです。\n" +
                    "「アクティブ」は条件を満たした時に「マナ」を消費し\n" +
                    "画面左上の顔のアイコンをタッチすると発動できます。\n" +
                    "\n" +
                    "「マナ」は基本的には回復せず、\n" +
                    "最初から持っている分を上手くやりくりすることになります。\n" +
                    "スキルを上手く使いこなして新記録を目指しましょう。";
        }else if(ht==HOWTOPHASE.GAGE){
            s = "蹴りゲージを止めて、蹴り飛ばす高さと強さを決めます。\n" +
                    "高さ決定は上で止めるほど高く、\n" +
                    "威力決定は右であるほど強力です。\n" +
                    "\n" +
                    "威力決定時に右端ぴったりで止めると\n" +
                    "「フルパワーキック」となり、強力な蹴りをお見舞いし\n" +
                    "一気に距離を稼ぐことが可能です。\n" +
                    "\n" +
                    "ゲージの強さやカーソルの速度などは\n" +
                    "ポイントで購入して調整することが出来ます。";
        }else if(ht==HOWTOPHASE.SHOP){
            s = "ポイントを消費して、ゲームを有利にするための\n" +
                    "様々な強化や調整が出来ます。\n" +
                    "マナの最大値を強化して、スキルをたくさん使えるようにできます。\n" +
                    "咲夜の能力を強化して、廊下を広げることが出来ます。\n" +
                    "ギミックを出現しやすくしたり、ゲージの強さを上げたりできます。\n" +
                    "\n" +
                    "ポイントを溜めて、ガンガン買い物をしましょう。\n" +
                    "\n" +
                    "また、競技終了時にマナがたくさん残っていると\n" +
                    "貰えるポイントが増加します。\n" +
                    "マナを使って記録を伸ばすか消費を抑えてポイントを溜めるか\n" +
                    "よく考えてプレイしましょう。";
        }else if(ht==HOWTOPHASE.SCOUT){
            s = "ポイントを消費して、キャラクターをスカウトできます。\n" +
                    "最初はキャラクターが5体しか使えませんが、\n" +
                    "スカウトを行うことで最終的に10体になります。\n" +
                    "\n" +
                    "紅魔館は深刻な人材不足なので\n" +
                    "どんどん人手を増やしていきましょう。";
        }else if(ht==HOWTOPHASE.GIMMICK){
            s = "プレイ中に出現する障害物です。\n" +
                    "プレイヤーに有利なものを「プラスギミック」\n" +
                    "不利なものを「バッドギミック」と表します。\n" +
                    "触れると効果が発動し、消滅\n" +
                    "（または再度発動しない状態）になります。\n" +
                    "\n"+
            "以下の画像にタッチすると詳しい効果を見られます。";


        }else if(ht==HOWTOPHASE.ITEM){
            s = "プレイ中に時々「？マーク」の描かれた\n" +
                    "丸い球体「アイテムボール」が出現します。\n" +
                    "触れるとランダムで何かアイテムを獲得し、\n" +
                    "画面上部にストックされます。\n" +
                    "タッチすることで好きなタイミングで発動できます。\n" +
                    "使わないまま次のアイテムを手に入れると上書きされてしまいます。\n" +
                    "使いどころはよく考えましょう。\n"+
                    "\n"+
                    "以下の画像にタッチすると詳しい効果を見られます。";
        }else if(ht==HOWTOPHASE.CEILING){
            s = "屋内での競技ゆえ、縦方向には限界があります。\n" +
                    "画面からはみ出るほど上昇すると、\n" +
                    "天井に激突して跳ね返ります。\n" +
                    "この際、少し加速することが出来ます。\n" +
                    "\n" +
                    "咲夜の能力には限界があるため、\n" +
                    "一定距離進むと廊下の突き当たり、つまり壁が\n" +
                    "出現し、それより先に進めなくなります。\n" +
                    "咲夜の能力を強化することで\n" +
                    "壁までの距離を伸ばすことが可能です。\n" +
                    "\n" +
                    "これらはステージを変えても出現します。";
        }else if(ht==HOWTOPHASE.SUBERI){
            s = "バウンドしなくなる、とろろに触るなどすると\n" +
                    "床をヘッドスライディングする\n" +
                    "「すべり状態」になります。\n" +
                    "すべり状態では速度減衰が激しい上\n" +
                    "床に置いてあるバッドギミックに\n" +
                    "非常に当たりやすくなります。\n" +
                    "\n"+
                    "スキルなどを用いて一刻も早く\n"+
                    "すべり状態を解除しましょう。";
        }
        return s;
    }

    /**
     * Fills and opens the pop-up for gimmick index i, following the sp_gmcs order. An index
     * outside 0 to 8 leaves only the closing hint.
     */
    private void drawGimmickDetail(int i){
        String s="";
        if(i==0){//awa
            s = "「空気の泡」プラスギミック\n";
            s += "空気がたっぷり詰まった泡です。\n"
                    +"ヒット時に破裂して打ち上げます。";
        }
        else if(i==1){//mahojin
            s = "「加速魔方陣」プラスギミック\n";
            s += "パチュリーが作り出し設置した魔方陣です。\n"
                    +"ヒット時一瞬高度を固定し、加速します。";
        }
        else if(i==2){//jelly
            s = "「巨大ゼリー」プラスギミック\n";
            s += "レミリアのわがままで作られたゼリーです。\n"
                    +"ヒット時に大きく跳ね返りor打ち上げます。";
        }
        else if(i==3){//bat
            s = "「コウモリ」プラスギミック\n";
            s += "レミリアのスキル使用時に出現する忠実な僕のコウモリです。\n"
                    +"ヒットすると軽く打ち上げ、加速します。";
        }
        else if(i==4){//tentacle
            s = "「触手」プラスギミック\n";
            s += "パチュリーがサポーターの時に出現する何らかの触手です。\n"
                    +"ヒット時弾き飛ばされ打ち上げ+加速します（すべり時無効）。";
        }
        else if(i==5){//bath
            s = "「熱湯風呂」プラスギミック\n";
            s += "特殊な条件下で出現する煮立った風呂です。ヒットするとマナを\n"
                    +"1消費し凄まじく打ち上げます。マナが無い時は軽めに打ち上げます。";
        }
        else if(i==6){//tororo
            s = "「とろろ」バッドギミック\n";
            s += "ケツキャノンの厳正なるルールのもとフィールドに\n"
                    +"一定量撒かれるとろろです。触れると強制的に滑り状態になります。";
        }
        else if(i==7){//kanban
            s = "「清掃中看板」バッドギミック\n";
            s += "メイド妖精が片付け忘れた清掃中の看板です。\n"
                    +"触れると少し速度が低下します。";
        }
        else if(i==8){//douzo
            s = "「レミリア像」バッドギミック\n";
            s += "レミリアが大量生産させた大きな銅像です。\n"
                    +"ヒットするとかなり速度が低下します。";
        }

        // Every detail ends with the tap-to-close line, which matches the touch-down handler that
        // closes the pop-up.
        s += "\n"+"タッチで詳細を閉じます";

        text_detail.setText(s);
        // Centres the text inside the window, in window coordinates, using the size measured after
        // setText.
        text_detail.setPosition(window_detail.getWidth()/2f-text_detail.getWidth()/2f
                ,window_detail.getHeight()/2f-text_detail.getHeight()/2f);

        window_detail.setVisible(true);
        // Starting at scale (2, 0) makes the window unfold: the modifier runs X from 2 to 1 and Y
        // from 0 to 1 over 0.1 s.
        window_detail.setScale(2f,0f);
        window_detail.registerEntityModifier(new ScaleModifier(0.1f,2f,1f,0f,1f));
        isDetail=true;
    }
    /**
     * Index 0 is the item ball, and 1 to 6 take their name and info from ENUM_ITMES at i-1. Any
     * other index falls through to the flower text; only 7 reaches it from the touch handler.
     */
    private void drawItemDetail(int i){
        String s;
        if(i==0){
            s = "「アイテムボール」\n";
            s += "フィールドに時々出現します。\n"+
                    "触れるとランダムでアイテムを1つ獲得します。";
        }else if((i>=1)&&(i<=6)){
            s="「"+ENUM_ITMES.values()[i-1].getName()+"」"+"\n";
            s+= ENUM_ITMES.values()[i-1].getInfo();
        }else {
            s="「花」"+"\n";
            s+= "特殊な条件で出現し、3つ集めると打ち上げ+加速します。\n"
                    +"他のアイテムと異なりストックされません。";
        }
        s += "\n"+"タッチで詳細を閉じます";

        text_detail.setText(s);
        text_detail.setPosition(window_detail.getWidth()/2f-text_detail.getWidth()/2f
                ,window_detail.getHeight()/2f-text_detail.getHeight()/2f);
        window_detail.setVisible(true);
        window_detail.setScale(2f,0f);
        window_detail.registerEntityModifier(new ScaleModifier(0.1f,2f,1f,0f,1f));
        isDetail=true;
    }
    /**
     * Clears isDetail at once so the next touch is handled normally, and resets to full scale. It
     * then collapses the window, X from 1 to 2 and Y from 1 to 0 over 0.1 s, and getDel hides it
     * at the end.
     */
    private void detDetail(){
        isDetail=false;
        window_detail.setScale(1f,1f);
        window_detail.registerEntityModifier(new ScaleModifier(0.1f,1f,2f,1f,0f,getDel()));
    }

}
