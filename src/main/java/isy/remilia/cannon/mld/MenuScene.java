/*
 * Runs the main-menu scene: a grid of menu buttons plus shop, scout, prepare and system sub-pages
 * that slide in over it. The constructor queues texture and music asset codes from the nested
 * enums into base-class lists and loads the music. prepare() builds every widget up front and
 * hides most of them. Touch handling is a two-step state machine: on press, checkTouch is called
 * on the buttons valid for the current phase fields; on release, checkRelease decides which action
 * runs. Purchases and settings change the shared pd data and persist it through SPUtil.save_common
 * under string keys, and medals are passed to mc.
 */
package isy.remilia.cannon.mld;

import miroTo.BTTextSprite;
import miroTo.BTsprite;
import miroTo.Intint;
import miroTo.SOUNDS;
import miroTo.SPUtil;

import android.view.KeyEvent;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseSineIn;
import org.andengine.util.modifier.ease.EaseSineOut;

public class MenuScene extends BaseScene {
	/**
	 * Top-level input gate. Touches are handled only in MAIN and ENDINFO; WAIT covers sub-page
	 * slide transitions and MOVE is set once the scene is being left.
	 */
	private PHASE phase;
	/**
	 * Which sub-page is open; null means the main button grid is showing and active.
	 */
	private MENUPHASE mphase;
	/**
	 * Shop sub-state; null is the six-item shop list, otherwise the detail page of that item.
	 */
	private SHOPPHASE shopphase;
	private SCOUTPHASE scoutphase;
	private PREPAREPHASE preparephase;
	private SYSTEMPHASE systemphase;
	/**
	 * rect_black is the top bar behind the title, rect_leftBlack the slanted strip shown on
	 * sub-pages, and rect_back a decorative rotating band.
	 */
	private Rectangle rect_black,rect_leftBlack,rect_back;
	
	private Text text_main,text_info,text_shop_point,text_shop_info,text_shop_detail,text_prepare_info,text_scout_point,text_scout_info,text_rank,text_notice,text_system_info,text_system_volse,text_system_volbgm,text_system_change_common;
	private BTTextSprite bt_back,bt_scout_yes,bt_scout_no,bt_shop_buy,bt_shop_cancel,bt_prepare_ok,bt_systems_ok,bt_systems_deafult,bt_system_change,bt_system_change_volse,bt_system_change_volbgm;
	/**
	 * Indexed by MENUPHASE ordinal, so the enum order fixes both the label and the grid slot of
	 * each button.
	 */
	private BTTextSprite[] bts_menu = new BTTextSprite[MENUPHASE.values().length];
	private BTTextSprite[] bt_shops = new BTTextSprite[SHOPPHASE.values().length];
	/**
	 * Three entries, one per ENUM_PLUSGIMMICKS value, indexed the same way as pd.cap_gmlv and
	 * pd.gmlv.
	 */
	private BTTextSprite[] bt_shop_gimmicks = new BTTextSprite[3];
	private BTTextSprite[] bt_shop_stages = new BTTextSprite[ENUM_STAGEDATA.values().length];
	/**
	 * Four shop gauge items: 0 raises height level, 1 raises power level, 2 unlocks slow cursor, 3
	 * unlocks fast cursor; the index drives getGagesPrice, getOrderGages and setGagesExtend.
	 */
	private BTTextSprite[] bt_shop_gages = new BTTextSprite[4];
	/**
	 * Scout button i stands for character slot i+5 in pd.unlock and gd.cdc.
	 */
	private BTsprite[] bt_scouts = new BTsprite[5];
	private BTTextSprite[] bt_prepares = new BTTextSprite[PREPAREPHASE.values().length];
	private BTTextSprite[] bt_prepare_gimmicks = new BTTextSprite[3];
	/**
	 * Three prepare gauge toggles: height level, power level and cursor speed.
	 */
	private BTTextSprite[] bt_prepare_gages = new BTTextSprite[3];
	private BTTextSprite[] bt_prepare_stages = new BTTextSprite[ENUM_STAGEDATA.values().length];
	/**
	 * One fewer than SYSTEMPHASE because MAIN has no button; button i opens
	 * SYSTEMPHASE.values()[i+1].
	 */
	private BTTextSprite[] bt_systems = new BTTextSprite[SYSTEMPHASE.values().length-1];
	
	private Sprite sp_back;
	private Sprite window_rank,window_notice;
	private Entity sheet_btsmenu,sheet_shop,sheet_scout,sheet_preapare,sheet_system;
	/**
	 * Counts update ticks spent in MAIN without a touch; reset on every press and release.
	 */
	private int mcount_notouch;
	private MedalClass mc;
	/**
	 * Each *_buy flag is true after an item is picked on that two-step shop page, switching
	 * touches from the item buttons to buy/cancel.
	 */
	private boolean stage_buy,gages_buy,gimmick_buy,canLastTeam;
	/**
	 * Selected index for the matching page, or -1 when nothing is selected.
	 */
	private int selscout,selStage,selGimmick,selGages;
	public MenuScene(MultiSceneActivity baseActivity) {
		super(baseActivity);
		setBackground(new Background(0.4f,0.1f,0.1f));
		
		// Queues a texture code only when its isLoad test passes and the code is non-empty; getTR
		// later looks textures up by the same code.
		for(int i = 0 ; i < EN_TR.values().length; i++){
			if(EN_TR.values()[i].isLoad(this)){
				String sn = EN_TR.values()[i].getCode();
				if(!sn.isEmpty()){ arTR.add(EN_TR.values()[i].getCode());}
			}
		}
					
		for(int i = 0 ; i < EN_TTR.values().length; i++){
			DefineAnimatedSpriteBase tdas = EN_TTR.values()[i].getDas();
			if(tdas != null){ arTTR.add(EN_TTR.values()[i].getDas()); }
		}			
		
		for(int i = 0 ; i < EN_BGM.values().length; i++){
			String sn = EN_BGM.values()[i].getCode();
			if(!sn.isEmpty()){ arBGM.add(EN_BGM.values()[i].getCode()); }
		}	
		// bgm is sized from the queued list and read by EN_BGM ordinal, which works because every
		// EN_BGM code is non-empty and added in enum order.
		if(arBGM.size() > 0){ bgm = new Music[arBGM.size()]; }
		
		// Any load failure is caught and only logged, so the scene still builds without music.
		try {
			for(int i = 0 ; i < bgm.length;i++){ bgm[i] = MusicFactory.createMusicFromAsset(baseActivity.getMusicManager(), getma(), arBGM.get(i)+".ogg");	}
			if(pd.exMusicLoop){
				// For the special loop mode each exmp slot gets its own player created from the
				// first BGM file; only the MediaPlayer is kept.
				for(int i = 0 ; i < exmp.length;i++){ exmp[i] = MusicFactory.createMusicFromAsset(baseActivity.getMusicManager(), getma(), arBGM.get(0)+".ogg").getMediaPlayer(); }				
			}
		} catch (Exception e) {
			e.printStackTrace();
			print("failed load bgm");
		}
		getma().Ad_stop();	
	}
	/**
	 * Looks up a loaded texture by the same code string the constructor queued, so entries whose
	 * isLoad was false at construction were not queued by this scene.
	 */
	public ITextureRegion getTR(EN_TR en){ return hsTRs.get(en.getCode()); }
	/**
	 * Keys the tiled-texture map by the das string; getDas builds a new definition object on every
	 * call, but only its string is used for the lookup.
	 */
	public TiledTextureRegion getTTR(EN_TTR en){ return hsTTRs.get(en.getDas().s); }	
	/**
	 * Index by ordinal matches the order bgm was filled in; MAIN is slot 0.
	 */
	public Music getBGM(EN_BGM en){ return bgm[en.ordinal()]; }
	/**
	 * Texture assets for this scene; getCode is the asset path without extension and isLoad
	 * decides whether the constructor queues it.
	 */
	private static enum EN_TR{
		BACK_MENU{
			public String getCode(){return "menu/back_menu";}
			public boolean isLoad(BaseScene bs){return true;}
		},
		BT_MENU{
			public String getCode(){return "common/bt_menu";}
			public boolean isLoad(BaseScene bs){return true;}
		},
		BT_MINI{
			public String getCode(){return "common/bt_mini";}
			public boolean isLoad(BaseScene bs){return true;}
		},
		BT_MID{
			public String getCode(){return "common/bt_mid";}
			public boolean isLoad(BaseScene bs){return true;}
		},
		BT_HALF{
			public String getCode(){return "common/bt_half";}
			public boolean isLoad(BaseScene bs){return true;}
		},
		WINDOW_NOTICE{
			public String getCode(){return "common/window_notice";}
			public boolean isLoad(BaseScene bs){return true;}
		},
		WINDOW_MEDAL{
			public String getCode(){return "common/window_medal";}
			public boolean isLoad(BaseScene bs){return true;}
		},
		WINDOW_RANK{
			public String getCode(){return "common/window_rank";}
			// The rank window is loaded when the ranking notice has not been shown yet, or when
			// the game is cleared but its clear message has not been shown; prepare uses the same
			// test before creating window_rank.
			public boolean isLoad(BaseScene bs){return !bs.pd.isNoticedRanking || bs.pd.isCleared && !bs.pd.flag_endEvent;}
		};
		
		public abstract String getCode();
		public abstract boolean isLoad(BaseScene bs);
	}	
	
	/**
	 * Tiled textures; SP_SCOUTS supplies tiles 0 to 4 for the scout buttons and SP_MEDALS goes to
	 * MedalClass.
	 */
	private static enum EN_TTR{
		SP_SCOUTS{
			public DefineAnimatedSpriteBase getDas(){return new DefineAnimatedSpriteBase("menu/sp_scouts",new Intint(3,2));}
		},
		SP_MEDALS{
			public DefineAnimatedSpriteBase getDas(){return new DefineAnimatedSpriteBase("common/medals",new Intint(2,2));}
		};
		
		public abstract DefineAnimatedSpriteBase getDas();		
	}	
	
	/**
	 * A single BGM entry, so ordinal 0 is the one PlayBGM(0) and the volume code address through
	 * bgm[0].
	 */
	private static enum EN_BGM{
		MAIN{
			public String getCode(){return "bgm_menu";}
		} ;
		public abstract String getCode();
	}	
		
	
	private static enum PHASE{
		WAIT,MAIN,MOVE,SKIP,ENDINFO
	}
	
	/**
	 * Order fixes the grid layout and the bts_menu indices; getname also becomes the sub-page
	 * title and is used to prepare font glyphs.
	 */
	private static enum MENUPHASE{
		GOSELECT{public String getname(){return "メンバーセレクト";}}
		,LASTTEAM{public String getname(){return "前回のチームで開始";}}
		,SHOP{public String getname(){return "強化/購入";}}
		,SCOUT{public String getname(){return "スカウト";}}
		,PREPARE{public String getname(){return "競技設定準備";}}
		,RANKING{public String getname(){return "ランキング";}}
		,RECORD{public String getname(){return "レコード/メダル";}}
		,HOWTO{public String getname(){return "ゲームの遊び方";}}
		,TOUHOU{public String getname(){return "東方/雛ちゃん\nアプリシリーズ";}}
		,SYSTEM{public String getname(){return "システム設定";}};
		public abstract String getname();
	}
	
	/**
	 * Order matches bt_shops, and touch handling turns a button index into its phase with
	 * values()[i].
	 */
	private static enum SHOPPHASE{
		MANA{public String getName(){return "マナ最大値";}}
		,GAGE{public String getName(){return "蹴りゲージ";}}
		,SAKUYA{public String getName(){return "咲夜の能力";}}
		,GIMMICK{public String getName(){return "ギミック出現率";}}
		,MIRROR{public String getName(){return "同一キャラ使用";}}
		,STAGE{public String getName(){return "ステージ";}};
		public abstract String getName();
	}
	
	/**
	 * MAIN is picking a character, CHECK is confirming the chosen one, BOUGHT is after a
	 * successful scout while waiting for OK.
	 */
	private static enum SCOUTPHASE{
//		0フラン
//		1ルーミア
//		2チルノ
//		3大妖精
//		4雛
		MAIN,CHECK,BOUGHT;		
	}
	
	/**
	 * Order matches bt_prepares index 0, 1 and 2 and their labels.
	 */
	private static enum PREPAREPHASE{
		GIMMICK,GAGES,STAGE
	}
	
	/**
	 * MAIN must stay first because system button i maps to values()[i+1].
	 */
	private static enum SYSTEMPHASE{
		MAIN,SOUND,LIGHT,MATCHUPCUT,EXMUSICLOOP
	}
	
	@Override
	public void prepare() {
		// The last-team shortcut needs all three saved roles; this flag both greys the button and
		// stops it from being armed on touch.
		if(pd.kicker != null && pd.baller != null && pd.supporter != null ){ canLastTeam = true; }
		else{ canLastTeam = false; }
		
		// Starts on the main grid with no sub-page open.
		phase = PHASE.MAIN;
		mphase = null;
		
		rect_back = new Rectangle(0, 160, 800, 160, getma().getVertexBufferObjectManager());
		rect_back.setColor(0.7f, 0.1f, 0.0f);
		rect_back.setScale(1.5f);
		rect_back.setRotation(10);
		attachChild(rect_back);
		
		// Endless rotation from 10 to -170 degrees over 16 seconds, restarting each loop.
		rect_back.registerEntityModifier(new LoopEntityModifier(new RotationModifier(16, 10, -170)));
		
		sp_back = getSprite(getTR(EN_TR.BACK_MENU));
		sp_back.setPosition(400-sp_back.getWidth()/2, 80f);
		attachChild(sp_back);
						
		sheet_btsmenu = new Entity();
		attachChild(sheet_btsmenu);
		
		// Two columns at x 100 and 450 with rows 80 apart, e.g. index 0 at (100,80), index 3 at
		// (450,160), index 9 at (450,400).
		for(int i = 0 ; i < bts_menu.length; i++){
			bts_menu[i] = getBTTextSprite_C(getTR(EN_TR.BT_MENU), gd.font_22, false);
			bts_menu[i].setText(MENUPHASE.values()[i].getname());			
			sheet_btsmenu.attachChild(bts_menu[i]);
			bts_menu[i].setPosition(100+350*(i%2), 80+(i/2)*80);			
		}
		
		if(!canLastTeam){	bts_menu[MENUPHASE.LASTTEAM.ordinal()].setBindColor(0.3f, 0.3f, 0.3f); }		
		
		rect_black = new Rectangle(0, 0, 800, 70, getma().getVertexBufferObjectManager());
		rect_black.setColor(0, 0, 0);
		// Scale centre on the top edge, so the 1-to-10 scale played when leaving for team select
		// grows the 70-high bar downward to 700 and covers the screen.
		rect_black.setScaleCenterY(0.0f);
		attachChild(rect_black);
		
		// Hidden strip placed off the left edge, scaling from its left middle; setLeftBlack grows
		// it from scale 0 to 10 (51 to 510 wide) as the sub-page backdrop.
		rect_leftBlack = new Rectangle(0, 0, 51, 80, getma().getVertexBufferObjectManager());
		rect_leftBlack.setColor(0, 0, 0);
		rect_leftBlack.setVisible(false);
		rect_leftBlack.setRotation(-10);
		rect_leftBlack.setPosition(-60, 5);
		rect_leftBlack.setScaleCenter(0, rect_leftBlack.getHeight()/2);
		attachChild(rect_leftBlack);
		
		text_main = getTEXT_C(gd.font_26, 30);
		text_main.setColor(1.0f,0.0f,0.0f);
		text_main.setText("メインメニュー");
		text_main.setPosition(400-text_main.getWidth()/2, 20f);
		attachChild(text_main);		
			
		text_info = getTEXT_C(gd.font_22, 150);			
		
		// The back button lives on the HUD, not on a sheet, so it does not move with sliding
		// sheets; it waits above the screen at y = -height until setBT_BACK brings it to y 10.
		bt_back = getBTTextSprite_C(getTR(EN_TR.BT_MINI), gd.font_22, false);
		bt_back.setText("もどる");
	    bt_back.setPosition(790 - bt_back.getWidth(), -bt_back.getHeight());
	    bt_back.setVisible(false);
		myhud.attachChild(bt_back);			
		
		shopphase = null;
		sheet_shop = new Entity();
		sheet_shop.setVisible(false);
		attachChild(sheet_shop);
		// Two columns at x 140 and 460, rows at y 150, 240 and 330.
		for(int i = 0 ; i < bt_shops.length;i++){			
			bt_shops[i] = getBTTextSprite_C(getTR(EN_TR.BT_HALF), gd.font_22, false);
			bt_shops[i].setPosition(140+320*(i%2), 150+(i/2)*90);
			bt_shops[i].setText(SHOPPHASE.values()[i].getName());
			sheet_shop.attachChild(bt_shops[i]);
		}
		text_shop_point = getTEXT_C(gd.font_22, 30);
		text_shop_point.setPosition(300,40);	
		sheet_shop.attachChild(text_shop_point);
				
		text_shop_info = getTEXT_C(gd.font_22, 150);
		text_shop_info.setText("ポイントを消費し、競技に役に立つ\n項目などを強化できます。");		
		text_shop_info.setPosition(400 - text_shop_info.getWidth()/2, 70f);
		sheet_shop.attachChild(text_shop_info);
		
		// Buy and cancel start hidden; the set*Infomation methods decide which one is visible and
		// what it says.
		bt_shop_buy = getBTTextSprite_C(getTR(EN_TR.BT_MID), gd.font_22, false);
		bt_shop_buy.setPosition(250-bt_shop_buy.getWidth()/2, 360);
		bt_shop_buy.setText("強化する");
		bt_shop_buy.setVisible(false);
		sheet_shop.attachChild(bt_shop_buy);
		
		bt_shop_cancel = getBTTextSprite_C(getTR(EN_TR.BT_MID), gd.font_22, false);
		bt_shop_cancel.setPosition(550-bt_shop_cancel.getWidth()/2, 360);
		bt_shop_cancel.setText("やっぱやめ");
		bt_shop_cancel.setVisible(false);
		sheet_shop.attachChild(bt_shop_cancel);
		
		text_shop_detail = getTEXT_C(gd.font_22, 300);
		text_shop_detail.setVisible(false);		
		sheet_shop.attachChild(text_shop_detail);
			
		// Gimmick items wait at y 480 and slide up to 220 when the gimmick page opens, at x 100,
		// 320 and 540.
		for(int i = 0 ; i < bt_shop_gimmicks.length;i++){
			bt_shop_gimmicks[i] = getBTTextSprite_C(getTR(EN_TR.BT_MID), gd.font_22, false);
			bt_shop_gimmicks[i].setVisible(false);
			bt_shop_gimmicks[i].setText(ENUM_PLUSGIMMICKS.values()[i].getName());
			bt_shop_gimmicks[i].setPosition(100+220*i, 480);
			sheet_shop.attachChild(bt_shop_gimmicks[i]);
		}
		gimmick_buy = false;
		selGimmick = -1;
		
		// Same two-column layout as the prepare stage buttons: x 170 or 420, rows 100 apart from y
		// 160.
		for(int i = 0 ; i < bt_shop_stages.length;i++){			
			bt_shop_stages[i] = getBTTextSprite_C(getTR(EN_TR.BT_HALF), gd.font_22, false);
			bt_shop_stages[i].setVisible(false);
			bt_shop_stages[i].setText(ENUM_STAGEDATA.values()[i].getName());			
			bt_shop_stages[i].setPosition(170+250*(i%2), 160+(i/2)*100);
			sheet_shop.attachChild(bt_shop_stages[i]);
		}
		stage_buy = false;
		selStage = -1;
		
		// Four gauge items in a 2x2 grid: (170,160), (420,160), (170,260), (420,260).
		for(int i = 0 ; i < bt_shop_gages.length;i++){			
			bt_shop_gages[i] = getBTTextSprite_C(getTR(EN_TR.BT_HALF), gd.font_22, false);
			bt_shop_gages[i].setVisible(false);
			bt_shop_gages[i].setText(getGagesName(i));
			bt_shop_gages[i].setPosition(170+250*(i%2), 160+(i/2)*100);
			sheet_shop.attachChild(bt_shop_gages[i]);
		}
		gages_buy = false;
		selGages = -1;
		
		scoutphase = SCOUTPHASE.MAIN;
		sheet_scout = new Entity();
		sheet_scout.setVisible(false);
		attachChild(sheet_scout);
		
		text_scout_point = getTEXT_C(gd.font_22, 30);
		text_scout_point.setPosition(300,40);		
		sheet_scout.attachChild(text_scout_point);		
				
		text_scout_info = getTEXT_C(gd.font_22, 60);
		text_scout_info.setText("キャラクターをスカウトし使用可能にします。\n必要ポイントが高いほど強いわけではありません。");		
		text_scout_info.setPosition(400 - text_scout_info.getWidth()/2, 70f);
		sheet_scout.attachChild(text_scout_info);
		
		// Button i shows tile i of the scout sheet, spaced 150 apart from x 60 to 660 on row y
		// 260.
		for(int i = 0 ; i < bt_scouts.length;i++){
			bt_scouts[i] = getBTsprite(getTTR(EN_TTR.SP_SCOUTS).getTextureRegion(i));
			bt_scouts[i].setPosition(60+i*150, 260);			
			sheet_scout.attachChild(bt_scouts[i]);
		}
		
		bt_scout_yes = getBTTextSprite_C(getTR(EN_TR.BT_MID), gd.font_22, false);
		bt_scout_yes.setText("スカウト！");
		bt_scout_yes.setPosition(250-bt_scout_yes.getWidth()/2, 320);
		bt_scout_yes.setVisible(false);
		sheet_scout.attachChild(bt_scout_yes);
		
		bt_scout_no = getBTTextSprite_C(getTR(EN_TR.BT_MID), gd.font_22, false);
		bt_scout_no.setText("やっぱやめ");
		bt_scout_no.setPosition(550-bt_scout_yes.getWidth()/2, 320);
		bt_scout_no.setVisible(false);
		sheet_scout.attachChild(bt_scout_no);
		
		selscout = -1;
		
		preparephase = null;
		sheet_preapare = new Entity();
		sheet_preapare.setVisible(false);
		attachChild(sheet_preapare);
		
		// Three stacked, centred buttons at y 120, 250 and 380; labels are set right after, in
		// PREPAREPHASE order.
		for(int i = 0 ; i < bt_prepares.length;i++){			
			bt_prepares[i] = getBTTextSprite_C(getTR(EN_TR.BT_MENU), gd.font_22, false);
			bt_prepares[i].setPosition(400-bt_prepares[i].getWidth()/2, 120+130*i);
			sheet_preapare.attachChild(bt_prepares[i]);
		}
		bt_prepares[0].setText("ギミック設定");
		bt_prepares[1].setText("蹴りゲージ設定");
		bt_prepares[2].setText("ステージ設定");
		
		text_prepare_info = getTEXT_C(gd.font_22, 100);
		text_prepare_info.setText("ゲームプレイに関わる準備を行います。");
		text_prepare_info.setPosition(400 - text_prepare_info.getWidth()/2, 60f);			
		sheet_preapare.attachChild(text_prepare_info);
		
		for(int i = 0 ; i < bt_prepare_gimmicks.length;i++){
			bt_prepare_gimmicks[i] = getBTTextSprite_C(getTR(EN_TR.BT_MID), gd.font_22, false);
			bt_prepare_gimmicks[i].setVisible(false);
			bt_prepare_gimmicks[i].setText(ENUM_PLUSGIMMICKS.values()[i].getName());
			bt_prepare_gimmicks[i].setPosition(100+220*i, 480);
			sheet_preapare.attachChild(bt_prepare_gimmicks[i]);			
		}
		// Labels stay empty here and are filled with current levels each time the gauge prepare
		// page opens.
		for(int i = 0 ; i < bt_prepare_gages.length;i++){
			bt_prepare_gages[i] = getBTTextSprite_C(getTR(EN_TR.BT_MID), gd.font_22, false);
			bt_prepare_gages[i].setVisible(false);
			bt_prepare_gages[i].setText("");
			bt_prepare_gages[i].setPosition(100+220*i, 480);
			sheet_preapare.attachChild(bt_prepare_gages[i]);			
		}
		for(int i = 0 ; i < bt_prepare_stages.length;i++){
			bt_prepare_stages[i] = getBTTextSprite_C(getTR(EN_TR.BT_HALF), gd.font_22, false);
			bt_prepare_stages[i].setVisible(false);
			bt_prepare_stages[i].setText(ENUM_STAGEDATA.values()[i].getName());
			bt_prepare_stages[i].setPosition(170+250*(i%2), 160+(i/2)*100);
			sheet_preapare.attachChild(bt_prepare_stages[i]);
		}		
		
		bt_prepare_ok = getBTTextSprite_C(getTR(EN_TR.BT_MID), gd.font_22, false);
		bt_prepare_ok.setText("これでOK");
		bt_prepare_ok.setVisible(false);
		bt_prepare_ok.setPosition(400-bt_prepare_ok.getWidth()/2, 480);
		sheet_preapare.attachChild(bt_prepare_ok);
		
		systemphase = SYSTEMPHASE.MAIN;
		sheet_system = new Entity();
		sheet_system.setVisible(false);
		attachChild(sheet_system);
		
		text_system_info = getTEXT_C(gd.font_22, 200);			
		text_system_info.setText("ゲーム内容外のシステムを設定します。");		
		text_system_info.setPosition(400 - text_system_info.getWidth()/2, 60f);	
		sheet_system.attachChild(text_system_info);
		
		// Centred column at y 110, 190, 270 and 350.
		for(int i = 0 ; i < bt_systems.length; i++){
			bt_systems[i] = getBTTextSprite_C(getTR(EN_TR.BT_MENU), gd.font_22, false);
			bt_systems[i].setPosition(400-bt_systems[i].getWidth()/2, 110+80*i);
			sheet_system.attachChild(bt_systems[i]);
		}
		
		bt_systems[0].setText("音量設定");
		// Labels show the current on/off state and are rewritten by backtoSystemMain after a
		// toggle page closes.
		bt_systems[1].setText("ライトモード 現在:"+getONOFF(pd.lightmode));
		bt_systems[2].setText("演出カット 現在:"+getONOFF(pd.matchupcut));
		bt_systems[3].setText("特殊音楽再生 現在:"+getONOFF(pd.exMusicLoop));
		
		
		bt_systems_ok = getBTTextSprite_C(getTR(EN_TR.BT_MID), gd.font_22, false);
		bt_systems_ok.setText("これでOK");
		bt_systems_ok.setPosition(250-bt_systems_ok.getWidth()/2, 360);
		bt_systems_ok.setVisible(false);
		sheet_system.attachChild(bt_systems_ok);		
		bt_systems_deafult = getBTTextSprite_C(getTR(EN_TR.BT_MID), gd.font_22, false);
		bt_systems_deafult.setText("デフォルト値に\nもどす");
		bt_systems_deafult.setPosition(550-bt_systems_deafult.getWidth()/2, 360);
		bt_systems_deafult.setVisible(false);
		sheet_system.attachChild(bt_systems_deafult);
		
		// Volume captions; getVolString shows a mute word for level 0 and the number otherwise.
		text_system_volse =  getTEXT_C(gd.font_22, 20);
		text_system_volse.setText("サウンド音量\n"+getVolString(pd.vol_se));
		text_system_volse.setPosition(250-text_system_volse.getWidth()/2, 160);
		text_system_volse.setVisible(false);
		sheet_system.attachChild(text_system_volse);
		
		text_system_volbgm =  getTEXT_C(gd.font_22, 20);
		text_system_volbgm.setText("BGM音量\n"+getVolString(pd.vol_bgm));
		text_system_volbgm.setPosition(550-text_system_volbgm.getWidth()/2, 160);
		text_system_volbgm.setVisible(false);
		sheet_system.attachChild(text_system_volbgm);
		
		bt_system_change_volse = getBTTextSprite_C(getTR(EN_TR.BT_MID), gd.font_22, false);
		bt_system_change_volse.setText("変更");
		bt_system_change_volse.setPosition(250-bt_system_change_volse.getWidth()/2, 230);
		bt_system_change_volse.setVisible(false);
		sheet_system.attachChild(bt_system_change_volse);
		
		bt_system_change_volbgm = getBTTextSprite_C(getTR(EN_TR.BT_MID), gd.font_22, false);
		bt_system_change_volbgm.setText("変更");
		bt_system_change_volbgm.setPosition(550-bt_system_change_volbgm.getWidth()/2, 230);
		bt_system_change_volbgm.setVisible(false);
		sheet_system.attachChild(bt_system_change_volbgm);
		
		// One caption shared by the light-mode, matchup-cut and music-loop pages; its text is
		// reset whenever one of those pages opens.
		text_system_change_common = getTEXT_C(gd.font_22, 20);
		text_system_change_common.setText("ライトモード\n"+getONOFF(pd.lightmode));
		text_system_change_common.setPosition(400 - text_system_change_common.getWidth()/2, 180);
		text_system_change_common.setVisible(false);
		sheet_system.attachChild(text_system_change_common);	
		
		// Shared toggle button for the same three pages; touch handling tells them apart by
		// systemphase.
		bt_system_change = getBTTextSprite_C(getTR(EN_TR.BT_MID), gd.font_22, false);
		bt_system_change.setText("変更");
		bt_system_change.setPosition(400-bt_system_change.getWidth()/2, 250);
		bt_system_change.setVisible(false);
		sheet_system.attachChild(bt_system_change);		
		
		// Notice window on the HUD, hidden below the screen until setWindowNotice slides it in.
		window_notice = getSprite(getTR(EN_TR.WINDOW_NOTICE));
		window_notice.setPosition(400-window_notice.getWidth()/2, 480);
		window_notice.setVisible(false);
		myhud.attachChild(window_notice);
		
		// Child of the window, so its position is relative to the window and it moves with it.
		text_notice = getTEXT_C(gd.font_22, 200);
		window_notice.attachChild(text_notice);
		
		// The medal helper gets the medal tiles and its window texture; it is updated every frame,
		// and each award site checks isGotMedal before calling setPreserveMedal.
		mc = new MedalClass(this, getTTR(EN_TTR.SP_MEDALS), getTR(EN_TR.WINDOW_MEDAL));
		mcount_notouch = 0;
		
		// window_rank and text_rank exist only under this condition; each later use sits behind
		// the same flags (first ranking press, or ENDINFO), so the code never touches them when
		// they were not built.
		if (!pd.isNoticedRanking || (pd.isCleared && !pd.flag_endEvent)) {
			window_rank = getSprite(getTR(EN_TR.WINDOW_RANK));
			window_rank.setPosition(400 - window_rank.getWidth() / 2, 240 - window_rank.getHeight() / 2);
			window_rank.setVisible(false);
			myhud.attachChild(window_rank);

			text_rank = getTEXT_C(gd.font_22, 200);
			String s = "ランキングにスコアを登録し、\n全国のプレイヤーと飛距離を\n競いあうことが出来ます。\n外部サイトを利用するので、\nユーザー登録が必要です。\n（無料、個人情報の登録必要なし）。\nタッチで一旦閉じるので、\nもう一度ランキングボタンを\n押してください";
			text_rank.setText(s);
			text_rank.setPosition(window_rank.getWidth() / 2 - text_rank.getWidth() / 2, window_rank.getHeight() / 2 - text_rank .getHeight() / 2);
			window_rank.attachChild(text_rank);
		}
		
		// Earned by opening records ten times; count_record is raised and saved each time the
		// records button is pressed.
		if(!pd.isGotMedal(ENUM_MEDAL.KAKUNINSITAGARI) && pd.count_record>=10){ mc.setPreserveMedal(ENUM_MEDAL.KAKUNINSITAGARI); }
			
		// After a clear whose message has not been seen, the scene starts in ENDINFO, so the first
		// touch only closes this message.
		if (pd.isCleared && !pd.flag_endEvent) {
			phase = PHASE.ENDINFO;			
			window_rank.setVisible(true);
			text_rank.setText("ゲームクリア\nおめでとうございます。\nゲームシナリオはこれで\n終了ですが、引き続きプレイを\n楽しんでいただけます。\nどこまで記録を伸ばせるか、\nランキングでどこまでいけるか\n頑張ってみてください。\nタッチで閉じます");
			text_rank.setPosition(window_rank.getWidth() / 2 - text_rank.getWidth() / 2, window_rank.getHeight() / 2 - text_rank .getHeight() / 2);
			if(!pd.isGotMedal(ENUM_MEDAL.REMILIAKETSUCANNON)){ mc.setPreserveMedal(ENUM_MEDAL.REMILIAKETSUCANNON); }
		}
		
		// Records that the player is now at the menu rather than in a match, and saves it.
		pd.lastMain = false;
		SPUtil.getInstance(getma()).save_common(pd.lastMain, "lastMain");
		// Saves the opening-finished flag once, on first arrival at the menu.
		if(!pd.isOpeningEnd){
			pd.isOpeningEnd=true;
			SPUtil.getInstance(getma()).save_common(pd.isOpeningEnd, "isOpeningEnd");
		}
		
		// Plays through the exmp players when the special loop mode is on; those were created in
		// the constructor only in that mode.
		if(!pd.exMusicLoop){ PlayBGM(0); }		
		else{ playMediaPlayer(); }		
		
		getma().intAd_call();
	}
	
	@Override
	public void plusLoadContents() {
		if(!gd.Loaded_Menus){
			for(int i = 0 ; i < MENUPHASE.values().length;i++){
				gd.font_26.prepareLetters(MENUPHASE.values()[i].getname().toCharArray());				
				gd.font_22.prepareLetters(("登録全国飛距離競出来外部利用必要無料個人情報一旦閉度押最大値増加蹴強変更購入咲夜空間拡張能力強化長").toCharArray());	
				gd.font_22.prepareLetters(("最高速度上限出現率同一指定組人員背景見目趣味素天井壁存在所持消費競技役立項目選択可能機能解放他足使").toCharArray());
				gd.font_22.prepareLetters(("掛合演出競技画面移行現在材容外設定鈍化増疲紅魔館廊下無限済下項目既用調整速度関準備内音量時像古機種場合").toCharArray());
			}						
			gd.Loaded_Menus = true;
		}		
	}
	
	@Override
	public void plusEndSceneRelease() {
			
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		if(e.getAction()==KeyEvent.ACTION_DOWN && e.getKeyCode()==KeyEvent.KEYCODE_BACK){
			getma().GameFinish();
		}
		return false;
	}	
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		mc.onUpdate();
		if(phase==PHASE.MAIN){
			mcount_notouch++;
			// 3600 idle ticks in MAIN earn the idle medal; at 60 updates per second that is one
			// minute with no touch.
			if(!pd.isGotMedal(ENUM_MEDAL.NEOCHI) && mcount_notouch >= 3600){ mc.setPreserveMedal(ENUM_MEDAL.NEOCHI); }
		}
				 	
		batchDetLoop();
	}	
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {
		// Stores the touch point in the shared pos field for the base class.
		pos.x=pte.getX(); pos.y=pte.getY();
		if(pte.getAction()==TouchEvent.ACTION_DOWN){
		  	mcount_notouch = 0;
			if(phase==PHASE.MAIN){
				
				if(mphase == null){
					for(int i = 0 ; i < bts_menu.length;i++){
						// LASTTEAM is armed only when a full last team exists, so its greyed
						// button ignores touches.
						if(i != MENUPHASE.LASTTEAM.ordinal()){ bts_menu[i].checkTouch();}
						else if(canLastTeam){bts_menu[i].checkTouch();}
					}
				}else if(mphase == MENUPHASE.SHOP){
					// On the shop list, back and all six items respond; item pages respond only to
					// buy/cancel, or to their item grid before one is picked.
					if(shopphase == null){
						bt_back.checkTouch();
						for(BTTextSprite bts:bt_shops){bts.checkTouch();}
					}
					else if(shopphase == SHOPPHASE.MANA){
						bt_shop_buy.checkTouch();
						bt_shop_cancel.checkTouch();
					}
					else if(shopphase == SHOPPHASE.GAGE){
						if(!gages_buy){
							for(BTTextSprite bts:bt_shop_gages){ bts.checkTouch();}
							bt_shop_cancel.checkTouch();
						}
						else{
							bt_shop_buy.checkTouch();
							bt_shop_cancel.checkTouch();
						}
					}
					else if(shopphase == SHOPPHASE.SAKUYA){
						bt_shop_buy.checkTouch();
						bt_shop_cancel.checkTouch();
					}
					else if(shopphase == SHOPPHASE.GIMMICK){
						if(!gimmick_buy){
							for(BTTextSprite bts:bt_shop_gimmicks){ bts.checkTouch();}
							bt_shop_cancel.checkTouch();
						}
						else{
							bt_shop_buy.checkTouch();
							bt_shop_cancel.checkTouch();
						}
					}
					else if(shopphase == SHOPPHASE.MIRROR){
						bt_shop_buy.checkTouch();
						bt_shop_cancel.checkTouch();
					}
					else if(shopphase == SHOPPHASE.STAGE){
						if(!stage_buy){
							for(BTTextSprite bts:bt_shop_stages){ bts.checkTouch();}
							bt_shop_cancel.checkTouch();
						}
						else{
							bt_shop_buy.checkTouch();
							bt_shop_cancel.checkTouch();
						}						
					}
				}
				else if(mphase == MENUPHASE.SCOUT){
					if(scoutphase == SCOUTPHASE.MAIN){
						bt_back.checkTouch();
						for(BTsprite bts:bt_scouts){bts.checkTouch();}
					}
					else if(scoutphase == SCOUTPHASE.CHECK){
						bt_scout_yes.checkTouch();
						bt_scout_no.checkTouch();						
					}
					else if(scoutphase == SCOUTPHASE.BOUGHT){
						bt_scout_yes.checkTouch();											
					}
				}
				else if(mphase == MENUPHASE.PREPARE){
					if(preparephase == null){
						bt_back.checkTouch();
						for(BTTextSprite bts:bt_prepares){bts.checkTouch();}
					}
					else if(preparephase == PREPAREPHASE.GIMMICK){
						bt_prepare_ok.checkTouch();
						for(BTTextSprite bts:bt_prepare_gimmicks){ bts.checkTouch(); }
					}
					else if(preparephase == PREPAREPHASE.GAGES){
						bt_prepare_ok.checkTouch();
						for(BTTextSprite bts:bt_prepare_gages){ bts.checkTouch(); }
					}
					else if(preparephase == PREPAREPHASE.STAGE){
						bt_prepare_ok.checkTouch();
						for(int i = 0 ; i < bt_prepare_stages.length; i++){
							// Only unlocked stages are armed, so greyed, locked stages cannot be
							// chosen.
							if(pd.stageUnlock[i]){ bt_prepare_stages[i].checkTouch();}
						}
					}					
				}
				else if(mphase == MENUPHASE.SYSTEM){
					if(systemphase == SYSTEMPHASE.MAIN){
						bt_back.checkTouch();
						for(BTTextSprite bts:bt_systems){bts.checkTouch();}
					}
					else if(systemphase == SYSTEMPHASE.SOUND){
						bt_systems_ok.checkTouch();
						bt_systems_deafult.checkTouch();
						bt_system_change_volse.checkTouch();
						bt_system_change_volbgm.checkTouch();
					}else if(systemphase == SYSTEMPHASE.LIGHT){
						bt_systems_ok.checkTouch();
						bt_systems_deafult.checkTouch();
						bt_system_change.checkTouch();
					}else if(systemphase == SYSTEMPHASE.MATCHUPCUT){
						bt_systems_ok.checkTouch();
						bt_systems_deafult.checkTouch();
						bt_system_change.checkTouch();
					}else if(systemphase == SYSTEMPHASE.EXMUSICLOOP){
						bt_systems_ok.checkTouch();
						bt_systems_deafult.checkTouch();
						bt_system_change.checkTouch();
					}
				}
				else if(mphase == MENUPHASE.RANKING){
					mphase = null;
					window_rank.setVisible(false);
				}
			}
			else if(phase==PHASE.ENDINFO){
				window_rank.setVisible(false);
				String s = "ランキングにスコアを登録し、\n全国のプレイヤーと飛距離を\n競いあうことが出来ます。\n外部サイトを利用するので、\nユーザー登録が必要です。\n（無料、個人情報の登録必要なし）。\nタッチで一旦閉じるので、\nもう一度ランキングボタンを\n押してください";
				text_rank.setText(s);
				text_rank.setPosition(window_rank.getWidth() / 2 - text_rank.getWidth() / 2, window_rank.getHeight() / 2 - text_rank .getHeight() / 2);
				phase = PHASE.MAIN;
				pd.flag_endEvent = true;
				SPUtil.getInstance(getma()).save_common(pd.flag_endEvent, "flag_endEvent");
			}
		}
		else if(pte.getAction()==TouchEvent.ACTION_UP || pte.getAction()==TouchEvent.ACTION_CANCEL){
		  	mcount_notouch = 0;
			if(phase==PHASE.MAIN){
				
				if(mphase == null){
					// Start: MOVE blocks further input; the top bar scales to cover the screen
					// over 0.3 s, then a 0.1 s delay whose listener ends this scene and loads team
					// select.
					if(bts_menu[MENUPHASE.GOSELECT.ordinal()].checkRelease()){//ゲームスタート
						
						phase = PHASE.MOVE;
						gd.pse(SOUNDS.SELECT);
						text_main.registerEntityModifier(new AlphaModifier(0.2f, 1.0f, 0.0f));
						rect_black.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.3f, 1.0f, 10.0f),
																					 new DelayModifier(0.1f, new IEntityModifier.IEntityModifierListener() {
																						 @Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }
																						 @Override public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
																							EndSceneRelease();
																							getma().CallLoadingScene(new TeamSelectScene(getma()),true);		
																						} }
		    															))
		    			);
						
					}else if(bts_menu[MENUPHASE.LASTTEAM.ordinal()].checkRelease()){//前回のチームで開始
						
						phase = PHASE.MOVE;
						gd.pse(SOUNDS.SELECT);
						text_main.registerEntityModifier(new AlphaModifier(0.2f, 1.0f, 0.0f));
						rect_black.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.3f, 1.0f, 10.0f),
																					 new DelayModifier(0.1f, new IEntityModifier.IEntityModifierListener() {
																						 @Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }
																						 @Override public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
																							EndSceneRelease();
																							getma().CallLoadingScene(new MainScene(getma()),true);	
																						} }
		    															))
		    			);
		
					}else if(bts_menu[MENUPHASE.SHOP.ordinal()].checkRelease()){//強化/購入
						
						setLeftBlack(MENUPHASE.SHOP);
						
					}else if(bts_menu[MENUPHASE.SCOUT.ordinal()].checkRelease()){//スカウト
						
						setLeftBlack(MENUPHASE.SCOUT);
						
					}else if(bts_menu[MENUPHASE.PREPARE.ordinal()].checkRelease()){//競技設定準備
						
						setLeftBlack(MENUPHASE.PREPARE);
						
					}else if(bts_menu[MENUPHASE.RANKING.ordinal()].checkRelease()){//ランキング
						
						// The first press only shows the explanation window and saves that it was
						// seen; later presses call scc.show on the activity.
						gd.pse(SOUNDS.CLICK);
						if (!pd.isNoticedRanking) {
							mphase = MENUPHASE.RANKING;
							pd.isNoticedRanking = true;
							window_rank.setVisible(true);
							SPUtil.getInstance(getma()).save_common(pd.isNoticedRanking, "isNoticedRanking");
						}
						else{
							getma().scc.show();
						}
		
					}else if(bts_menu[MENUPHASE.RECORD.ordinal()].checkRelease()){//レコード/メダル
						
						// The counter is raised and saved before the fade so the record-viewing
						// medal check in prepare sees it on return.
						phase = PHASE.MOVE;
						gd.pse(SOUNDS.CLICK);
						pd.count_record++;
						SPUtil.getInstance(getma()).save_common(pd.count_record, "count_record");
						setFadeOut(0.4f, Color.BLACK, new IEntityModifier.IEntityModifierListener() {
								@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }
								@Override public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
								EndSceneRelease();
								getma().CallLoadingScene(new RecordScene(getma()),true); } });					
		
					}else if(bts_menu[MENUPHASE.HOWTO.ordinal()].checkRelease()){//ゲームの遊び方
						
						phase = PHASE.MOVE;
						gd.pse(SOUNDS.CLICK);
						setFadeOut(0.4f, Color.BLACK, new IEntityModifier.IEntityModifierListener() {
								@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }
								@Override public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
								EndSceneRelease();
								getma().CallLoadingScene(new HowtoScene(getma()),true); } });					
		
					}else if(bts_menu[MENUPHASE.TOUHOU.ordinal()].checkRelease()){//東方雛ちゃんシリーズ
						
						gd.pse(SOUNDS.CLICK);
						// Opens an external page; the menu stays in MAIN.
						callURL("https://apps.example/series.html");
						
					}else if(bts_menu[MENUPHASE.SYSTEM.ordinal()].checkRelease()){//システム設定
						
						setLeftBlack(MENUPHASE.SYSTEM);
						
					}
					
				}else if(mphase == MENUPHASE.SHOP){
					
					if(shopphase == null){
						// Back is tested first; if it was released, the list buttons are not
						// tested and setMainBlack leaves the shop.
						if(!bt_back.checkRelease()){
							for(int i = 0 ; i < bt_shops.length;i++){
								if(bt_shops[i].checkRelease()){
									// bt_shops follows SHOPPHASE order, so the index picks the
									// phase directly.
									shopphase = SHOPPHASE.values()[i];
									gd.pse(SOUNDS.CLICK);
									// Single-step items (mana, Sakuya, mirror) slide the detail
									// text in from x 800 to centre and raise buy/cancel from 480
									// to 360.
									if(i == SHOPPHASE.MANA.ordinal()){
										text_shop_info.setText("マナの最大値を増加させることが出来ます。");
										setManaInfomation();
										text_shop_detail.setX(800);
										text_shop_detail.registerEntityModifier(new MoveXModifier(0.2f, 800, 400 - text_shop_detail.getWidth()/2));
										bt_shop_buy.registerEntityModifier(new MoveYModifier(0.2f, 480, 360));
										bt_shop_cancel.registerEntityModifier(new MoveYModifier(0.2f, 480, 360));
									}
									else if(i == SHOPPHASE.GAGE.ordinal()){
										text_shop_info.setText("蹴りゲージの強さのレベルや\nゲージカーソルの速度変更を購入できます。");	
										// k/2 picks the row: k 0 and 1 go to y 160, k 2 and 3 to y
										// 260.
										int k  = 0 ;
										for(BTTextSprite bts:bt_shop_gages){
											bts.setVisible(true);bts.setY(480f); bts.clearEntityModifiers();
											bts.registerEntityModifier(new MoveYModifier(0.2f, 480, (k/2)*100+160));
											k++;
										}
										bt_shop_cancel.setVisible(true);
										bt_shop_cancel.registerEntityModifier(new MoveYModifier(0.2f, 480, 360));
										// No item chosen yet, so cancel reads as back and leaves
										// the page.
										bt_shop_cancel.setText("もどる");								
									}
									else if(i == SHOPPHASE.SAKUYA.ordinal()){
										text_shop_info.setText("咲夜の空間拡張能力を強化し、\nステージの長さを強化します。\nまた、最高速度の上限が上がります。");
										setSakuyaInfomation();
										text_shop_detail.setX(800);
										text_shop_detail.registerEntityModifier(new MoveXModifier(0.2f, 800, 400 - text_shop_detail.getWidth()/2));
										bt_shop_buy.registerEntityModifier(new MoveYModifier(0.2f, 480, 360));
										bt_shop_cancel.registerEntityModifier(new MoveYModifier(0.2f, 480, 360));
									}
									else if(i == SHOPPHASE.GIMMICK.ordinal()){
										text_shop_info.setText("プラスギミックの出現率を強化できます。");	
										for(BTTextSprite bts:bt_shop_gimmicks){
											bts.setVisible(true);bts.setY(480f); bts.clearEntityModifiers();
											bts.registerEntityModifier(new MoveYModifier(0.2f, 480, 220));
										}
										bt_shop_cancel.setVisible(true);
										bt_shop_cancel.registerEntityModifier(new MoveYModifier(0.2f, 480, 360));
										bt_shop_cancel.setText("もどる");
									}
									else if(i == SHOPPHASE.MIRROR.ordinal()){
										text_shop_info.setText("キッカー、ボーラー、サポーターに\n同一のキャラクターを指定することができるようになります。\nレミリアとレミリアを組ませたり、\n3人全員を咲夜にしたり出来ます。");
										setMirrorInfomation();
										text_shop_detail.setX(800);
										text_shop_detail.registerEntityModifier(new MoveXModifier(0.2f, 800, 400 - text_shop_detail.getWidth()/2));
										bt_shop_buy.registerEntityModifier(new MoveYModifier(0.2f, 480, 360));
										bt_shop_cancel.registerEntityModifier(new MoveYModifier(0.2f, 480, 360));
									}
									else if(i == SHOPPHASE.STAGE.ordinal()){
										text_shop_info.setText("プレイするステージを購入し、背景を変更できます。\nあくまで見た目が変わるだけの趣味要素です。\nどのステージでも天井と壁が存在します。");	
										int k  = 0 ;
										for(BTTextSprite bts:bt_shop_stages){
											bts.setVisible(true); bts.setY(480f);bts.clearEntityModifiers();
											bts.registerEntityModifier(new MoveYModifier(0.2f, 480, (k/2)*100+160));
											k++;
										}
										bt_shop_cancel.setVisible(true);
										bt_shop_cancel.registerEntityModifier(new MoveYModifier(0.2f, 480, 360));
										bt_shop_cancel.setText("もどる");	
									}
									
									// Text is recentred after its content changes; list buttons
									// slide off right and hide, and the HUD back button leaves
									// because cancel now closes the page.
									text_shop_info.setX(400 - text_shop_info.getWidth()/2);
									for(BTTextSprite bts:bt_shops){ bts.registerEntityModifier(new MoveXModifier(0.2f, bts.getX(), 800, getDel()));	}									
									detBT_BACK();
									break;
								}
							}
						}else{
							setMainBlack();
						}
					}
					else if(shopphase == SHOPPHASE.MANA){
						
						if(bt_shop_buy.checkRelease()){
							// The price is read before extendMana is raised, so the current
							// level's price is charged; the buy button is shown only when
							// setManaInfomation found enough points.
							pd.minusPoint(getManaPrice());
							text_shop_point.setText("所持ポイント:"+pd.point);
							pd.extendMana++;
							setManaInfomation();
							setWindowNotice("マナ最大値を強化しました！");
							gd.pse(SOUNDS.LVUP);
							// Max mana is 30 + 5 per level, so the medal comes at extendMana 14
							// (30 + 70 = 100), which is also where buying stops.
							if(!pd.isGotMedal(ENUM_MEDAL.MARYOKUNOHONRYU) && pd.extendMana*5+30 >= 100){ mc.setPreserveMedal(ENUM_MEDAL.MARYOKUNOHONRYU); }
							SPUtil.getInstance(getma()).save_common(pd.extendMana, "extendMana");
						}
						else if(bt_shop_cancel.checkRelease()){
							gd.pse(SOUNDS.CANCEL);
							// Back to the list: list buttons slide in from x 800 to their column,
							// and buy, cancel and detail slide out and hide.
							shopphase = null;
							text_shop_info.setText("ポイントを消費し、競技に役に立つ\n項目などを強化できます。");
							text_shop_info.setPosition(400 - text_shop_info.getWidth()/2, 70f);
							setBT_BACK();
							
							for(int i = 0 ; i < bt_shops.length; i++){
								bt_shops[i].setVisible(true); 
								bt_shops[i].registerEntityModifier(new MoveXModifier(0.2f, 800, 140+320*(i%2)));
							}																					
							bt_shop_buy.registerEntityModifier(new MoveYModifier(0.2f, bt_shop_buy.getY(), 480, getDel()) );
							bt_shop_cancel.registerEntityModifier(new MoveYModifier(0.2f, bt_shop_buy.getY(), 480, getDel()) );
							text_shop_detail.registerEntityModifier(new MoveXModifier(0.2f,text_shop_detail.getX(), 800, getDel()));
							
						}
					}					
					else if(shopphase == SHOPPHASE.GAGE){
						// Two steps: first pick one of the four gauge items, then buy or cancel
						// it.
						if(!gages_buy){
							if(!bt_shop_cancel.checkRelease()){
								for(int i = 0 ; i < bt_shop_gages.length;i++){
									if(bt_shop_gages[i].checkRelease()){
										// Remembers the pick and drops every gauge button,
										// clearing any running slide first so the drop is not
										// overridden.
										gages_buy = true;										
										selGages = i;
										for(BTTextSprite bts:bt_shop_gages){ bts.clearEntityModifiers();
										bts.registerEntityModifier(new MoveYModifier(0.2f, bts.getY(), 480, getDel()));	}									
										setShopGagesInfomation();										
										gd.pse(SOUNDS.CLICK);
										bt_shop_buy.registerEntityModifier(new MoveYModifier(0.2f, 480, 360));
										text_shop_detail.setVisible(true);
										text_shop_detail.setPosition(800, 200);
										text_shop_detail.registerEntityModifier(new MoveXModifier(0.2f, 800, 400 - text_shop_detail.getWidth()/2));
										break;
									}
								}
							}
							else{
								shopphase = null;
								text_shop_info.setText("ポイントを消費し、競技に役に立つ\n項目などを強化できます。");	
								text_shop_info.setPosition(400 - text_shop_info.getWidth()/2, 70f);
								for(int i = 0 ; i < bt_shops.length; i++){
									bt_shops[i].setVisible(true); 
									bt_shops[i].registerEntityModifier(new MoveXModifier(0.2f, 800, 140+320*(i%2)));
								}																					
								for(BTTextSprite bts:bt_shop_gages){ bts.registerEntityModifier(new MoveYModifier(0.2f, bts.getY(), 480, getDel()));	}
								bt_shop_cancel.registerEntityModifier(new MoveYModifier(0.2f, bt_shop_buy.getY(), 480, getDel()) );
								setBT_BACK();
								gd.pse(SOUNDS.CANCEL);
							}
						}
						else{
							if(bt_shop_buy.checkRelease()){
								// The price is deducted before setGagesExtend raises the cap,
								// because getGagesPrice depends on the cap; e.g. the first height
								// purchase costs 3000 and the second 6500.
								pd.minusPoint(getGagesPrice(selGages));
								text_shop_point.setText("所持ポイント:"+pd.point);
								setGagesExtend(selGages);		
								setWindowNotice(getGagesGots(selGages));
								gd.pse(SOUNDS.LVUP);
								// Refreshes the page for the new level; after the second height or
								// power purchase getOrderGages is true and the page shows it as
								// done.
								setShopGagesInfomation();
							}
							else if(bt_shop_cancel.checkRelease()){
								// Cancel in the buy view returns to the gauge grid, not to the
								// shop list.
								bt_shop_cancel.setText("もどる");								
								bt_shop_buy.registerEntityModifier(new MoveYModifier(0.2f, bt_shop_buy.getY(), 480, getDel()) );
								selGages = -1;
								gages_buy=false;
								text_shop_detail.registerEntityModifier(new MoveXModifier(0.2f, text_shop_detail.getX(), 800, getDel()));
								int k  = 0 ;
								for(BTTextSprite bts:bt_shop_gages){ bts.setVisible(true); bts.setY(480f); bts.clearEntityModifiers();
									bts.registerEntityModifier(new MoveYModifier(0.2f, 480, (k/2)*100+160));
									k++;
								}
								gd.pse(SOUNDS.CANCEL);
							}
						}
					}
					else if(shopphase == SHOPPHASE.SAKUYA){
						if(bt_shop_buy.checkRelease()){
							// The price uses extendLV before the increment: 0 costs 10000, 1 costs
							// 30000, 2 costs 55000; the medal comes at level 3, the maximum.
							pd.minusPoint(getSakuyaPrice());
							text_shop_point.setText("所持ポイント:"+pd.point);
							pd.extendLV++;
							setSakuyaInfomation();
							setWindowNotice("咲夜の能力を強化しました！");
							gd.pse(SOUNDS.LVUP);
							if(!pd.isGotMedal(ENUM_MEDAL.SUPERSAKUYA) && pd.extendLV >= 3){ mc.setPreserveMedal(ENUM_MEDAL.SUPERSAKUYA);}
							SPUtil.getInstance(getma()).save_common(pd.extendLV, "extendLV");
						}
						else if(bt_shop_cancel.checkRelease()){
							shopphase = null;
							text_shop_info.setText("ポイントを消費し、競技に役に立つ\n項目などを強化できます。");
							text_shop_info.setPosition(400 - text_shop_info.getWidth()/2, 70f);
							setBT_BACK();
							
							for(int i = 0 ; i < bt_shops.length; i++){
								bt_shops[i].setVisible(true); 
								bt_shops[i].registerEntityModifier(new MoveXModifier(0.2f, 800, 140+320*(i%2)));
							}																					
							bt_shop_buy.registerEntityModifier(new MoveYModifier(0.2f, bt_shop_buy.getY(), 480, getDel()) );
							bt_shop_cancel.registerEntityModifier(new MoveYModifier(0.2f, bt_shop_buy.getY(), 480, getDel()) );
							text_shop_detail.registerEntityModifier(new MoveXModifier(0.2f,text_shop_detail.getX(), 800, getDel()));
							gd.pse(SOUNDS.CANCEL);
						}
					}
					else if(shopphase == SHOPPHASE.GIMMICK){
						// Same two-step pattern as gauges: pick a gimmick, then buy or cancel.
						if(!gimmick_buy){
							if(!bt_shop_cancel.checkRelease()){
								for(int i = 0 ; i < bt_shop_gimmicks.length;i++){
									if(bt_shop_gimmicks[i].checkRelease()){
										gimmick_buy = true;										
										selGimmick = i;
										for(BTTextSprite bts:bt_shop_gimmicks){ bts.clearEntityModifiers();
										bts.registerEntityModifier(new MoveYModifier(0.2f, bts.getY(), 480, getDel()));	}									
										setShopGimmickInfomation();										
										bt_shop_buy.registerEntityModifier(new MoveYModifier(0.2f, 480, 360));
										text_shop_detail.setVisible(true);
										text_shop_detail.setPosition(800, 200);
										text_shop_detail.registerEntityModifier(new MoveXModifier(0.2f, 800, 400 - text_shop_detail.getWidth()/2));
										gd.pse(SOUNDS.CLICK);
										break;
									}
								}
							}
							else{								
								shopphase = null;
								text_shop_info.setText("ポイントを消費し、競技に役に立つ\n項目などを強化できます。");	
								text_shop_info.setPosition(400 - text_shop_info.getWidth()/2, 70f);
								for(int i = 0 ; i < bt_shops.length; i++){
									bt_shops[i].setVisible(true); 
									bt_shops[i].registerEntityModifier(new MoveXModifier(0.2f, 800, 140+320*(i%2)));
								}																					
								for(BTTextSprite bts:bt_shop_gimmicks){ bts.registerEntityModifier(new MoveYModifier(0.2f, bts.getY(), 480, getDel()));	}
								bt_shop_cancel.registerEntityModifier(new MoveYModifier(0.2f, bt_shop_buy.getY(), 480, getDel()) );
								setBT_BACK();
								gd.pse(SOUNDS.CANCEL);
							}
						}
						else{
							if(bt_shop_buy.checkRelease()){
								// Charged by the current cap (1 costs 3500, 2 costs 6000, any
								// other cap 12000); the active level is then set to the new cap so
								// the upgrade takes effect at once, and both values are saved
								// under keys with the index appended.
								pd.minusPoint(getGimmickPrice(pd.cap_gmlv[selGimmick]));
								text_shop_point.setText("所持ポイント:"+pd.point);
								pd.cap_gmlv[selGimmick]++;
								pd.gmlv[selGimmick] = pd.cap_gmlv[selGimmick];
								setWindowNotice(ENUM_PLUSGIMMICKS.values()[selGimmick].getName()+"の出現率を強化しました！");
								setShopGimmickInfomation();
								gd.pse(SOUNDS.LVUP);
								SPUtil.getInstance(getma()).save_common(pd.cap_gmlv[selGimmick], "cap_gmlv_"+selGimmick);
								SPUtil.getInstance(getma()).save_common(pd.gmlv[selGimmick], "gmlv_"+selGimmick);
								
							}
							else if(bt_shop_cancel.checkRelease()){
								gd.pse(SOUNDS.CANCEL);
								bt_shop_cancel.setText("もどる");								
								bt_shop_buy.registerEntityModifier(new MoveYModifier(0.2f, bt_shop_buy.getY(), 480, getDel()) );
								selGimmick = -1;
								gimmick_buy=false;
								text_shop_detail.registerEntityModifier(new MoveXModifier(0.2f, text_shop_detail.getX(), 800, getDel()));
								for(BTTextSprite bts:bt_shop_gimmicks){ bts.clearEntityModifiers(); bts.setVisible(true); bts.registerEntityModifier(new MoveYModifier(0.2f, 480, 220)); }
							}
						}
					}
					else if(shopphase == SHOPPHASE.MIRROR){
						if(bt_shop_buy.checkRelease()){
							pd.minusPoint(getMirrorPrice());
							text_shop_point.setText("所持ポイント:"+pd.point);
							// A one-time unlock; afterwards setMirrorInfomation hides buy and
							// shows the already-unlocked text.
							pd.canSameUse = true;
							setMirrorInfomation();
							gd.pse(SOUNDS.LVUP);
							setWindowNotice("同一キャラ選択可能機能を\n解放しました！");
							SPUtil.getInstance(getma()).save_common(pd.canSameUse, "canSameUse");
						}
						else if(bt_shop_cancel.checkRelease()){
							shopphase = null;
							text_shop_info.setText("ポイントを消費し、競技に役に立つ\n項目などを強化できます。");
							text_shop_info.setPosition(400 - text_shop_info.getWidth()/2, 70f);
							setBT_BACK();
							
							for(int i = 0 ; i < bt_shops.length; i++){
								bt_shops[i].setVisible(true); 
								bt_shops[i].registerEntityModifier(new MoveXModifier(0.2f, 800, 140+320*(i%2)));
							}																					
							bt_shop_buy.registerEntityModifier(new MoveYModifier(0.2f, bt_shop_buy.getY(), 480, getDel()) );
							bt_shop_cancel.registerEntityModifier(new MoveYModifier(0.2f, bt_shop_buy.getY(), 480, getDel()) );
							text_shop_detail.registerEntityModifier(new MoveXModifier(0.2f,text_shop_detail.getX(), 800, getDel()));
							gd.pse(SOUNDS.CANCEL);
						}
					}
					else if(shopphase == SHOPPHASE.STAGE){
						// Same two-step pattern: pick a stage, then buy or cancel.
						if(!stage_buy){
							if(!bt_shop_cancel.checkRelease()){
								for(int i = 0 ; i < bt_shop_stages.length;i++){
									if(bt_shop_stages[i].checkRelease()){
										stage_buy = true;
										selStage = i;
										for(BTTextSprite bts:bt_shop_stages){
											bts.clearEntityModifiers();
											bts.registerEntityModifier(new MoveYModifier(0.2f, bts.getY(), 480, getDel()));
										}										
										setShopStageInfomation();
										bt_shop_buy.registerEntityModifier(new MoveYModifier(0.2f, 480, 360));
										text_shop_detail.setVisible(true);
										text_shop_detail.setPosition(800, 200);
										text_shop_detail.registerEntityModifier(new MoveXModifier(0.2f, 800, 400 - text_shop_detail.getWidth()/2));
										gd.pse(SOUNDS.CLICK);
										break;
									}
								}
							}
							else{								
								shopphase = null;
								text_shop_info.setText("ポイントを消費し、競技に役に立つ\n項目などを強化できます。");	
								text_shop_info.setPosition(400 - text_shop_info.getWidth()/2, 70f);
								for(int i = 0 ; i < bt_shops.length; i++){
									bt_shops[i].setVisible(true); 
									bt_shops[i].registerEntityModifier(new MoveXModifier(0.2f, 800, 140+320*(i%2)));
								}																					
								for(BTTextSprite bts:bt_shop_stages){ bts.registerEntityModifier(new MoveYModifier(0.2f, bts.getY(), 480, getDel()));	}
								bt_shop_cancel.registerEntityModifier(new MoveYModifier(0.2f, bt_shop_buy.getY(), 480, getDel()) );
								setBT_BACK();
								gd.pse(SOUNDS.CANCEL);
							}
						}
						else{
							if(bt_shop_buy.checkRelease()){
								// Price comes from the stage enum; the unlock is saved under a
								// per-index key and makes the stage selectable in prepare.
								pd.minusPoint(ENUM_STAGEDATA.values()[selStage].getPrice());
								text_shop_point.setText("所持ポイント:"+pd.point);
								pd.stageUnlock[selStage] = true;								
								setWindowNotice(ENUM_STAGEDATA.values()[selStage].getName()+"を解放しました！");
								setShopStageInfomation();
								gd.pse(SOUNDS.LVUP);
								SPUtil.getInstance(getma()).save_common(pd.stageUnlock[selStage], "stageUnlock_"+selStage);
							}
							else if(bt_shop_cancel.checkRelease()){
								bt_shop_cancel.setText("もどる");								
								bt_shop_buy.registerEntityModifier(new MoveYModifier(0.2f, bt_shop_buy.getY(), 480, getDel()) );
								selStage = -1;
								stage_buy=false;
								text_shop_detail.registerEntityModifier(new MoveXModifier(0.2f, text_shop_detail.getX(), 800, getDel()));
								int k  = 0 ;
								for(BTTextSprite bts:bt_shop_stages){ bts.setVisible(true); bts.setY(480f); bts.clearEntityModifiers();
									bts.registerEntityModifier(new MoveYModifier(0.2f, 480, (k/2)*100+160));
									k++;
								}
								gd.pse(SOUNDS.CANCEL);
							}
						}
					}
					
					
					
				}else if(mphase == MENUPHASE.SCOUT){
					
					if(scoutphase == SCOUTPHASE.MAIN){						
						// On the character row both back and the scout buttons are tested on
						// release.
						if(bt_back.checkRelease()){ setMainBlack(); }
						for(int i = 0 ; i < bt_scouts.length; i++){
							if(bt_scouts[i].checkRelease()){
								selscout = i;
								scoutphase = SCOUTPHASE.CHECK;
								// The chosen portrait grows to 1.4x while moving to screen centre
								// (400,240 minus half its size); the others drop to y 480.
								bt_scouts[i].registerEntityModifier(new ParallelEntityModifier(
										new ScaleModifier(0.2f, 1.0f, 1.4f),
										new MoveModifier(0.2f, bt_scouts[i].getX(), 400-bt_scouts[i].getWidth()/2, bt_scouts[i].getY(), 240-bt_scouts[i].getHeight()/2)
									 )
								);
								for(int k = 0 ; k < bt_scouts.length;k++){
									if(k!=i){ bt_scouts[k].registerEntityModifier(new MoveYModifier(0.2f, bt_scouts[k].getY(), 480)); }
								}
								
								detBT_BACK();
								// Index 4 also requires every other character to be scouted, so it
								// gets a longer explanation.
								if(selscout != 4){
									text_scout_info.setText("このキャラクターをスカウトします。\n必要ポイントは"+getScoutPrice(selscout)+"です。");
								}else{
									text_scout_info.setText("このキャラクターをスカウトします。\n他のキャラクターを全てスカウトした上で\n必要ポイントは"+getScoutPrice(selscout)+"です。");
								}
								text_scout_info.setPosition(400 - text_scout_info.getWidth()/2, 70f);
								gd.pse(SOUNDS.CLICK);
								bt_scout_no.setVisible(true);
								// Yes appears only with enough points and, for index 4, only once
								// the four characters it depends on are unlocked; otherwise no
								// explains why.
								if(pd.isenoughPoint(getScoutPrice(selscout))){
									bt_scout_yes.setVisible(true);
									bt_scout_no.setText("やっぱやめ");
									if(selscout==4 && (!pd.unlock[ENUM_CHARA.FLANDRE.ordinal()] || !pd.unlock[ENUM_CHARA.RUMIA.ordinal()] || !pd.unlock[ENUM_CHARA.CHIRNO.ordinal()] || !pd.unlock[ENUM_CHARA.DAIYOSEI.ordinal()] )){
										bt_scout_yes.setVisible(false);
										bt_scout_no.setText("まだスカウト\nできない！");
									}
									
								}
							    else{
								   bt_scout_yes.setVisible(false);
								   bt_scout_no.setText("ポイントが\n足りない！");
							    }
							}
						}
					}else if(scoutphase == SCOUTPHASE.CHECK){
						
						if(bt_scout_yes.checkRelease()){
							scoutphase = SCOUTPHASE.BOUGHT;
							pd.minusPoint(getScoutPrice(selscout));
							text_scout_point.setText("所持ポイント:"+pd.point);
							// Scout slot i maps to character slot i+5 in both the unlock flags and
							// gd.cdc names.
							pd.unlock[selscout+5] = true;
							text_scout_info.setText("「"+gd.cdc[selscout+5].name+"」をスカウトしました！");
							text_scout_info.setPosition(400 - text_scout_info.getWidth()/2, 70f);
							bt_scouts[selscout].registerEntityModifier(
									new ParallelEntityModifier(new ScaleModifier(0.4f, 1.0f, 3.0f), new AlphaModifier(0.4f, 1.0f, 0.0f))
							);
							bt_scout_no.setVisible(false);
							bt_scout_yes.setVisible(true);
							bt_scout_yes.setText("OK");
							bt_scout_yes.setX(400-bt_scout_yes.getWidth()/2);
							gd.pse(SOUNDS.LVUP);
							
							// One medal when character slots 5 to 8 are all unlocked, another when
							// slot 9 is.
							if(!pd.isGotMedal(ENUM_MEDAL.KOUMAKYOZEI) && pd.unlock[5] && pd.unlock[6] && pd.unlock[7] && pd.unlock[8]){
								mc.setPreserveMedal(ENUM_MEDAL.KOUMAKYOZEI);
							}
							if(!pd.isGotMedal(ENUM_MEDAL.RANNYUSYA) && pd.unlock[9]){
								mc.setPreserveMedal(ENUM_MEDAL.RANNYUSYA);
							}
							SPUtil.getInstance(getma()).save_common(pd.unlock[selscout+5], "unlock_"+(selscout+5));
						}
						else if(bt_scout_no.checkRelease()){
							// No/back: scouted characters stay hidden, the rest slide back from
							// 480 to 260, and the chosen one returns to x 60 + 150·index at scale
							// 1.
							scoutphase = SCOUTPHASE.MAIN;
							for(int i = 0 ; i < bt_scouts.length;i++){
								if(pd.unlock[i+5]){ bt_scouts[i].setVisible(false); }
								else{ bt_scouts[i].setVisible(true); }								
								if(i!=selscout){ bt_scouts[i].registerEntityModifier(new MoveYModifier(0.2f, 480, 260)); }
							}
							bt_scouts[selscout].registerEntityModifier(new ParallelEntityModifier(
									new ScaleModifier(0.2f, bt_scouts[selscout].getScaleX(), 1.0f),
									new MoveModifier(0.2f, bt_scouts[selscout].getX(), 60+150*selscout, bt_scouts[selscout].getY(), 260)
							));
							
							bt_scout_yes.setVisible(false);
							bt_scout_no.setVisible(false);
							selscout = -1;
							setBT_BACK();
							text_scout_info.setText("キャラクターをスカウトし使用可能にします。\n必要ポイントが高いほど強いわけではありません。");
							text_scout_info.setPosition(400 - text_scout_info.getWidth()/2, 70f);
							gd.pse(SOUNDS.CANCEL);
						}
					}					
					else if(scoutphase == SCOUTPHASE.BOUGHT){
						// OK fades out and opens the scouting event; selscout is read inside the
						// fade listener, so it must not be reset before the fade ends.
						if(bt_scout_yes.checkRelease()){
							phase=PHASE.MOVE;
							setFadeOut(1f, Color.BLACK, new IEntityModifier.IEntityModifierListener() {
								@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }
								@Override public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
								EndSceneRelease();
								ENUM_EVENT ee;
								// Slots 0 to 3 map to their own events and every other value, i.e.
								// 4, to the last one.
								if(selscout == 0){ ee = ENUM_EVENT.SCOUT_FLANDRE; }
								else if(selscout == 1){ ee = ENUM_EVENT.SCOUT_RUMIA; }
								else if(selscout == 2){ ee = ENUM_EVENT.SCOUT_CHIRNO; }
								else if(selscout == 3){ ee = ENUM_EVENT.SCOUT_DAIYOSEI; }
								else { ee = ENUM_EVENT.SCOUT_HINA; }
								
								getma().CallLoadingScene(new EventScene(getma(), ee) , false);							 
								
								} });
							gd.pse(SOUNDS.CLICK);
						}						
					}
					
				}else if(mphase == MENUPHASE.PREPARE){
					
					if(preparephase == null){
						
						if(!bt_back.checkRelease()){
							for(int i = 0 ; i < bt_prepares.length;i++){
								if(bt_prepares[i].checkRelease()){
									// bt_prepares follows PREPAREPHASE order, so the index picks
									// the phase.
									preparephase = PREPAREPHASE.values()[i];
									gd.pse(SOUNDS.CLICK);
									detBT_BACK();
									for(BTTextSprite bts:bt_prepares){ bts.registerEntityModifier(new MoveXModifier(0.2f, bts.getX(), 800, getDel())); }
									if(i == 0){
										int k  = 0;
										for(BTTextSprite bts:bt_prepare_gimmicks){ 
											bts.setVisible(true); 
											bts.registerEntityModifier(new MoveYModifier(0.2f, 480, 220));
											bts.setText(ENUM_PLUSGIMMICKS.values()[k].getName()+"\nレベル"+pd.gmlv[k]);
											k++; 
										}
										text_prepare_info.setText("プラスギミック出現率を調整します。\nレベルが高いほど多く出現し、0だと出現しません。\nレベル上限は「強化/購入」から上げられます。");
										text_prepare_info.setX(400-text_prepare_info.getWidth()/2);
									}
									else if(i==1){
										int k  = 0;
										for(BTTextSprite bts:bt_prepare_gages){ 
											bts.setVisible(true); 
											bts.registerEntityModifier(new MoveYModifier(0.2f, 480, 220)); 
											String s = getGagesName_notkaigyo(k)+"\n";
											// Height and power levels are stored from 0 and shown
											// from 1, e.g. gage_highLv 0 displays as level 1.
											if(k == 0){ s += "レベル"+(pd.gage_highLv+1); }
											else if(k == 1){ s += "レベル"+(pd.gage_powerLv+1); }
											else{ s += pd.getSpdGage_name(); }
											bts.setText(s);
											k++;
										}										
										text_prepare_info.setText("蹴りゲージの高さや威力、カーソルの速度を\n調整することが出来ます。\n「強化/購入」で強化を終えてから使用できます。");
										text_prepare_info.setX(400-text_prepare_info.getWidth()/2);
									}
									else if(i==2){
										int k = 0;
										for(BTTextSprite bts:bt_prepare_stages){
											bts.setVisible(true); 
											bts.registerEntityModifier(new MoveYModifier(0.2f, 480, (k/2)*100+160));
											// Locked stages are tinted dark; the touch-down stage
											// check keeps them from being armed.
											if(pd.stageUnlock[k]){bts.setBindColor(1.0f, 1.0f, 1.0f); }
											else{ bts.setBindColor(0.3f, 0.3f, 0.3f); }
											k++;
										}
										text_prepare_info.setText("ステージ背景を選択できます。\nどこを選んでも天井と壁は出現するのであしからず。\n現在のステージ："+pd.stage.getName());
										text_prepare_info.setX(400-text_prepare_info.getWidth()/2);
									}
									bt_prepare_ok.setVisible(true); 
									bt_prepare_ok.registerEntityModifier(new MoveYModifier(0.2f, 480, 400));
									break;
								}
							}
						}
						else{
							setMainBlack();
						}
						
					}
					else if(preparephase  == PREPAREPHASE.GIMMICK){
						
						if(!bt_prepare_ok.checkRelease()){
							for(int i = 0 ; i < bt_prepare_gimmicks.length; i++){
								if(bt_prepare_gimmicks[i].checkRelease()){
									// Cycles 0 up to the bought cap, then wraps: with cap 2 the
									// taps give 1, 2, 0, 1. Level 0 means the gimmick does not
									// appear, and each tap is saved at once.
									pd.gmlv[i]++;
									if(pd.gmlv[i] > pd.cap_gmlv[i]){ pd.gmlv[i] = 0; }
									bt_prepare_gimmicks[i].setText(ENUM_PLUSGIMMICKS.values()[i].getName()+"\nレベル"+pd.gmlv[i]);
									SPUtil.getInstance(getma()).save_common(pd.gmlv[i], "gmlv_"+i);
									gd.pse(SOUNDS.CLICK);
									break;
								}
							}
						}
						else{
							preparephase = null;
							setBT_BACK();
							text_prepare_info.setText("ゲームプレイに関わる準備を行います。");
							text_prepare_info.setX(400-text_prepare_info.getWidth()/2);
							bt_prepare_ok.registerEntityModifier(new MoveYModifier(0.2f,bt_prepare_ok.getY(),480, getDel()));
							for(BTTextSprite bts:bt_prepare_gimmicks){ bts.registerEntityModifier(new MoveYModifier(0.2f, bts.getY(), 480, getDel())); }
							for(BTTextSprite bts:bt_prepares){ bts.setVisible(true); bts.registerEntityModifier(new MoveXModifier(0.2f, 800, 400-bts.getWidth()/2)); }
							gd.pse(SOUNDS.CLICK);
						}						
					}
					else if(preparephase  == PREPAREPHASE.GAGES){
						
						if(!bt_prepare_ok.checkRelease()){
							for(int i =0 ; i < bt_prepare_gages.length;i++){
								if(bt_prepare_gages[i].checkRelease()){
									String s = getGagesName_notkaigyo(i)+"\n";
									if(i == 0){ 									
										pd.gage_highLv++;
										// Same wrap against the bought cap: with cap 1 the level
										// alternates 0 and 1 (shown as 1 and 2).
										if(pd.gage_highLv > pd.cap_gageHigh){ pd.gage_highLv = 0; }
										 s += "レベル"+(pd.gage_highLv+1);
										SPUtil.getInstance(getma()).save_common(pd.gage_highLv, "gage_highLv");
									}
									else if(i == 1){
										pd.gage_powerLv++;
										if(pd.gage_powerLv > pd.cap_gagePower){ pd.gage_powerLv = 0; }
										s += "レベル"+(pd.gage_powerLv+1);
										SPUtil.getInstance(getma()).save_common(pd.gage_powerLv, "gage_powerLv");
									}
									else{ 
										// Cursor speed has levels 0, 1 and 2, and 1 is always
										// reachable. From 1 it goes to 2 if fast is bought, else
										// to 0 if slow is bought; from 0 or 2 it returns to 1
										// unless going 2 to 0. With both bought: 1, 2, 0, 1.
										if(pd.gage_spdLv == 0){ pd.gage_spdLv = 1;}
										else if(pd.gage_spdLv == 1){ 
											if(pd.gageSpeedy){ pd.gage_spdLv = 2; }
											else if(pd.gageLow){ pd.gage_spdLv = 0; }
										}
										else if(pd.gageLow){ pd.gage_spdLv = 0; }
										else{ pd.gage_spdLv = 1; }
										s += pd.getSpdGage_name(); 
										SPUtil.getInstance(getma()).save_common(pd.gage_spdLv, "gage_spdLv");
									}
									gd.pse(SOUNDS.CLICK);
									bt_prepare_gages[i].setText(s);
									break;
								}
							}
						}
						else{
							preparephase = null;
							setBT_BACK();
							text_prepare_info.setText("ゲームプレイに関わる準備を行います。");
							text_prepare_info.setX(400-text_prepare_info.getWidth()/2);
							bt_prepare_ok.registerEntityModifier(new MoveYModifier(0.2f,bt_prepare_ok.getY(),480, getDel()));
							for(BTTextSprite bts:bt_prepare_gages){ bts.registerEntityModifier(new MoveYModifier(0.2f, bts.getY(), 480, getDel())); }
							for(BTTextSprite bts:bt_prepares){ bts.setVisible(true); bts.registerEntityModifier(new MoveXModifier(0.2f, 800, 400-bts.getWidth()/2));}
							gd.pse(SOUNDS.CLICK);
						}					
					}
					else if(preparephase  == PREPAREPHASE.STAGE){
						if(!bt_prepare_ok.checkRelease()){		
							for(int i = 0 ; i < bt_prepare_stages.length; i++){
								if(bt_prepare_stages[i].checkRelease()){
									// Stores the stage and saves its ordinal; only unlocked stages
									// reach here because only they were armed.
									pd.stage = ENUM_STAGEDATA.values()[i];
									text_prepare_info.setText("ステージ背景を選択できます。\nどこを選んでも天井と壁は出現するのであしからず。\n現在のステージ："+pd.stage.getName());
									text_prepare_info.setX(400-text_prepare_info.getWidth()/2);
									SPUtil.getInstance(getma()).save_common(pd.stage.ordinal(), "stage");
									gd.pse(SOUNDS.CLICK);
									break;
								}
							}
						}
						else{
							preparephase = null;
							setBT_BACK();
							text_prepare_info.setText("ゲームプレイに関わる準備を行います。");
							text_prepare_info.setX(400-text_prepare_info.getWidth()/2);
							bt_prepare_ok.registerEntityModifier(new MoveYModifier(0.2f,bt_prepare_ok.getY(),480, getDel()));
							for(BTTextSprite bts:bt_prepare_stages){ bts.registerEntityModifier(new MoveYModifier(0.2f, bts.getY(), 480, getDel())); }
							for(BTTextSprite bts:bt_prepares){ bts.setVisible(true); bts.registerEntityModifier(new MoveXModifier(0.2f, 800, 400-bts.getWidth()/2));}
							gd.pse(SOUNDS.CLICK);
						}
					}
					
				}else if(mphase == MENUPHASE.SYSTEM){
					
					if(systemphase==SYSTEMPHASE.MAIN){
						
						if(bt_back.checkRelease()){ setMainBlack(); }
						else{
							for(int i = 0 ; i < bt_systems.length; i++){
								if(bt_systems[i].checkRelease()){
									gd.pse(SOUNDS.CLICK);
									// Offset by one because SYSTEMPHASE.MAIN has no button.
									systemphase = SYSTEMPHASE.values()[i+1];									
									// System buttons slide off to the left edge at -width;
									// backtoSystemMain slides them back to centre.
									for(BTTextSprite bts:bt_systems){ bts.registerEntityModifier(new MoveXModifier(0.2f, bts.getX() , -bts.getWidth())); }
									if(i==0){
										text_system_info.setText("ゲーム内音量を調整します。");
										text_system_volse.setVisible(true);
										text_system_volse.registerEntityModifier(new MoveXModifier(0.2f, 800 , 250-text_system_volse.getWidth()/2));
										text_system_volbgm.setVisible(true);
										text_system_volbgm.registerEntityModifier(new MoveXModifier(0.2f, 800 , 550-text_system_volbgm.getWidth()/2));
										bt_system_change_volse.setVisible(true);
										bt_system_change_volse.setY(480);
										bt_system_change_volse.registerEntityModifier(new MoveYModifier(0.2f, 480, 230));
										bt_system_change_volbgm.setVisible(true);
										bt_system_change_volbgm.setY(480);
										bt_system_change_volbgm.registerEntityModifier(new MoveYModifier(0.2f, 480, 230));

									}
									else if(i==1){										
										text_system_info.setText("キャラクターセレクト時にキャラクターの\n画像を出さないようにします。古い機種で\nメモリが足りない場合などにオンにしてみてください。\nまた、ロード時間も軽減されます。");										
										text_system_change_common.setText("ライトモード\n現在:"+getONOFF(pd.lightmode));
										text_system_change_common.setVisible(true);
										text_system_change_common.registerEntityModifier(new MoveXModifier(0.2f, 800 , 400-text_system_change_common.getWidth()/2));
										bt_system_change.setVisible(true);
										bt_system_change.setY(480);
										bt_system_change.registerEntityModifier(new MoveYModifier(0.2f, 480, 250));
									}
									else if(i==2){										
										text_system_info.setText("マッチアップの掛け合い演出を\nカットしてそのまま競技画面に移行するようにします。");	
										text_system_change_common.setText("演出カット\n現在:"+getONOFF(pd.matchupcut));
										text_system_change_common.setVisible(true);
										text_system_change_common.registerEntityModifier(new MoveXModifier(0.2f, 800 , 400-text_system_change_common.getWidth()/2));
										bt_system_change.setVisible(true);
										bt_system_change.setY(480);
										bt_system_change.registerEntityModifier(new MoveYModifier(0.2f, 480, 250));
									}
									else{										
										text_system_info.setText("Android5.0以降、曲のループがおかしかったり\nノイズが入る問題を強制修正します。\nAndroid側の仕様のため100%直るわけでは\nありませんが一応お試しください。なおこの設定が\nオンだと終了時エラーが出ることがありますが無視して下さい。");	
										text_system_change_common.setText("特殊音楽再生\n現在:"+getONOFF(pd.exMusicLoop));
										text_system_change_common.setVisible(true);
										text_system_change_common.registerEntityModifier(new MoveXModifier(0.2f, 800 , 400-text_system_change_common.getWidth()/2));
										bt_system_change.setVisible(true);
										bt_system_change.setY(480);
										bt_system_change.registerEntityModifier(new MoveYModifier(0.2f, 480, 250));
									}
									text_system_info.setX(400 - text_system_info.getWidth()/2);
									bt_systems_ok.setVisible(true);
									bt_systems_ok.setY(480);
									bt_systems_ok.registerEntityModifier(new MoveYModifier(0.2f, 480, 380));
									bt_systems_deafult.setVisible(true);
									bt_systems_deafult.setY(480);
									bt_systems_deafult.registerEntityModifier(new MoveYModifier(0.2f, 480, 380));
									detBT_BACK();
								}
							}
						}						
					}
					else if(systemphase == SYSTEMPHASE.SOUND){							
						// Volume changes apply live through gd.setVol and bgm[0], but in this
						// scene they are saved only when OK is pressed.
						if(bt_systems_ok.checkRelease()){
							backtoSystemMain();
							text_system_volse.registerEntityModifier(new MoveXModifier(0.2f, text_system_volse.getX(), 800, getDel()));
							text_system_volbgm.registerEntityModifier(new MoveXModifier(0.2f, text_system_volbgm.getX(), 800, getDel()));
							bt_system_change_volse.registerEntityModifier(new MoveYModifier(0.2f, bt_system_change_volse.getY(),480, getDel()));
							bt_system_change_volbgm.registerEntityModifier(new MoveYModifier(0.2f, bt_system_change_volbgm.getY(),480, getDel()));
							SPUtil.getInstance(getma()).save_common(pd.vol_bgm, "vol_bgm");						
							SPUtil.getInstance(getma()).save_common(pd.vol_se, "vol_se");	
							gd.pse(SOUNDS.CLICK);
						}		
						else if(bt_systems_deafult.checkRelease()){
							
							// Default level 3 for both volumes, applied live like the other
							// changes.
							pd.vol_se = 3;
							pd.vol_bgm = 3;
							
							text_system_volse.setText("サウンド音量\n"+getVolString(pd.vol_se));
							text_system_volse.setPosition(250-text_system_volse.getWidth()/2, 160);
							text_system_volbgm.setText("BGM音量\n"+getVolString(pd.vol_bgm));
							text_system_volbgm.setPosition(550-text_system_volbgm.getWidth()/2, 160);
							gd.setVol(pd);
							bgm[0].setVolume(pd.getVolume(pd.vol_bgm));
							gd.pse(SOUNDS.CLICK);

						}
						else if(bt_system_change_volse.checkRelease()){
							
							// Each press steps down and wraps: 3, 2, 1, 0, then back to 3.
							pd.vol_se--;
							if(pd.vol_se < 0){ pd.vol_se = 3; }
							text_system_volse.setText("サウンド音量\n"+getVolString(pd.vol_se));
							text_system_volse.setPosition(250-text_system_volse.getWidth()/2, 160);
							gd.setVol(pd);
							gd.pse(SOUNDS.CLICK);							
							
						}else if(bt_system_change_volbgm.checkRelease()){
							
							pd.vol_bgm--;
							if(pd.vol_bgm < 0){ pd.vol_bgm = 3; }
							text_system_volbgm.setText("BGM音量\n"+getVolString(pd.vol_bgm));
							text_system_volbgm.setPosition(550-text_system_volbgm.getWidth()/2, 160);
							
							// Applies the new BGM level to bgm[0] through pd.getVolume.
							bgm[0].setVolume(pd.getVolume(pd.vol_bgm));
							gd.pse(SOUNDS.CLICK);							
							
						}
					}
					else if(systemphase == SYSTEMPHASE.LIGHT){						
						// Light mode changes pd immediately, but in this scene it is saved only on
						// OK, default included.
						if(bt_systems_ok.checkRelease()){
							backtoSystemMain();
							text_system_change_common.registerEntityModifier(new MoveXModifier(0.2f, text_system_change_common.getX(), 800, getDel()));
							bt_system_change.registerEntityModifier(new MoveYModifier(0.2f, bt_system_change.getY(),480, getDel()));
							SPUtil.getInstance(getma()).save_common(pd.lightmode, "lightmode");	
							gd.pse(SOUNDS.CLICK);
						}		
						else if(bt_systems_deafult.checkRelease()){
							pd.lightmode = false;
							text_system_change_common.setText("ライトモード\n現在:"+getONOFF(pd.lightmode));
							gd.pse(SOUNDS.CLICK);
						}
						else if(bt_system_change.checkRelease()){
							pd.lightmode = !pd.lightmode;
							text_system_change_common.setText("ライトモード\n現在:"+getONOFF(pd.lightmode));
							gd.pse(SOUNDS.CLICK);
						}
					}
					else if(systemphase == SYSTEMPHASE.MATCHUPCUT){						
						if(bt_systems_ok.checkRelease()){
							backtoSystemMain();
							text_system_change_common.registerEntityModifier(new MoveXModifier(0.2f, text_system_change_common.getX(), 800, getDel()));
							bt_system_change.registerEntityModifier(new MoveYModifier(0.2f, bt_system_change.getY(),480, getDel()));
							SPUtil.getInstance(getma()).save_common(pd.matchupcut, "matchupcut");	
							gd.pse(SOUNDS.CLICK);
						}		
						else if(bt_systems_deafult.checkRelease()){
							pd.matchupcut = false;
							text_system_change_common.setText("演出カット\n現在:"+getONOFF(pd.matchupcut));
							gd.pse(SOUNDS.CLICK);
						}
						else if(bt_system_change.checkRelease()){
							pd.matchupcut = !pd.matchupcut;
							text_system_change_common.setText("演出カット\n現在:"+getONOFF(pd.matchupcut));
							gd.pse(SOUNDS.CLICK);
						}
					}
					else if(systemphase == SYSTEMPHASE.EXMUSICLOOP){						
						if(bt_systems_ok.checkRelease()){
							backtoSystemMain();
							text_system_change_common.registerEntityModifier(new MoveXModifier(0.2f, text_system_change_common.getX(), 800, getDel()));
							bt_system_change.registerEntityModifier(new MoveYModifier(0.2f, bt_system_change.getY(),480, getDel()));
							SPUtil.getInstance(getma()).save_common(pd.exMusicLoop, "exMusicLoop");	
							gd.pse(SOUNDS.CLICK);
						}		
						else if(bt_systems_deafult.checkRelease()){
							// The music-loop mode is saved right away and the menu scene is
							// reloaded, because the constructor and prepare pick the playback path
							// at build time.
							pd.exMusicLoop = false;
							SPUtil.getInstance(getma()).save_common(pd.exMusicLoop, "exMusicLoop");	
							phase = PHASE.MOVE;
							setFadeOut(0.4f, Color.BLACK, new IEntityModifier.IEntityModifierListener() {
								@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }
								@Override public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
								EndSceneRelease();
								getma().CallLoadingScene(new MenuScene(getma()), false);										
							} });
							gd.pse(SOUNDS.CLICK);
						}
						else if(bt_system_change.checkRelease()){
							pd.exMusicLoop = !pd.exMusicLoop;
							SPUtil.getInstance(getma()).save_common(pd.exMusicLoop, "exMusicLoop");	
							phase = PHASE.MOVE;
							setFadeOut(0.4f, Color.BLACK, new IEntityModifier.IEntityModifierListener() {
								@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }
								@Override public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
								EndSceneRelease();
								getma().CallLoadingScene(new MenuScene(getma()), false);										 
							} });
							gd.pse(SOUNDS.CLICK);
						}
					}					
				}
			}
			// Clears the base class's last-button reference once a release is processed.
			lastbt = null;
		}
		return false;
	}
	
	/**
	 * Leaves the grid for a sub-page. The title fades, the grid slides left and hides, and the top
	 * bar slides right; when it finishes the left strip grows, and only when that growth ends do
	 * phase return to MAIN and mphase get set, so no touch reaches the sub-page mid-animation.
	 */
	private void setLeftBlack(MENUPHASE mp){
		phase = PHASE.WAIT;
		gd.pse(SOUNDS.CLICK);
		text_main.registerEntityModifier(new AlphaModifier(0.1f, 1.0f, 0.0f));
		sheet_btsmenu.registerEntityModifier(new MoveXModifier(0.2f, 0, -800, getDel()));		
		rect_black.registerEntityModifier(new MoveXModifier(0.15f, 0, 800, new IEntityModifier.IEntityModifierListener() {
			@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }
			@Override public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			rect_black.setVisible(false);
			rect_leftBlack.setVisible(true);
			rect_leftBlack.registerEntityModifier(new ScaleModifier(0.15f, 0.0f, 10.0f, 1, 1, new IEntityModifier.IEntityModifierListener() {
				@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }
				@Override public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				phase= PHASE.MAIN;
				mphase = mp;
			} }));
			
			// The title is tilted and placed at x 100 to sit on the slanted strip.
			text_main.setRotation(-10);
			text_main.setText(mp.getname());		
			text_main.setPosition(100-text_main.getWidth()/2, 30f);
			text_main.registerEntityModifier(new AlphaModifier(0.1f, 0.0f, 1.0f));
			
			setBT_BACK();
			
			if(mp == MENUPHASE.SHOP){ 
				// Each entry into the shop starts on the list and refreshes the shown points.
				shopphase = null;
				sheet_shop.setVisible(true);
				sheet_shop.setPosition(800, 0f);
				sheet_shop.registerEntityModifier(new MoveXModifier(0.15f, 800,0));
				text_shop_point.setText("所持ポイント:"+pd.point);
				
				text_shop_info.setPosition(400 - text_shop_info.getWidth()/2, 70f);
			}
			else if(mp == MENUPHASE.SCOUT){
				scoutphase = SCOUTPHASE.MAIN;
				sheet_scout.setVisible(true);
				sheet_scout.setPosition(800, 0f);
				sheet_scout.registerEntityModifier(new MoveXModifier(0.15f, 800,0));
				text_scout_point.setText("所持ポイント:"+pd.point);	
				
				// Already-scouted characters are hidden each time the page opens.
				for(int i = 0 ; i < bt_scouts.length; i++){
					if(pd.unlock[5+i]){ bt_scouts[i].setVisible(false); }
					else{ bt_scouts[i].setVisible(true); }
				}										
				
				// With everyone unlocked the page shows a no-candidates message instead of the
				// default text.
				if(pd.isAllUnlocked()){
					text_scout_info.setText("スカウトできる人材がいません。");					
					text_scout_info.setPosition(400 - text_scout_info.getWidth()/2, 70f);
				}
			}
			else if(mp == MENUPHASE.PREPARE){				
				sheet_preapare.setVisible(true);
				sheet_preapare.setPosition(800, 0f);
				sheet_preapare.registerEntityModifier(new MoveXModifier(0.15f, 800,0));				
			}
			else if(mp == MENUPHASE.SYSTEM){
				sheet_system.setVisible(true);
				sheet_system.setPosition(800, 0f);
				sheet_system.registerEntityModifier(new MoveXModifier(0.15f, 800,0));								
			}
			
		} }));		
	}
	
	/**
	 * Reverse of setLeftBlack: the open sheet slides out and hides, the strip shrinks, then the
	 * grid and top bar slide back in.
	 */
	private void setMainBlack(){
		phase = PHASE.WAIT;
		gd.pse(SOUNDS.CANCEL);
		if(mphase == MENUPHASE.SHOP){ sheet_shop.registerEntityModifier(new MoveXModifier(0.15f, 0, 800, getDel())); }
		else if(mphase  == MENUPHASE.SCOUT){ sheet_scout.registerEntityModifier(new MoveXModifier(0.15f, 0, 800, getDel())); }
		else if(mphase  == MENUPHASE.PREPARE){ sheet_preapare.registerEntityModifier(new MoveXModifier(0.15f, 0, 800, getDel())); }
		else if(mphase  == MENUPHASE.SYSTEM){ sheet_system.registerEntityModifier(new MoveXModifier(0.15f, 0, 800, getDel())); }
		text_main.registerEntityModifier(new AlphaModifier(0.1f, 1.0f, 0.0f));			
		rect_leftBlack.registerEntityModifier(new ScaleModifier(0.15f, 10.0f, 0.0f, 1,1, new IEntityModifier.IEntityModifierListener() {
			@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }
			@Override public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			rect_leftBlack.setVisible(false);
			detBT_BACK();
			
			sheet_btsmenu.setVisible(true);
			sheet_btsmenu.registerEntityModifier(new MoveXModifier(0.2f, -800, 0));
		
			rect_black.setVisible(true);
			rect_black.registerEntityModifier(new MoveXModifier(0.15f, 800, 0, new IEntityModifier.IEntityModifierListener() {
				@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }
				@Override public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				phase = PHASE.MAIN;
				// mphase is cleared and MAIN restored only after the bar is back, so grid touches
				// resume after the animation.
				mphase = null;
				text_main.setText("メインメニュー");
				text_main.setRotation(0);
				text_main.setPosition(400-text_main.getWidth()/2, 20f);
				text_main.registerEntityModifier(new AlphaModifier(0.1f, 0.0f, 1.0f));		
			} }));
			
		} }));	
	}

	/**
	 * A fresh listener that hides the entity when its modifier ends, so widgets slid off-screen
	 * stop drawing and sit invisible until reused.
	 */
	public IEntityModifier.IEntityModifierListener getDel(){
		return new IEntityModifier.IEntityModifierListener() {			
			@Override public void onModifierStarted(IModifier<IEntity> modifier, IEntity pItem) { }
			@Override public void onModifierFinished(IModifier<IEntity> modifier, IEntity pItem) { pItem.setVisible(false);			}
		};
	}
	
	/**
	 * Opposite of getDel: makes the entity visible when its modifier ends.
	 */
	public IEntityModifier.IEntityModifierListener getVis(){
		return new IEntityModifier.IEntityModifierListener() {			
			@Override public void onModifierStarted(IModifier<IEntity> modifier, IEntity pItem) { }
			@Override public void onModifierFinished(IModifier<IEntity> modifier, IEntity pItem) { pItem.setVisible(true); }
		};
	}	
	
	/**
	 * Scout slot to price, e.g. slot 1 costs 8500 and slot 3 costs 8000; slot 4 and any other
	 * value fall through to 11111.
	 */
	private int getScoutPrice(int n){
		return n==0?12000:n==1?8500:n==2?10000:n==3?8000:11111;
	}
	
	private String getONOFF(boolean b){
		return b?"オン":"オフ";
	}
	
	private String getVolString(int n){
		return n==0?"無音":""+n;
	}
	
	/**
	 * Returns to the system list: buttons slide back to centre from wherever they are, OK and
	 * default drop and hide, back returns, and the three toggle labels are rewritten with the
	 * current pd values; callers remove their own page widgets.
	 */
	private void backtoSystemMain(){
		systemphase = SYSTEMPHASE.MAIN;
    	for(BTTextSprite bts:bt_systems){ bts.registerEntityModifier(new MoveXModifier(0.2f, bts.getX(), 400-bts.getWidth()/2)); }	    	
    	bt_systems_ok.registerEntityModifier(new MoveYModifier(0.2f, bt_systems_ok.getY(), 480f,getDel()));
    	bt_systems_deafult.registerEntityModifier(new MoveYModifier(0.2f, bt_systems_deafult.getY(), 480f,getDel()));
    	
    	text_system_info.setText("ゲーム内容外のシステムを設定します。");		
		text_system_info.setPosition(400 - text_system_info.getWidth()/2, 60f);
		bt_back.setVisible(true);
		bt_back.registerEntityModifier(new MoveYModifier(0.15f, bt_back.getY(), 10f));
		bt_systems[1].setText("ライトモード 現在:"+getONOFF(pd.lightmode));
		bt_systems[2].setText("演出カット 現在:"+getONOFF(pd.matchupcut));
		bt_systems[3].setText("特殊音楽再生 現在:"+getONOFF(pd.exMusicLoop));		
	}
	
	/**
	 * Makes back visible and slides it from its current y down to 10.
	 */
	private void setBT_BACK(){
		bt_back.setVisible(true);
		bt_back.registerEntityModifier(new MoveYModifier(0.15f, bt_back.getY(), 10f));
	}
	
	/**
	 * Always slides from y 10 up to just above the screen, then hides back.
	 */
	private void detBT_BACK(){
		bt_back.registerEntityModifier(new MoveYModifier(0.2f, 10f, -bt_back.getHeight(), getDel()));
	}
	/**
	 * 800 per next level plus 1200, e.g. extendMana 0 costs 2000 and extendMana 3 costs 4400.
	 */
	public int getManaPrice(){ return (pd.extendMana+1)*800+1200; }
	public int getSakuyaPrice(){ return pd.extendLV == 0?10000:pd.extendLV==1?30000:55000; }
	public int getMirrorPrice(){ return 12000; }
	/**
	 * n is the current cap: 1 costs 3500, 2 costs 6000, and 0 or any other value 12000.
	 */
	public int getGimmickPrice(int n){ return n==1?3500:n==2?6000:12000; }
	/**
	 * Height costs 3000 while its cap is 0, else 6500; power costs 5000 at cap 0, else 10000; slow
	 * unlock 4000; fast unlock 2000.
	 */
	public int getGagesPrice(int n){ return n==0?(pd.cap_gageHigh==0?3000:6500):n==1?(pd.cap_gagePower==0?5000:10000):n==2?4000:2000;	}
	/**
	 * True when the item is fully bought: height or power at cap 2 or more, slow or fast once its
	 * flag is set.
	 */
	public boolean getOrderGages(int n){ return n==0?pd.cap_gageHigh>=2:n==1?pd.cap_gagePower>=2:n==2?pd.gageLow:pd.gageSpeedy;	}
	private String getGagesName(int n){ return n==0?"高さレベル\n強化":n==1?"威力レベル\n強化":n==2?"ゲージ速度\n鈍化":"ゲージ速度\n高速化"; }	
	/**
	 * Prepare-page names take three entries; any n of 2 or more is the cursor speed item.
	 */
	private String getGagesName_notkaigyo(int n){ return n==0?"蹴り上げ高さ":n==1?"蹴り威力":"カーソル速度"; }
	private String getGagesInfo(int n){ 
		return n==0?"高さレベルを強化し、高く蹴りあげられるようにします。":n==1?"威力レベルを強化し、より速く蹴っ飛ばせるようになります。":n==2?"蹴りゲージのカーソル速度を鈍化させます。":"蹴りゲージのカーソル速度を高速化します。";
	}
	private String getGagesGots(int n){ 
		return n==0?"高さレベルを強化しました！":n==1?"威力レベルを強化しました！":n==2?"蹴りゲージカーソル速度の\n鈍化設定が出来るようになりました。":"蹴りゲージカーソル速度の\n高速化設定が出来るようになりました。";
	}
	/**
	 * Height and power raise the cap and set the active level to it, saving both; the speed items
	 * set and save a flag.
	 */
	private void setGagesExtend(int n){ 
		if(n==0){ pd.cap_gageHigh++; pd.gage_highLv = pd.cap_gageHigh; SPUtil.getInstance(getma()).save_common(pd.cap_gageHigh, "cap_gageHigh"); SPUtil.getInstance(getma()).save_common(pd.gage_highLv,"gage_highLv");}
		else if(n==1){ pd.cap_gagePower++; pd.gage_powerLv = pd.cap_gagePower; SPUtil.getInstance(getma()).save_common(pd.cap_gagePower,"cap_gagePower");SPUtil.getInstance(getma()).save_common(pd.gage_powerLv,"gage_powerLv"); }
		else if(n==2){ pd.gageLow = true; SPUtil.getInstance(getma()).save_common(pd.gageLow,"gageLow"); }
		else{ pd.gageSpeedy = true; SPUtil.getInstance(getma()).save_common(pd.gageSpeedy,"gageSpeedy"); }
	}
	
	/**
	 * Max mana is 30 + 5 per level and stops at 100. For extendMana 2 the text shows 40 now, 45
	 * next and a price of (2+1)·800+1200 = 3600; buy appears only if points cover it.
	 */
	public void setManaInfomation(){
		if(pd.extendMana*5+30 >= 100){
			text_shop_detail.setText("現在のマナ最大値は"+(pd.extendMana*5+30)+"です。\nこれ以上は増やすことはできません。");
			text_shop_detail.setVisible(true);
			text_shop_detail.setX(400 - text_shop_detail.getWidth()/2);
			text_shop_detail.setY(200);
			bt_shop_buy.setVisible(false);
			bt_shop_cancel.setVisible(true);
			bt_shop_cancel.setText("仕方ない");
		}else{
			text_shop_detail.setText("現在のマナ最大値は"+(pd.extendMana*5+30)+"です。\nマナ最大値を5増やし"+((pd.extendMana+1)*5+30)+"にします。\n必要なポイントは"+getManaPrice()+"です。");
			text_shop_detail.setVisible(true);
			text_shop_detail.setX(400 - text_shop_detail.getWidth()/2);
			text_shop_detail.setY(200);
			if(pd.isenoughPoint(getManaPrice())){
				bt_shop_buy.setVisible(true);
				bt_shop_buy.setText("強化する");
				bt_shop_cancel.setVisible(true);
				bt_shop_cancel.setText("やっぱやめ");
			}
			else{
				bt_shop_buy.setVisible(false);
				bt_shop_cancel.setVisible(true);
				bt_shop_cancel.setText("ポイントが\n足りない！");
			}
		}
	}
	
	/**
	 * Level 3 is the maximum; at level 2 the next step is described as unlimited, below that the
	 * next wall length comes from pd.getWallMax(level+1).
	 */
	public void setSakuyaInfomation(){
		if(pd.extendLV>=3){
			text_shop_detail.setText("咲夜の能力は最大まで強化されています。");
			text_shop_detail.setVisible(true);
			text_shop_detail.setX(400 - text_shop_detail.getWidth()/2);
			text_shop_detail.setY(200);
			bt_shop_buy.setVisible(false);
			bt_shop_cancel.setVisible(true);
			bt_shop_cancel.setText("お疲れさま");
		}
		else{
			if(pd.extendLV>=2) text_shop_detail.setText("現在紅魔館の廊下の長さは"+pd.getWallMax(pd.extendLV)+"mです。\n咲夜の能力を強化し「無限」まで拡張します。\n必要なポイントは"+getSakuyaPrice()+"です。");
			else text_shop_detail.setText("現在紅魔館の廊下の長さは"+pd.getWallMax(pd.extendLV)+"mです。\n咲夜の能力を強化し"+pd.getWallMax(pd.extendLV+1)+"mまで拡張します。\n必要なポイントは"+getSakuyaPrice()+"です。");
			text_shop_detail.setVisible(true);
			text_shop_detail.setX(400 - text_shop_detail.getWidth()/2);
			text_shop_detail.setY(200);
			
			if(pd.isenoughPoint(getSakuyaPrice())){
				bt_shop_buy.setVisible(true);
				bt_shop_buy.setText("強化する");
				bt_shop_cancel.setVisible(true);
				bt_shop_cancel.setText("やっぱやめ");
			}
			else{
				bt_shop_buy.setVisible(false);
				bt_shop_cancel.setVisible(true);
				bt_shop_cancel.setText("ポイントが\n足りない！");
			}
		}
	}
	
	/**
	 * Once unlocked, only cancel remains; otherwise buy depends on having 12000 points.
	 */
	public void setMirrorInfomation(){
		if(pd.canSameUse){
			text_shop_detail.setText("すでに機能を解放済みです。");
			text_shop_detail.setVisible(true);
			text_shop_detail.setX(400 - text_shop_detail.getWidth()/2);
			text_shop_detail.setY(200);
			bt_shop_buy.setVisible(false);
			bt_shop_cancel.setVisible(true);
			bt_shop_cancel.setText("そうだったわ");
		}
		else{
			text_shop_detail.setText("機能の解放に必要なポイントは"+getMirrorPrice()+"です。");
			text_shop_detail.setVisible(true);
			text_shop_detail.setX(400 - text_shop_detail.getWidth()/2);
			text_shop_detail.setY(200);
			
			if(pd.isenoughPoint(getMirrorPrice())){
				bt_shop_buy.setVisible(true);
				bt_shop_buy.setText("解放する");
				bt_shop_cancel.setVisible(true);
				bt_shop_cancel.setText("やっぱやめ");
			}
			else{
				bt_shop_buy.setVisible(false);
				bt_shop_cancel.setVisible(true);
				bt_shop_cancel.setText("ポイントが\n足りない！");
			}			
			
		}
	}
	
	/**
	 * Caps below 3 can still be bought at the price for the current cap; at 3 only cancel is
	 * shown.
	 */
	private void setShopGimmickInfomation(){
		if(pd.cap_gmlv[selGimmick] < 3){
			text_shop_detail.setText(ENUM_PLUSGIMMICKS.values()[selGimmick].getName()+"出現率を強化します。\n必要ポイントは"+getGimmickPrice(pd.cap_gmlv[selGimmick])+"です。\n出現率を下げたい場合は「"+MENUPHASE.PREPARE.getname()+"」から行えます。");
			text_shop_detail.setX(400 - text_shop_detail.getWidth()/2);
			if(pd.isenoughPoint(getGimmickPrice(pd.cap_gmlv[selGimmick]))){
				bt_shop_buy.setVisible(true);
				bt_shop_buy.setText("強化する");				
				bt_shop_cancel.setVisible(true);
				bt_shop_cancel.setText("やっぱやめ");
			}
			else{
				bt_shop_buy.setVisible(false);				
				bt_shop_cancel.setVisible(true);
				bt_shop_cancel.setText("ポイントが\n足りない！");
			}
		}else{
			text_shop_detail.setText(ENUM_PLUSGIMMICKS.values()[selGimmick].getName()+"の出現率はすでに最大です。");
			text_shop_detail.setX(400 - text_shop_detail.getWidth()/2);
			bt_shop_buy.setVisible(false);
			bt_shop_cancel.setVisible(true);
			bt_shop_cancel.setText("そうなのね");
		}
		
	}
	
	/**
	 * Locked stages show info and price, and buy appears only with enough points; unlocked ones
	 * show only cancel.
	 */
	private void setShopStageInfomation(){
		if(!pd.stageUnlock[selStage]){
			text_shop_detail.setText(ENUM_STAGEDATA.values()[selStage].getInfo()+"\n必要ポイントは"+ENUM_STAGEDATA.values()[selStage].getPrice()+"です。");
			text_shop_detail.setX(400 - text_shop_detail.getWidth()/2);
			if(pd.isenoughPoint(ENUM_STAGEDATA.values()[selStage].getPrice())){
				bt_shop_buy.setVisible(true);
				bt_shop_buy.setText("解放する");				
				bt_shop_cancel.setVisible(true);
				bt_shop_cancel.setText("やっぱやめ");
			}
			else{
				bt_shop_buy.setVisible(false);				
				bt_shop_cancel.setVisible(true);
				bt_shop_cancel.setText("ポイントが\n足りない！");
			}
		}
		else{
			text_shop_detail.setText(ENUM_STAGEDATA.values()[selStage].getName()+"はすでに解放済みです。");
			text_shop_detail.setX(400 - text_shop_detail.getWidth()/2);
			bt_shop_buy.setVisible(false);
			bt_shop_cancel.setVisible(true);
			bt_shop_cancel.setText("ああそう");
		}
	}
	
	/**
	 * getOrderGages decides whether the item is finished; otherwise the price for the current cap
	 * is shown and buy appears only if affordable.
	 */
	private void setShopGagesInfomation(){
		if(!getOrderGages(selGages)){
			text_shop_detail.setText(getGagesInfo(selGages)+"\n必要ポイントは"+getGagesPrice(selGages)+"です。\nあとから変更したい場合は「"+MENUPHASE.PREPARE.getname()+"」から行えます。");
			text_shop_detail.setX(400 - text_shop_detail.getWidth()/2);
			if(pd.isenoughPoint(getGagesPrice(selGages))){
				bt_shop_buy.setVisible(true);
				bt_shop_buy.setText("強化する");				
				bt_shop_cancel.setVisible(true);
				bt_shop_cancel.setText("やっぱやめ");
			}
			else{
				bt_shop_buy.setVisible(false);				
				bt_shop_cancel.setVisible(true);
				bt_shop_cancel.setText("ポイントが\n足りない！");
			}
		}
		else{
			text_shop_detail.setText("この項目は既に強化済みです。");
			text_shop_detail.setX(400 - text_shop_detail.getWidth()/2);
			bt_shop_buy.setVisible(false);
			bt_shop_cancel.setVisible(true);
			bt_shop_cancel.setText("なるほどね");
		}
	}
	
	/**
	 * Like setWindowNotice but without the exit: the window slides from y 800 to screen centre and
	 * stays until another call clears its modifiers.
	 */
	private void setWindowNotice_fix(String s){
		window_notice.clearEntityModifiers();
		window_notice.setVisible(true);
		window_notice.setPosition(400 - window_notice.getWidth()/2, 800f);
		window_notice.registerEntityModifier(new SequenceEntityModifier(
				new MoveYModifier(0.3f, 800f, 240-window_notice.getHeight()/2, EaseSineOut.getInstance())));
		text_notice.setText(s);
		text_notice.setPosition(window_notice.getWidth()/2 - text_notice.getWidth()/2, window_notice.getHeight()/2-text_notice.getHeight()/2);	
	}
	
	/**
	 * Clears running modifiers so rapid repeated purchases restart the animation. The window rises
	 * from y 800 to centre in 0.3 s, holds 0.5 s, then leaves past the top in 0.3 s and is hidden
	 * by getDel.
	 */
	private void setWindowNotice(String s){
		window_notice.clearEntityModifiers();
		window_notice.setVisible(true);
		window_notice.setPosition(400 - window_notice.getWidth()/2, 800f);
		window_notice.registerEntityModifier(new SequenceEntityModifier(
				new MoveYModifier(0.3f, 800f, 240-window_notice.getHeight()/2, EaseSineOut.getInstance()),
				new DelayModifier(0.5f),
				new MoveYModifier(0.3f, 240-window_notice.getHeight()/2, -window_notice.getHeight(), getDel(), EaseSineIn.getInstance())
		));
		text_notice.setText(s);
		text_notice.setPosition(window_notice.getWidth()/2 - text_notice.getWidth()/2, window_notice.getHeight()/2-text_notice.getHeight()/2);	
	}
}
