/*
 * Runs one kick-and-fly round: the constructor picks only the textures and music the chosen team
 * and stage need, prepare builds the field and HUD, and a phase machine driven by touches and
 * per-frame updates does the rest. Touches in READY, SETUPPER and SETPOWER turn a looping gauge
 * cursor into launch speeds; in MAIN, onManagedUpdate integrates speed, height and distance,
 * scrolls and spawns tagged gimmicks and items, and resolves contacts. Fields such as spd, udspd,
 * mana and the count_ timers are shared by both paths and by modifier callbacks. When the baller
 * stops, a delayed callback rewinds, continues or opens the result window.
 */
package isy.remilia.cannon.mld;

import miroTo.BTTextSprite;
import miroTo.BTsprite;
import miroTo.Col;
import miroTo.Intint;
import miroTo.SOUNDS;
import miroTo.SPUtil;

import android.opengl.GLES20;
import android.view.KeyEvent;

import java.math.BigDecimal;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground.ParallaxEntity;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackOut;

/**
 * Scene children are classified by tag: tags 100 to 170 mark scrolling gimmicks, items and field
 * effects that are moved, hit-tested and cleared as one group, 200 and 201 mark projectiles, 220
 * and 221 wind and time-stop overlays, and 500 upward the ground, under-ground and end wall.
 * Z-index constants decide draw order, which only takes effect after sortChildren, so every spawn
 * below calls it right after attaching.
 */
public class MainScene extends BaseScene {
	
	/**
	 * Result-window buttons: a constant's ordinal is both its slot in bt_result and its place in
	 * the two-column grid laid out in prepare, and the touch handler looks buttons up by these
	 * ordinals, so reordering the constants moves and rewires the buttons together.
	 */
	private enum ENUM_RESULT {
		RETRY("もう一度\n挑戦") {
			@Override
			public String getName() {
				return nameString;
			}
		},
		MEMBER("メンバー\n変更") {
			@Override
			public String getName() {
				return nameString;
			}
		},
		TWEET("結果を\nつぶやく") {
			@Override
			public String getName() {
				return nameString;
			}
		},
		MENU("メニューに\nもどる") {
			@Override
			public String getName() {
				return nameString;
			}
		},
		RANKING("ランキング") {
			@Override
			public String getName() {
				return nameString;
			}
		},
		;
		/**
		 * Two-line button label passed to the constructor and returned unchanged by each
		 * constant's getName.
		 */
		String nameString;
		private ENUM_RESULT(String input) {
			this.nameString = input;
		}
		abstract public String getName();
	}
	
	/**
	 * Step of the round. onManagedUpdate simulates only in MAIN, counts frames in CHARGE and runs
	 * the countdown in THE_WORLD; READY, SETUPPER, SETPOWER, RESULT and RANKINFO only react to
	 * touches, while WAIT, MOVE, STOPPED, TIMESTOP, WARP and CHRONO freeze everything until a
	 * modifier callback sets the next phase.
	 */
	private enum PHASE {
		WAIT,
		MAIN,
		MOVE,
		READY,
		SETUPPER,
		SETPOWER,
		CHARGE,
		STOPPED,
		RESULT,
		TIMESTOP,
		THE_WORLD,
		WARP,
		CHRONO,
		RANKINFO,
	}
	/** 始点の高さ */
	public float height;
	/** 到達距離 */
	public float distance, spd, udspd;
	/** 現時点マナ, 最大マナ */
	public float mana;
	/**
	 * Mana cap. setDefaultMana sets it to extendMana*5+30 (40 at extendMana 2) plus the CHIRNO
	 * supporter's skill mana; a full-power kick by the MEILING kicker adds 8 more, which lasts
	 * until the next setDefaultMana on retry.
	 */
	public int max_mana;
	/** Kicker Baller */
	public AnimatedSprite sp_kicker, sp_baller;
	/**
	 * Frames spent in CHARGE; once it passes 60 the kick fires and it returns to 0.
	 */
	private int count;
	/** 地面高さ */
	private final int ground = 400;
	/** キックゲージ表示 */
	private Sprite gage_kick, gage_cur;
	/** 最大到達距離表示 */
	public org.andengine.entity.text.Text text_distance;
	private Sprite waku_mana;
	/**
	 * Result text built up piece by piece by the timed steps of the result sequence and cleared on
	 * retry.
	 */
	private String st_result;
	private org.andengine.entity.text.Text text_result, text_mana, text_rank;
	/** 実際の距離 */
	private float score_this;
	/**
	 * Created in prepare only while the ranking notice has not been shown, so it is null
	 * otherwise; the RANKING button reaches it only under that same condition.
	 */
	private Sprite window_rank;
	/** rectangle：マーカー白色点滅 */
	private Rectangle[] rect_skill_white = new Rectangle[2];
	/**
	 * Launch speeds recorded when the gauges are stopped: start_upper is the initial udspd and
	 * start_power the initial spd. The KERITAOSI medal needs both below 1 along with a distance
	 * below 1.
	 */
	private float start_upper, start_power;
	private PHASE phase;
	/**
	 * HUD flower markers, created only when the kicker is DAIYOSEI; every call of drawUpdateFlower
	 * is behind that same condition.
	 */
	private Sprite[] sp_flower = new Sprite[3];
	/**
	 * Screen-sized inverting overlays, created only for the SAKUYA kicker and grown one after the
	 * other when her time-stop skill is used.
	 */
	private Rectangle[] rect_tw = new Rectangle[2];
	private Rectangle rect_under;
	/**
	 * rect_wall doubles as the end wall: it stays hidden until the distance comes within 9 m of
	 * the stage's wall limit, then slides in from the right edge.
	 */
	private Rectangle rect_ground, rect_wall;
	
	private final int ETAG_KICKER = 10;
	private final int ETAG_BALLER = 11;
	/**
	 * GMSTART and GMEND bound the tag range the main loop scrolls, deletes off-screen and
	 * hit-tests against the baller. Every bad gimmick (101-103), plus gimmick (130-135) and item
	 * (160-162) tag must stay inside 100..170 to take part; the effect tags 150-155 also fall
	 * inside, so effects scroll and get cleared with the field but match no hit branch.
	 */
	private final int ETAG_DUMMY_GMSTART = 100;
	private final int ETAG_BG_TORORO = 101;
	private final int ETAG_BG_KANBAN = 102;
	private final int ETAG_BG_DOUZO = 103;
	private final int ETAG_BG_END = 110;
	private final int ETAG_PG_AWA = 130;
	private final int ETAG_PG_MAHOJIN = 131;
	private final int ETAG_PG_JELLY = 132;
	private final int ETAG_PG_BAT = 133;
	private final int ETAG_PG_BATH = 134;
	private final int ETAG_PG_TENTACLE = 135;
	
	/**
	 * Upper bound for the KOAKUMA baller skill: it blasts tags 100..140, and only those from 110
	 * up (the plus gimmicks) count toward its item reward.
	 */
	private final int ETAG_BGPGEND = 140;
	/** 道端 */
	private final int ETAG_EFF_DOUZO = 150;
	/** 風呂の中 */
	private final int ETAG_EFF_BATH = 151;
	/** キック */
	private final int ETAG_EFF_KICK = 152;
	/** 煙 */
	private final int ETAG_EFF_SMOKE = 153;
	/** 爆弾 */
	private final int ETAG_EFF_BOMB = 154;
	private final int ETAG_EFF_CEILING = 155;
	/** アイテム */
	private final int ETAG_IT_ITEMS = 160;
	private final int ETAG_IT_NIKUMAN = 161;
	private final int ETAG_IT_FLOWER = 162;
	private final int ETAG_DUMMY_GMEND = 170;
	private final int ETAG_WP_KNIFE = 200;
	private final int ETAG_WP_ICE = 201;
	private final int ETAG_BR_BARRIER = 210;
	private final int ETAG_EFF_WIND = 220;
	private final int ETAG_RECT_THEWORLD = 221;
	private final int ETAG_GROUND = 500;
	private final int ETAG_UNDER = 501;
	private final int ETAG_WALL = 600;
	
	/**
	 * Children are sorted by these values, and higher ones are drawn later, so gimmicks (1-15) sit
	 * behind items, kicker and baller (20-30), while effects, projectiles and the time-stop
	 * overlay (40-60) are drawn over them.
	 */
	private final int ZTAG_TORORO = 1;
	private final int ZTAG_KANBAN = 2;
	private final int ZTAG_DOUZO = 3;
	private final int ZTAG_AWA = 10;
	private final int ZTAG_MAHOJIN = 11;
	private final int ZTAG_JELLY = 12;
	private final int ZTAG_BAT = 13;
	private final int ZTAG_BATH = 14;
	private final int ZTAG_TENTACLE = 15;
	
	private final int ZTAG_IT_ITEMS = 20;
	private final int ZTAG_IT_NIKUMAN = 21;
	private final int ZTAG_IT_FLOWER = 22;
	private final int ZTAG_KICKER = 25;
	private final int ZTAG_BALLER = 30;
	private final int ZTAG_BARRIER = 32;
	private final int ZTAG_WALL = 33;
	private final int ZTAG_GROUND = 35;
	private final int ZTAG_UNDER = 36;
	
	private final int ZTAG_EFF_DOUZO = 40;
	private final int ZTAG_EFF_BATH = 41;
	private final int ZTAG_EFF_KICK = 42;
	private final int ZTAG_EFF_SMOKE = 43;
	private final int ZTAG_EFF_WIND = 44;
	private final int ZTAG_EFF_BOMB = 45;
	private final int ZTAG_EFF_CEILING = 46;
	
	private final int ZTAG_WP_KNIFE = 50;
	private final int ZTAG_WP_ICE = 51;
	private final int ZTAG_THEWORLD = 60;
	
	/**
	 * sp_itemsl is the HUD item slot and the touch target for using an item (tile 0 empty, tile 1
	 * holding); sp_items is its child showing the held item by tile.
	 */
	private AnimatedSprite sp_items, sp_itemsl;
	private Sprite sp_itemwhite;
	/**
	 * Mana gained this run from the SAKUYA supporter's high-speed bonus; onManagedUpdate stops
	 * adding once it reaches 40, and allCountFlagReset clears it.
	 */
	private float stack_madeinheaven;
	/**
	 * Rewinds used this run; each one raises the cost of the next by 6 mana.
	 */
	private int count_chronobreak;
	/**
	 * Kept up to date by checkSkillCanUse every MAIN frame; a tap on a skill button fires the
	 * skill only while its flag is true.
	 */
	private boolean canUseActive_kicker, canUseActive_baller;
	/**
	 * Makes the wall sound play once per run even though the clamp at the wall runs every frame.
	 */
	private boolean hit_wall;
	/**
	 * Obstacle hits taken with the REMILIA supporter. Each one makes bad gimmicks rarer (counted
	 * up to 20 in createBadGmmick) and adds the supporter's skill mana to the reward points once
	 * per hit.
	 */
	private int stack_toushukengen;
	
	private ParallaxBackground pb;
	/**
	 * interval_bg and interval_pg count frames since the last bad or plus gimmick spawn; the
	 * mcount_ fields are frame or event counters for medals.
	 */
	private int interval_bg, interval_pg, mcount_tondari, mcount_natural, mcount_ganmen;

	private ENUM_ITMES items;
	/**
	 * The count_ fields that follow are frame timers: a skill or item sets one to its length in
	 * frames, updateCount lowers it by one per MAIN frame, and the effect holds while it is above
	 * 0.
	 */
	private int count_windnote;
	/**
	 * Item balls spawned this run; with input_lastItemBallPoint it sets where the next one may
	 * appear.
	 */
	private int input_itemballcount;
	/**
	 * While above 0, no bad gimmick spawns; set by the FLANDRE kicker skill and counted down
	 * inside createBadGmmick.
	 */
	private int count_dondAppearBg;
	private int count_gungnir;
	/**
	 * True while the baller slides along the ground; sliding brakes hard, blocks the REMILIA
	 * baller skill and ends the run once speed reaches 0.
	 */
	private boolean suberi;
	private int count_suberi;
	private int count_eff_wind;
	private int count_yamigakure;
	private int count_evilVeil;
	private int input_lastItemBallPoint;
	private int count_failywing;
	private int count_magicbarrier;
	private int count_airbubble;
	private int count_griefDiablo;
	private int count_yakubarai;
	/**
	 * Obstacles absorbed during the HINA kicker skill; paid out as mana when its timer ends.
	 */
	private int stack_yakubarai;
	/**
	 * Set once the FLANDRE baller's one continue per run has been spent.
	 */
	private boolean useContinue;
	/**
	 * While above 0, sliding costs no speed and obstacle penalties are milder; it runs down more
	 * slowly while airborne.
	 */
	private int count_icefiled;
	/**
	 * Ice shots that hit an obstacle; every fifth hit gives 4 mana and restarts the count.
	 */
	private int count_icyclegun;
	private Rectangle rect_black;
	private MedalClass mc;
	private Rectangle rect_mana;
	private int count_redmoon;
	private BTsprite sp_skill_kicker, sp_skill_baller;
	private int count_theworld;
	/**
	 * Gimmick picked by a touch during THE_WORLD and dragged by ACTION_MOVE; dropped on touch
	 * release or when the time stop ends.
	 */
	private RectangularShape link_theworld;
	/**
	 * The optional barrier sprites below exist only when the matching character holds the matching
	 * role, and stay null otherwise; each timer that shows or hides one is only ever set under
	 * that same condition.
	 */
	private Sprite sp_br_diablo;
	private Sprite sp_ready;
	private Sprite sp_br_yakubarai;
	private Sprite sp_br_veil;
	private Sprite sp_br_dark;
	private Sprite sp_br_bubble;
	private Sprite sp_br_barrier;
	/**
	 * Flowers collected toward the next boost, 0 to 2; the third resets it to 0.
	 */
	private int stack_flower;
	private AnimatedSprite sp_words;
	/**
	 * Horizontal speed cap, replaced in prepare by a value chosen from extendLV.
	 */
	private float maxSpeed = 50.f;
	private org.andengine.entity.text.Text text_theworld;
	private Sprite window_result;
	private BTTextSprite[] bt_result = new BTTextSprite[ENUM_RESULT.values().length];
	/**
	 * Point cards used this run; each adds 10 percent to the reward points.
	 */
	private int bonus;
	
	public MainScene(MultiSceneActivity baseActivity) {
		// Resources are chosen before prepare runs: each texture, tiled texture and BGM entry
		// whose isLoad accepts this scene's player data queues its code in arTR, arTTR or arBGM,
		// and each queued track is then opened from "<code>.ogg".
		super(baseActivity);
		phase = PHASE.WAIT;
		setBackground(new Background(0.7f, 0.7f, 0.7f));
		//load
		for(int i=0;i< EN_TR.values().length;i++){
			// isLoad reads pd, so the loaded set follows the team and stage current when the scene
			// is constructed.
			if(EN_TR.values()[i].isLoad(this)){
				String sn = EN_TR.values()[i].getCode();
				if(!sn.isEmpty()) arTR.add(EN_TR.values()[i].getCode());
			}
		}
		for(int i=0;i< EN_TTR.values().length;i++){
			if(EN_TTR.values()[i].isLoad(this)){
				DefineAnimatedSpriteBase tdas = EN_TTR.values()[i].getDas();
				if(tdas != null) arTTR.add(EN_TTR.values()[i].getDas());
			}
		}
		for(int i=0;i< EN_BGM.values().length;i++){
			if(EN_BGM.values()[i].isLoad(this)){
				String sn = EN_BGM.values()[i].getCode();
				if(!sn.isEmpty()) arBGM.add(EN_BGM.values()[i].getCode());
			}
		}
		// The music array is only sized when at least one track was queued.
		if(arBGM.size() > 0) bgm = new Music[arBGM.size()];
		try{
			for(int i = 0 ; i < bgm.length ; i++){
				bgm[i] = MusicFactory.createMusicFromAsset(
						baseActivity.getMusicManager(),
						getma(),
						arBGM.get(i)+".ogg");
			}
			// With exMusicLoop set, every exmp slot gets its own MediaPlayer for the first queued
			// track, used by playMediaPlayer in prepare instead of PlayBGM.
			if(pd.exMusicLoop){
				for(int i = 0 ; i < exmp.length ; i++){
					exmp[i] = MusicFactory.createMusicFromAsset(
							baseActivity.getMusicManager(),
							getma(),
							arBGM.get(0)+".ogg")
							.getMediaPlayer();
				}
			}
		}catch(Exception e){
			// A music load failure is logged and swallowed, leaving the remaining slots unset; the
			// scene is still built.
			e.printStackTrace();
			print("failed load bgm");
		}
	}
	/**
	 * Regions are looked up by the entry's code, the same string queued in arTR, so only entries
	 * whose isLoad held in the constructor can be found here.
	 */
	public ITextureRegion getTR(EN_TR en){
		return hsTRs.get(en.getCode());
	}
	public Music getBGM(EN_BGM en){
		// bgm holds just the loaded tracks, in arBGM order, so the slot is found by code.
		return bgm[arBGM.indexOf(en.getCode())];
	}
	
	@Override
	public void prepare() {
	    	// Higher extension levels raise the speed cap by 4 per level: 50, 54, 58, then 62 for
	    	// level 3 and above.
	    	switch(pd.extendLV){
	    	case 0:maxSpeed=50;break;
	    	case 1:maxSpeed=54;break;
	    	case 2:maxSpeed=58;break;
	    	default:maxSpeed=62;break;
	    	}
	    	
    		// Each stage adds its own layers. ParallaxBackground shifts a layer by value times
    		// factor, and the value is distance*60 while distance grows by spd/60 per frame, so a
    		// factor of -1 moves a layer spd pixels per frame in step with the gimmicks and
    		// smaller factors trail behind as distant scenery.
    		pb=new ParallaxBackground(   0, 0, 0);
    		
    		// The visible ground line is y 400 (ground); this 10-pixel strip and the filler under
    		// it are hidden unless the stage turns them on.
    		rect_ground=new Rectangle(0, 0, 800, 10, getma().getVertexBufferObjectManager());
    		rect_ground.setPosition(0, ground);
    		rect_ground.setColor(0.5f, 0f, 0f);
    		rect_ground.setTag(ETAG_GROUND);
    		rect_ground.setZIndex(ZTAG_GROUND);
    		rect_ground.setVisible(false);
    		attachChild(rect_ground);
    		
    		rect_under=new Rectangle(0, 0, 800, 400-rect_ground.getHeight(), getma().getVertexBufferObjectManager());
    		rect_under.setPosition(0, rect_ground.getY()+rect_ground.getHeight());
    		rect_under.setColor(0.2f, 0.2f, 0.2f);
    		rect_under.setTag(ETAG_UNDER);
    		rect_under.setZIndex(ZTAG_UNDER);
    		rect_under.setVisible(false);
    		attachChild(rect_under);

    		// The end wall starts 480 tall; on the stages with a drawn ground it is cut to 400 so
    		// it stands on the ground line.
    		rect_wall=new Rectangle(0, 0, 700, 480, getma().getVertexBufferObjectManager());
    		rect_wall.setColor(0.5f, 0.1f, 0.1f);
    		rect_wall.setTag(ETAG_WALL);
    		rect_wall.setZIndex(ZTAG_WALL);
    		rect_wall.setVisible(false);
    		attachChild(rect_wall);
    		
    		Sprite sp;
    		if(pd.stage==ENUM_STAGEDATA.KOUMAKAN){
        		sp=getSprite(getTR(EN_TR.WALL));
        		pb.attachParallaxEntity(new ParallaxEntity(-1, sp));
        		rect_ground.setVisible(true);
        		rect_under.setVisible(true);
        		rect_wall.setHeight(ground);
        		
    		}else if (pd.stage==ENUM_STAGEDATA.KIRINOMIZUUMI){
    			// Stand scenery rests on the ground line, and the mountain layer is lifted to end
    			// 50 pixels below the stand's top, so it peeks out behind it.
    			sp=getSprite(getTR(EN_TR.KIRI_STAND));
    			sp.setY(ground-sp.getHeight());
    		Sprite sp2=getSprite(getTR(EN_TR.KIRI_MOUNT));
    		sp2.setY(sp.getY()+50-sp2.getHeight());
    		Sprite sp3=getSprite(getTR(EN_TR.KIRI_SKY));
    		pb.attachParallaxEntity(new ParallaxEntity(-0.01f,sp3));
    		pb.attachParallaxEntity(new ParallaxEntity(-0.05f,sp2));
    		pb.attachParallaxEntity(new ParallaxEntity(-0.1f,sp));
    		
    		rect_ground.setVisible(true);
    		rect_under.setVisible(true);
    		rect_ground.setColor(0.3f, 0.7f, 0.3f);
    		rect_under.setColor(0.2f, 0.6f, 0.2f);
    		rect_wall.setHeight(ground);
    		
    		}else if (pd.stage==ENUM_STAGEDATA.KYOUGIJO){
    			// This stage draws its own ground at the bottom of the 480-pixel screen, so
    			// rect_ground and rect_under stay hidden.
    			Sprite gg=getSprite(getTR(EN_TR.TRACK_GROUND));
    			gg.setY(480-gg.getHeight());
    			Sprite gc=getSprite(getTR(EN_TR.TRACK_STAND));
    			gc.setY(gg.getY()-gc.getHeight());
    			Sprite sky=getSprite(getTR(EN_TR.TRACK_SKY));
    			pb.attachParallaxEntity(new ParallaxEntity(-0.05f,sky));
    			pb.attachParallaxEntity(new ParallaxEntity(-0.1f,gc));
    			pb.attachParallaxEntity(new ParallaxEntity(-1,gg));
    		}else if (pd.stage==ENUM_STAGEDATA.YOKAINOYAMA){
    			Sprite ground=getSprite(getTR(EN_TR.MOUNT_GROUND));
    			ground.setY(480-ground.getHeight());
    			Sprite mount=getSprite(getTR(EN_TR.MOUNT_STAND));
    			// A fixed y of 126 places the mountain layer; ground sits at the bottom of the
    			// screen as on the track stage.
    			mount.setY(126);
    			Sprite sky=getSprite(getTR(EN_TR.MOUNT_SKY));
    			pb.attachParallaxEntity(new ParallaxEntity(-0.05f,sky));
    			pb.attachParallaxEntity(new ParallaxEntity(-0.1f,mount));
    			pb.attachParallaxEntity(new ParallaxEntity(-1,ground));
    		}

    		setBackground(pb);
    		
    		// A missing team member falls back to a default so the texture and skill pickers
    		// always have a value.
    		if(pd.kicker==null)
    			pd.kicker=ENUM_CHARA.REMILIA;
    		if(pd.baller==null)
        		pd.baller=ENUM_CHARA.MEILING;
    		if(pd.supporter==null)
        		pd.supporter=ENUM_CHARA.SAKUYA;
    		
    		// Kicker and baller sprites must exist before the barrier sprites below, which are
    		// attached to and centred on sp_baller.
    		getTexture_kickerBaller();
    		getTexture_skills();
    		
    		// The kick gauge is centred on the HUD; its cursor child starts with its centre 9
    		// pixels above the gauge bottom, which is the zero end of the reading taken in
    		// onSceneTouchEvent.
    		gage_kick=getSprite(getTR(EN_TR.GAGE_KICK));
    		gage_kick.setPosition(400-gage_kick.getWidth()/2, 240-gage_kick.getHeight()/2);
    		gage_kick.setVisible(false);
    		myhud.attachChild(gage_kick);
    		gage_cur=getSprite(getTR(EN_TR.GAGE_CUR));
    		gage_cur.setPosition(gage_kick.getWidth()/2-gage_cur.getWidth()/2, gage_kick.getHeight()-9-gage_cur.getHeight()/2);
    		gage_kick.attachChild(gage_cur);
    		
    		sp_words=getAnimatedSprite(getTTR(EN_TTR.SP_WORDS));
    		sp_words.setVisible(false);
    		myhud.attachChild(sp_words);


    		
    		// The item barrier is created for every team because the MAGICBARIIER item can come
    		// from any item ball; it is centred on the baller, 30 pixels low, at scale 1.3.
    		sp_br_barrier=getSprite(getTR(EN_TR.BR_BARRIER));
    		sp_br_barrier.setPosition(sp_baller.getWidth()/2-sp_br_barrier.getWidth()/2, sp_baller.getHeight()/2-sp_br_barrier.getHeight()/2+30);
    		sp_br_barrier.setScale(1.3f);
    		setSpriteBlend_KasanAlpha(sp_br_barrier);
    		sp_br_barrier.setVisible(false);
    		sp_br_barrier.setTag(ETAG_BR_BARRIER);
    		sp_br_barrier.setZIndex(ZTAG_BARRIER);
    		sp_baller.attachChild(sp_br_barrier);

    		// Skill auras that only one character can trigger are created only for that pick.
    		if(pd.kicker==ENUM_CHARA.KOAKUMA){
    		sp_br_diablo=getSprite(getTR(EN_TR.BR_DEABLO));
    		sp_br_diablo.setPosition(sp_baller.getWidth()/2-sp_br_diablo.getWidth()/2, sp_baller.getHeight()/2-sp_br_diablo.getHeight()/2+30);
    		sp_br_diablo.setScale(1.3f);
    		setSpriteBlend_KasanAlpha(sp_br_diablo);
    		sp_br_diablo.setVisible(false);
    		sp_br_diablo.setTag(ETAG_BR_BARRIER);
    		sp_br_diablo.setZIndex(ZTAG_BARRIER);
    		sp_baller.attachChild(sp_br_diablo);
    		}

    		if(pd.kicker==ENUM_CHARA.HINA){
    		sp_br_yakubarai=getSprite(getTR(EN_TR.BR_YAKUBARAI));
    		sp_br_yakubarai.setPosition(sp_baller.getWidth()/2-sp_br_yakubarai.getWidth()/2, sp_baller.getHeight()/2-sp_br_yakubarai.getHeight()/2+30);
    		sp_br_yakubarai.setScale(1.3f);
    		setSpriteBlend_KasanAlpha(sp_br_yakubarai);
    		sp_br_yakubarai.setVisible(false);
    		sp_br_yakubarai.setTag(ETAG_BR_BARRIER);
    		sp_br_yakubarai.setZIndex(ZTAG_BARRIER);
    		sp_baller.attachChild(sp_br_yakubarai);
    		}
    		
    		if(pd.baller==ENUM_CHARA.PATCHOULI){
    		sp_br_bubble=getSprite(getTR(EN_TR.BR_BUBBLE));
    		sp_br_bubble.setPosition(sp_baller.getWidth()/2-sp_br_bubble.getWidth()/2, sp_baller.getHeight()/2-sp_br_bubble.getHeight()/2+30);
    		sp_br_bubble.setScale(1.3f);
    		sp_br_bubble.setVisible(false);
    		sp_br_bubble.setTag(ETAG_BR_BARRIER);
    		sp_br_bubble.setZIndex(ZTAG_BARRIER);
    		sp_baller.attachChild(sp_br_bubble);
    		}

    		if(pd.baller==ENUM_CHARA.RUMIA){
    		sp_br_dark=getSprite(getTR(EN_TR.BR_DARK));
    		sp_br_dark.setPosition(sp_baller.getWidth()/2-sp_br_dark.getWidth()/2, sp_baller.getHeight()/2-sp_br_dark.getHeight()/2+30);
    		sp_br_dark.setScale(1.3f);
    		sp_br_dark.setVisible(false);
    		sp_br_dark.setTag(ETAG_BR_BARRIER);
    		sp_br_dark.setZIndex(ZTAG_BARRIER);
    		sp_baller.attachChild(sp_br_dark);
    		}    		
    		    		
    		if(pd.supporter==ENUM_CHARA.KOAKUMA){
    		sp_br_veil=getSprite(getTR(EN_TR.BR_VEIL));
    		sp_br_veil.setPosition(sp_baller.getWidth()/2-sp_br_veil.getWidth()/2, sp_baller.getHeight()/2-sp_br_veil.getHeight()/2+30);
    		sp_br_veil.setScale(1.3f);
    		setSpriteBlend_KasanAlpha(sp_br_veil);
    		sp_br_veil.setVisible(false);
    		sp_br_veil.setTag(ETAG_BR_BARRIER);
    		sp_br_veil.setZIndex(ZTAG_BARRIER);
    		sp_baller.attachChild(sp_br_veil);
    		}

    		// HUD item slot centred on x 240; tile 0 shows it empty.
    		sp_itemsl=getAnimatedSprite(getTTR(EN_TTR.SP_ITEMSL));
    		sp_itemsl.setPosition(240-sp_itemsl.getWidth()/2,10);
    		myhud.attachChild(sp_itemsl);
    		sp_itemsl.setCurrentTileIndex(0);

    		sp_items=getAnimatedSprite(getTTR(EN_TTR.SP_ITEMS));
    		sp_items.setVisible(false);
    		sp_itemsl.attachChild(sp_items);
    		
    		// Tile 2 of the item-slot sheet serves as a white overlay that setItem flashes once on
    		// pickup.
    		sp_itemwhite=getSprite(getTTR(EN_TTR.SP_ITEMSL).getTextureRegion(2));
    		sp_itemwhite.setVisible(false);
    		sp_itemsl.attachChild(sp_itemwhite);
    		
    		text_distance=getTEXT_C(gd.font_26, 30);
    		text_distance.setText("飛距離 0m");
    		text_distance.setPosition(500,430);
    		myhud.attachChild(text_distance);    		
    		
    		// The READY banner pulses between alpha 1 and 0.5 every second until the first touch
    		// hides it.
    		sp_ready=getSprite(getTR(EN_TR.SP_READY));
    		sp_ready.setPosition(400-sp_ready.getWidth()/2,240-sp_ready.getHeight()/2);
    		myhud.attachChild(sp_ready);
    		sp_ready.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(1, 1, 0.5f),new AlphaModifier(1, 0.5f, 1))));

    		// Round state before the first touch: speeds and height zeroed, not sliding, no item,
    		// both skill buttons disabled.
    		phase=PHASE.READY;
    		spd=0;
    		height=0;
    		udspd=0;
    		suberi=false;
    		items=null;
    		canUseActive_kicker=false;
    		canUseActive_baller=false;
    		
    		stack_flower=0;
    		// Three greyed flowers at x 6, 36 and 66, lit one by one by drawUpdateFlower.
    		if(pd.kicker==ENUM_CHARA.DAIYOSEI){
    		for(int i=0;i<sp_flower.length;i++){
    			sp_flower[i]=getSprite(getTR(EN_TR.IT_FLOWER));
    			sp_flower[i].setPosition(i*30+6, 90);
    			sp_flower[i].setScale(0.7f);
    			sp_flower[i].setColor(0.3f, 0.3f, 0.3f);
    			myhud.attachChild(sp_flower[i]);
    			}}
    		// Mana bar is 240 pixels at full; drawUpdateMana scales its width by the mana ratio,
    		// and the frame sprite sits 3 pixels up and left of it.
    		rect_mana=new Rectangle(0, 0, 240, 30, getma().getVertexBufferObjectManager());
    		rect_mana.setColor(0.2f, 0.6f, 1.0f);
    		rect_mana.setPosition(10, 470-rect_mana.getHeight());
    		waku_mana=getSprite(getTR(EN_TR.SP_MANA));
    		waku_mana.setPosition(rect_mana.getX()-3,rect_mana.getY()-3);
    		myhud.attachChild(waku_mana);
    		myhud.attachChild(rect_mana);
    		text_mana=getTEXT_L(gd.font_22, 30);
    		text_mana.setText("マナ残量");
    		text_mana.setPosition(rect_mana.getX(), rect_mana.getY()-4-text_mana.getHeight());
    		myhud.attachChild(text_mana);
    		
    		// Must follow the creation of text_mana and rect_mana, which setDefaultMana redraws.
    		setDefaultMana();

    		if(pd.kicker==ENUM_CHARA.SAKUYA){
    		for(int i=0;i<2;i++){
    			rect_tw[i]=new Rectangle(0, 0, 800, 480, getma().getVertexBufferObjectManager());
    			rect_tw[i].setColor(1,1,1);
    			// With a white source, GL_ONE_MINUS_DST_COLOR against GL_ZERO draws one minus the
    			// colour behind, so the overlay inverts the screen; it starts at scale 0 so the
    			// skill can grow it.
    			rect_tw[i].setBlendFunction(GLES20.GL_ONE_MINUS_DST_COLOR, GLES20.GL_ZERO);
    			rect_tw[i].setScale(0);
    			rect_tw[i].setVisible(false);
    			rect_tw[i].setTag(ETAG_RECT_THEWORLD);
    			rect_tw[i].setZIndex(ZTAG_THEWORLD);
    			attachChild(rect_tw[i]);
    		}
    		
    		text_theworld=getTEXT_C(gd.font_26,10);
    		text_theworld.setText("0");
    		text_theworld.setPosition(100,240-text_theworld.getHeight()/2);
			text_theworld.setVisible(false);
    		myhud.attachChild(text_theworld);
    		}

    		link_theworld=null;

    		sortChildren();//zindex順に並び替え
        	// Counter reset needs rect_ground and, for the DAIYOSEI kicker, the flower sprites, so
        	// it comes after both.
        	allCountFlagReset();
    		
    		// Black HUD layer at alpha 0.8 dims the field behind the result window.
    		rect_black=new Rectangle(0, 0, 800, 480, getma().getVertexBufferObjectManager());
    		rect_black.setColor(0, 0, 0);
    		rect_black.setAlpha(0.8f);
    		rect_black.setVisible(false);
    		myhud.attachChild(rect_black);
    		
    		window_result=getSprite(getTR(EN_TR.WINDOW_RESULT));
    		window_result.setPosition(400-window_result.getWidth()/2, 240-window_result.getHeight()/2);
    		window_result.setVisible(false);
    		myhud.attachChild(window_result);
    		
    		text_result=getTEXT_L(gd.font_26, 300);
    		text_result.setPosition(20,25);
    		window_result.attachChild(text_result);
    		
    		// Buttons are placed at x = window x + 30 + (i%2)*240 and y = (i/2)*70 + 210: RETRY
    		// and MEMBER on the first row at 210, TWEET and MENU at 280, RANKING alone at 350 in
    		// the left column.
    		for(int i=0;i<bt_result.length;i++){
    			bt_result[i]=getBTTextSprite_C(getTR(EN_TR.BT_HALF),gd.font_22,false);
    			bt_result[i].setText(ENUM_RESULT.values()[i].getName());
    			bt_result[i].setVisible(false);
    			myhud.attachChild(bt_result[i]);
    			bt_result[i].setPosition(window_result.getX()+30+((i%2)*240), (i/2*70+210));
    		}
    		
    		st_result="";
    		score_this=0;
    		mc=new MedalClass(this,getTTR(EN_TTR.SP_MEDALS),getTR(EN_TR.WINDOW_MEDAL));
    		
    		start_upper=0;
    		start_power=0;

    		// Built only while the notice has not been seen; EN_TR.WINDOW_RANK loads its texture
    		// under the same test.
    		if(!pd.isNoticedRanking){
        		window_rank=getSprite(getTR(EN_TR.WINDOW_RANK));
        		window_rank.setPosition(400-window_rank.getWidth()/2, 240-window_rank.getHeight()/2);
        		window_rank.setVisible(false);
        		myhud.attachChild(window_rank);
        		
        		text_rank=getTEXT_C(gd.font_22, 200);
        		String s="ランキングにスコアを登録し、\n全国のプレイヤーと飛距離を\n競いあうことが出来ます。\n外部サイトを利用するので、\nユーザー登録が必要です。\n（無料、個人情報の登録必要なし）。\nタッチで一旦閉じるので、\nもう一度ランキングボタンを\n押してください";
        		text_rank.setText(s);
        		text_rank.setPosition(window_rank.getWidth()/2-text_rank.getWidth()/2, window_rank.getHeight()/2-text_rank.getHeight()/2);
        		window_rank.attachChild(text_rank);
    		}

        	// Marks that a round was entered and saves the flag at once.
        	pd.lastMain=true;
        	SPUtil.getInstance(getma()).save_common(pd.lastMain, "lastMain");
        	
        	if(!pd.exMusicLoop){
				PlayBGM(0);
			}else{
				playMediaPlayer();
			}
	}

	/**
	 * Prepares the extra font_22 glyphs used by the result and mana texts once; gd.Loaded_Main
	 * keeps later scenes from repeating it.
	 */
	@Override
	public void plusLoadContents() {
		if(!gd.Loaded_Main){
			gd.font_22.prepareLetters("獲得今回記録最高所持挑戦変更結果残量".toCharArray());

			gd.Loaded_Main=true;
		}
	}

	@Override
	public void plusEndSceneRelease() {
	}


	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The back key, on press only, ends the game from any phase.
		if(event.getAction()==KeyEvent.ACTION_DOWN){
		switch(event.getKeyCode()){
			case KeyEvent.KEYCODE_BACK:
		    	getma().GameFinish();
		    	break;
		}	
		}
		return false;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Each frame: medal checks, horizontal then vertical speed, ceiling and ground contact,
		// sliding, timers, skill availability, then the child loop that scrolls and hit-tests, and
		// last the spawners, all only in MAIN; CHARGE and THE_WORLD have their own branches, and
		// batchDetLoop runs every frame in every phase.
		super.onManagedUpdate(pSecondsElapsed);

		mc.onUpdate();
		if(phase==PHASE.MAIN){
			// Distance medals are checked every MAIN frame against the running distance, not only
			// at the end of a run.
			if(!pd.isGotMedal(ENUM_MEDAL.TORIAEZU))
				if(distance>=100)mc.setPreserveMedal(ENUM_MEDAL.TORIAEZU);

			if(!pd.isGotMedal(ENUM_MEDAL.HATSUNOOODAI))
			if(distance>=1000)mc.setPreserveMedal(ENUM_MEDAL.HATSUNOOODAI);

			if(!pd.isGotMedal(ENUM_MEDAL.SAISYONOKABE))
			if(distance>=3000)mc.setPreserveMedal(ENUM_MEDAL.SAISYONOKABE);

			if(!pd.isGotMedal(ENUM_MEDAL.ORIKAESI))
			if(distance>=6000)mc.setPreserveMedal(ENUM_MEDAL.ORIKAESI);

			// Frames without a touch; both ACTION_DOWN and ACTION_UP reset it, so 3600 untouched
			// frames earn the medal.
			mcount_natural++;
			if(!pd.isGotMedal(ENUM_MEDAL.NATURALSTYLE))
			if(mcount_natural>=60*60)mc.setPreserveMedal(ENUM_MEDAL.NATURALSTYLE);

			//スピード制御
			if(suberi){
				// Sliding brakes by 0.15 per frame (0.06 for the HINA baller) and not at all
				// during the ice field; in the air the drag is 0.012. A slide starting at spd 9
				// stops in 60 frames.
				if(count_icefiled<=0)
				if(pd.baller==ENUM_CHARA.HINA)spd-=0.06f;
				else spd-=0.15;
			}else spd-=0.012f;
			// While the wind skill runs, speed cannot drop below 18, and a gust sprite crosses the
			// screen every 20 frames.
			if(count_windnote>0){
				if(spd<=18)spd=18;
				count_eff_wind++;
				if(count_eff_wind%20==0){
					Sprite wd=getSprite(getTR(EN_TR.EFF_WIND));
					wd.setTag(ETAG_EFF_WIND);
					wd.setZIndex(ZTAG_EFF_WIND);
					// Gust rows depend on the counter: 20 gives y 120, 40 gives 200, 60 gives 280,
					// and 61 wraps to 0, so three rows cycle.
					wd.setPosition(-wd.getWidth(), (count_eff_wind/20)*80+40);
					attachChild(wd);
					sortChildren();
					wd.registerEntityModifier(new ParallelEntityModifier(
							new MoveXModifier(3, wd.getX(), 800),new AlphaModifier(3, 1, 0,getDel())));
				}
				if(count_eff_wind>60)count_eff_wind=0;
			}
			// Gungnir adds 0.09 per frame on top of the drag.
			if(count_gungnir>0)spd+=0.09f;

			// Speed is clamped here, before the wall and contacts; boosts from contacts later in
			// the frame can exceed maxSpeed until the next frame's clamp.
			if(spd<=0)spd=0;
			if(spd>maxSpeed)spd=maxSpeed;

			// The SAKUYA supporter gains 0.006 mana per frame at 90 percent of the cap or more (45
			// when the cap is 50), until 40 mana has been gained this run or mana is full.
			if(pd.supporter==ENUM_CHARA.SAKUYA&&spd>=maxSpeed*0.9&&stack_madeinheaven<40&&getManaPercent()<1.0f){
				float pm = 0.006f;
				plusMana(pm);
				stack_madeinheaven+=pm;
			}

			//壁
			if(pd.getWallMax(pd.extendLV)!=-1)if(distance>=pd.getWallMax(pd.extendLV)){
				distance=pd.getWallMax(pd.extendLV);
				spd=0;
				sp_baller.setCurrentTileIndex(4);
				if(!hit_wall){
					hit_wall=true;
					gd.pse(SOUNDS.WALL);
				}
				rect_wall.setX(260);
			}

			// Speed is in metres per 60 frames: at spd 30 the distance grows by 0.5 per frame.
			distance+=spd/60f;
			// Going through the decimal string truncates to two places, so 123.4567 becomes
			// 123.45; the stop callback further down captures this frame's tt as the recorded
			// distance.
			float tt=new BigDecimal(String.valueOf(distance)).setScale(2, BigDecimal.ROUND_DOWN).floatValue();//小数2桁で切り捨て
			text_distance.setText("飛距離 "+tt+"m");
			//laxLayerの変更
			pb.setParallaxValue(distance*60f);

			//大壁に到達後打ち上げはできない
			if(pd.getWallMax(pd.extendLV)!=-1)if(distance>=pd.getWallMax(pd.extendLV))if(udspd>0)udspd=0;

			//上下速度制御
			float gp=0.12f;
			// Gravity of 0.12 per frame. The air bubble caps falling at -0.8 while airborne, the
			// fairy wing holds height level, and gungnir forces a steady climb of 0.24.
			udspd-=gp;
			if(count_airbubble>0)if(!suberi)if(udspd<-0.8f)udspd=-0.8f;
			if(count_failywing>0){
				udspd=0;
			}
			if(count_gungnir>0)udspd=2*gp;

			height+=udspd;
			//天井は速度を0にせず反発
			if(height>400){
				// The ceiling is height 400; outside gungnir the vertical speed is mirrored
				// instead of zeroed, so the baller bounces off it.
				height=400;
				if(count_gungnir<=0){
					udspd*=-1;
					sp_baller.setCurrentTileIndex(3);
					gd.pse(SOUNDS.BOUND);
				}
				// Each ceiling hit adds speed: 4 with the FLANDRE supporter, 1 otherwise.
				if(pd.supporter==ENUM_CHARA.FLANDRE)
					spd+=4;
				else spd+=1;
				Sprite ef=getSprite(getTR(EN_TR.EFF_CEILING));
				ef.setPosition(sp_baller.getX()+sp_baller.getWidth()/2, 0);
				ef.setTag(ETAG_EFF_CEILING);
				ef.setZIndex(ZTAG_EFF_CEILING);
				attachChild(ef);
				sortChildren();
				ef.registerEntityModifier(new ParallelEntityModifier(new AlphaModifier(0.2f, 1, 0),new ScaleModifier(0.2f, 1, 1.5f,getDel())));
				// Ceiling hits accumulate across runs; this counter is saved with the result.
				pd.count_ceiling++;
				if(!pd.isGotMedal(ENUM_MEDAL.KASAMUSYUZENHI))if(pd.count_ceiling>=50)mc.setPreserveMedal(ENUM_MEDAL.KASAMUSYUZENHI);
			}else if(height<0){
				// Ground contact. The air bubble replaces the bounce with a fixed 7 upward after
				// the sign flip below.
				height=0;
				if(count_airbubble>0&&!suberi){
					//エアバブル処理
					udspd=-7;
					// The bubble sprite must exist here: count_airbubble is only set by the
					// PATCHOULI baller, who is the only one that gets it.
					sp_br_bubble.registerEntityModifier(new ScaleModifier(0.3f, 2, 1.3f, 0, 1.3f, EaseBackOut.getInstance()));
					gd.pse(SOUNDS.BUBBLE);
				}else{
					// Downward speed shrinks before the flip: falling at -5 while moving gives
					// -4.2 and bounces at 4.2, while falling at -0.5 gives 0.3, flips to -0.3 and
					// starts a slide. When stopped, -5 halves to -2.5, gains 2 and bounces at 0.5.
					if(spd<=0){
						if(udspd<6)udspd/=2f;
						udspd+=2f;
					}else udspd+=0.8f;
					if(!suberi)gd.pse(SOUNDS.BOUND);
					else udspd=0;
				}
				// Flipping turns the damped fall into the rebound; while already sliding udspd was
				// set to 0, so it stays 0.
				udspd*=-1;

				// A flip that leaves no upward speed means the bounce has died out, so the baller
				// starts sliding.
				if(udspd<=0&&!suberi){
					//すべり状態に移行
					suberi=true;
					udspd=0;
				}else sp_baller.setCurrentTileIndex(2);
			}

			//すべり状態では速度を次第に0にする
			if(suberi){
				// Frames spent sliding in a row; the airborne branch resets it, so the medal needs
				// 600 uninterrupted frames.
				mcount_ganmen++;
				if(!pd.isGotMedal(ENUM_MEDAL.GANMENHEAD))
				if(mcount_ganmen>=60*10)mc.setPreserveMedal(ENUM_MEDAL.GANMENHEAD);

				// While sliding with speed left, smoke puffs every third frame as long as speed is
				// above 0.3.
				if(spd>0){
					sp_baller.setCurrentTileIndex(4);
					count_suberi++;
					if(count_suberi>=3&&spd>0.3f){
						Sprite sp=getSprite(getTR(EN_TR.EFF_SMOKE));
						sp.setPosition(sp_baller.getX()+20-sp.getWidth()/2, 380-sp.getWidth()/2);
						sp.setTag(ETAG_EFF_SMOKE);
						sp.setZIndex(ZTAG_EFF_SMOKE);
						sp.setRotation(ra.nextInt(360));
						sp.registerEntityModifier(new AlphaModifier(0.3f, 1, 0, getDel()));
						attachChild(sp);
						sortChildren();
						gd.pse(SOUNDS.SLIDE);
						count_suberi=0;
					}
				}else{
					//停止：巻き戻し・コンティニュー・リザルト
					sp_baller.setCurrentTileIndex(5);
					// STOPPED freezes the simulation at once; after 1 second the callback tries,
					// in order, a SAKUYA baller rewind, the FLANDRE baller's one continue, and
					// otherwise the result or clear.
					phase=PHASE.STOPPED;
					// Clearing scene modifiers first drops any other pending scene delay so only
					// this one fires.
					clearEntityModifiers();
					registerEntityModifier(new DelayModifier(1.0f,new IEntityModifier.IEntityModifierListener(){
						@Override public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem){}
						@Override public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem){
							// Rewind needs distance of at least 500 and mana for the base cost
							// plus 6 per earlier rewind: with a base of 10 the first costs 10, the
							// second 16, the third 22.
							if(pd.baller==ENUM_CHARA.SAKUYA&&isEnoughMana(gd.getSBD_baller(ENUM_CHARA.SAKUYA).mana+(count_chronobreak*6))&&distance>=500){
								minusMana(gd.getSBD_baller(ENUM_CHARA.SAKUYA).mana+(count_chronobreak*6));
								gd.pse(SOUNDS.WIND);
								count_chronobreak++;
								// A screen flash inverts colours for 0.5 seconds and is then
								// queued for removal from the HUD.
								Rectangle re=new Rectangle(0,0,800,480,getma().getVertexBufferObjectManager());
								re.setColor(1, 1, 1);
								re.setBlendFunction(GLES20.GL_ONE_MINUS_DST_COLOR, GLES20.GL_ZERO);
								myhud.attachChild(re);
								re.registerEntityModifier(new DelayModifier(0.5f, getDel_HUD()));
								phase=PHASE.CHRONO;
								// The baller squashes to zero width and triple height in 0.2
								// seconds; on finish the run is set back 500 m at height 200, spd
								// 15, udspd 2, and after 0.3 more seconds it unstretches and MAIN
								// resumes.
								sp_baller.registerEntityModifier(new ScaleModifier(0.2f, 1, 0, 1, 3,new IEntityModifier.IEntityModifierListener(){
									@Override public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem){}
									@Override public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem){
										//位置決め
										distance-=500;
										height=200;
										spd=15;
										udspd=2;
										sp_baller.setY(ground-height-sp_baller.getHeight());
										sp_baller.setCurrentTileIndex(2);
										sp_baller.registerEntityModifier(new SequenceEntityModifier(
												new DelayModifier(0.3f),
												new ScaleModifier(0.1f, 0, 1, 3, 1,new IEntityModifier.IEntityModifierListener(){
													@Override public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem){}
													@Override public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem){
														//再開
														phase=PHASE.MAIN;
													}
												})
										));
										// Clears every gimmick and item on the field so the
										// rewound stretch starts empty.
										delete_allObjcets();
									}
								}));
							}else
							if(pd.baller==ENUM_CHARA.FLANDRE&&!useContinue){
								useContinue=true;

								// Continue refill: at or below half mana, mana is raised to half
								// the cap, or to the FLANDRE skill mana if that is higher; with
								// cap 30 and mana 10 it becomes 15. Above half, mana is left
								// alone.
								int gmana=0;
								if(mana<=max_mana/2)gmana=max_mana/2;
								if(gmana>0)if(gmana<gd.getSBD_baller(ENUM_CHARA.FLANDRE).mana)gmana=gd.getSBD_baller(ENUM_CHARA.FLANDRE).mana;
								if(gmana>0)assignMana(gmana);

								// setAgain returns to SETUPPER without touching the distance or
								// counters, so the next kick continues from here.
								setAgain();
							}
							else{
								//リザルト
								if(distance>=gd.clearDistance&&!pd.isCleared){//クリア
									// Reaching the clear distance for the first time ends the
									// round with the ending event instead of the result window.
									if(tt>pd.bestRecord){
										pd.bestRecord=tt;
										SPUtil.getInstance(getma()).save_common(pd.bestRecord, "bestRecord");
									}

									// A score post failure is only logged; the round goes on.
									try {
										getma().scc.postScore("isy.remilia.cannon.mld_scoreboard1", String.valueOf(tt));
									} catch (Exception e) {
										e.printStackTrace();
										print("post failed");
									}
									// Points: the truncated record times 1 + mana/100, then times
									// 1 + 0.1 per point card, then 1.3 with the RUMIA supporter,
									// then plus the REMILIA supporter bonus. A 1000 m record with
									// 20 mana and one card gives 1200, then 1320.
									int p=(int)tt;
									//ポイント計算処理
										p=(int)(p*(1+mana/100f));
										if(bonus>0)p=(int)(p*(1+(bonus*10)*0.01f));
										if(pd.supporter==ENUM_CHARA.RUMIA)p=(int)(p*1.3f);
										if(pd.supporter==ENUM_CHARA.REMILIA)if(stack_toushukengen>0)p+=stack_toushukengen*gd.getSBD_supporter(ENUM_CHARA.REMILIA).mana;
									pd.plusPoint(p);
									if(!pd.isGotMedal(ENUM_MEDAL.SYUSENDO))
									if(pd.point>=50000)mc.setPreserveMedal(ENUM_MEDAL.SYUSENDO);

									// MOVE blocks touches and simulation while the screen fades to
									// white; only when the fade ends is the clear saved and the
									// ending scene loaded.
									phase=PHASE.MOVE;
									setFadeOut(1.5f, Color.WHITE,new IEntityModifier.IEntityModifierListener(){
										@Override public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem){}
										@Override public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem){
											pd.isCleared=true;
											SPUtil.getInstance(getma()).save_common(pd.isCleared, "isCleared");
											EndSceneRelease();
											getma().CallLoadingScene(new EventScene(getma(),ENUM_EVENT.ENDING),false);
										}
									});
									getma().Ad_stop();
								}else{//未クリア
									// Result window: five steps 0.5 seconds apart add the record,
									// best record, earned points and total points, then show the
									// buttons.
									phase=PHASE.RESULT;
									rect_black.setVisible(true);
									window_result.setVisible(true);
									st_result="";
									window_result.clearEntityModifiers();
									window_result.registerEntityModifier(new SequenceEntityModifier(
											new DelayModifier(0.5f,new IEntityModifier.IEntityModifierListener(){
												@Override public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem){}
												@Override public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem){
													// First step shows this run's record.
													st_result="今回の記録："+tt+"m\n";
													text_result.setText(st_result);
													print("kiroku");
												}
											}),
											new DelayModifier(0.5f,new IEntityModifier.IEntityModifierListener(){
												@Override public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem){}
												@Override public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem){
													// Best record is updated and saved before being
													// printed, so a new record shows as both lines.
													if(tt>pd.bestRecord){
														pd.bestRecord=tt;
														SPUtil.getInstance(getma()).save_common(pd.bestRecord, "bestRecord");
													}
													st_result=st_result+"最高記録："+pd.bestRecord+"m\n";
													text_result.setText(st_result);
													// Kept for the tweet text built by the TWEET button.
													score_this = tt;

													try {
														getma().scc.postScore("isy.remilia.cannon.mld_scoreboard1", String.valueOf(tt));
													} catch (Exception e) {
														e.printStackTrace();
														print("post failed");
													}

												}
										}),
											new DelayModifier(0.5f,new IEntityModifier.IEntityModifierListener(){
												@Override public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem){}
												@Override public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem){
													// Same point formula as the clear branch, applied to
													// the captured record.
													int p=(int)tt;
													p=(int)(p*(mana/100f+1));
													if(bonus>0)p=(int)(p*(((bonus*10)*0.01f)+1));
													if(pd.supporter==ENUM_CHARA.RUMIA)p=(int)(p*1.3f);
													if(pd.supporter==ENUM_CHARA.REMILIA)if(stack_toushukengen>0)p+=stack_toushukengen*gd.getSBD_supporter(ENUM_CHARA.REMILIA).mana;
													pd.plusPoint(p);
													st_result=st_result+"獲得ポイント："+p+"\n";
													text_result.setText(st_result);
													if(!pd.isGotMedal(ENUM_MEDAL.SYUSENDO))
													if(pd.point>=50000)mc.setPreserveMedal(ENUM_MEDAL.SYUSENDO);
												}
										}),
											new DelayModifier(0.5f,new IEntityModifier.IEntityModifierListener(){
												@Override public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem){}
												@Override public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem){
													// Total is read after plusPoint, so it already
													// includes this run.
													st_result=st_result+"所持ポイント："+pd.point;
													text_result.setText(st_result);
												}
											}),
											new DelayModifier(0.5f,new IEntityModifier.IEntityModifierListener(){
												@Override public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem){}
												@Override public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem){
													//showbuttons result
													for(int i=0;i<bt_result.length;i++)bt_result[i].setVisible(true);

													//save data
													SPUtil.getInstance(getma()).save_common(pd.count_ceiling,"count_ceiling");
													// Play statistics are written to storage at this
													// last step, after the buttons appear.
													SPUtil.getInstance(getma()).save_common(pd.count_badgimmick,"count_badgimmick");
													SPUtil.getInstance(getma()).save_common(pd.count_plusgimmick,"count_plusgimmick");
													SPUtil.getInstance(getma()).save_common(pd.count_nettoburo,"count_nettoburo");
													SPUtil.getInstance(getma()).save_common(pd.count_itemball,"count_itemball");
													SPUtil.getInstance(getma()).save_common(pd.count_play,"count_play");
													SPUtil.getInstance(getma()).save_common(pd.count_sakuremi,"count_sakuremi");
													SPUtil.getInstance(getma()).save_common(pd.count_fullpower,"count_fullpower");
													SPUtil.getInstance(getma()).save_common(pd.count_highFullpower,"count_highFullpower");
													SPUtil.getInstance(getma()).save_common(pd.count_nikuman,"count_nikuman");
													SPUtil.getInstance(getma()).save_common(pd.count_useitem,"count_useitem");
												}
										})));
									getma().Ad_call();
								}
								// Checked after either outcome: a run that went nowhere from a
								// near-zero kick earns KERITAOSI.
								if(distance<1&&start_power<1&&start_upper<1)if(!pd.isGotMedal(ENUM_MEDAL.KERITAOSI))mc.setPreserveMedal(ENUM_MEDAL.KERITAOSI);
							}
						}
					}));
				}
			}else{
				// Once falling, the launch or rising frames (1 and 2) switch to frame 3; for the
				// MEILING baller the skill frame 6 switches too.
				if(sp_baller.getCurrentTileIndex()==1||sp_baller.getCurrentTileIndex()==2){//離陸アニメションから切り替え
					if(udspd<0)sp_baller.setCurrentTileIndex(3);
				}else if(udspd<0&&pd.baller==ENUM_CHARA.MEILING){
					if(sp_baller.getCurrentTileIndex()==6)sp_baller.setCurrentTileIndex(3);
				}
				// Leaving the ground resets the sliding-frame count so the face-slide medal needs
				// one continuous slide.
				mcount_ganmen=0;
			}

			//離陸処理
			if(suberi)if(udspd>0){
				// Any upward speed while sliding (from a gimmick or skill) ends the slide before
				// the sprite is placed.
				suberiFukki();
				sp_baller.setCurrentTileIndex(2);
			}

			// Screen y follows height: height 0 puts the sprite's bottom on the ground line at
			// 400.
			sp_baller.setY(ground-height-sp_baller.getHeight());

			//蹴ってる奴の移動
			if(sp_kicker.isVisible()){
				// The kicker is left behind at the baller's speed and hidden once fully off the
				// left edge.
				sp_kicker.setX(sp_kicker.getX()-spd);
				if(sp_kicker.getX()+sp_kicker.getWidth()<0)sp_kicker.setVisible(false);
			}

			// Timers tick before the skill check so a skill that just ended can be re-enabled in
			// the same frame.
			updateCount();

			//スキルなどの変更
			checkSkillCanUse();

			//HOの処理を最後にすることとする
			for(int i=0;i<getChildCount();i++){
				// The end wall is entered at 800 + (wall limit - distance)/60: with a 3000 m limit
				// at 2991 m that is 800.15. Once visible it moves left by spd per frame like the
				// gimmicks.
				if(getChildByIndex(i).getTag()==ETAG_WALL){//HOに関する処理
					if(!getChildByIndex(i).isVisible()){//HOが見えない
						if(pd.getWallMax(pd.extendLV)!=-1){
						if(distance+9>=pd.getWallMax(pd.extendLV)){
							getChildByIndex(i).setVisible(true);
							getChildByIndex(i).setX(800+(pd.getWallMax(pd.extendLV)-distance)/60f);
						}}
					}else getChildByIndex(i).setX(getChildByIndex(i).getX()-spd);
				}else
				//当たり判定系の処理
				if(getChildByIndex(i).getTag()>=ETAG_DUMMY_GMSTART&&getChildByIndex(i).getTag()<=ETAG_DUMMY_GMEND){
					Sprite tsp=(Sprite)getChildByIndex(i);
					tsp.setX(getChildByIndex(i).getX()-spd);
					// Removal is queued in delent instead of detaching here, so indices in this
					// loop stay valid.
					if(tsp.getX()+tsp.getWidth()<0)delent.add(getChildByIndex(i));

					// While the RUMIA darkness runs, no contact is tested at all, items included.
					if(count_yamigakure<=0)if(Col.SpriteCenter_hitcheck(sp_baller, 0.3f, tsp, 0.9f)){
						//当たり判定小さめ
						if(getChildByIndex(i).getTag()==ETAG_BG_TORORO){
							if(count_magicbarrier>0){
								delent.add(getChildByIndex(i));
							}else if(count_evilVeil>0&&isEnoughMana(gd.getSBD_supporter(ENUM_CHARA.KOAKUMA).mana)){
								delent.add(getChildByIndex(i));
								minusMana(gd.getSBD_supporter(ENUM_CHARA.KOAKUMA).mana);
							}else if(count_yakubarai>0){
								delent.add(getChildByIndex(i));
								stack_yakubarai++;
							}else if(count_gungnir>0){
								delent.add(getChildByIndex(i));
								setEff_bomb(tsp);
							}else{
								// A plain hit grounds the baller at once and starts a slide.
								suberi=true;
								udspd=0;
								height=0;
								delent.add(getChildByIndex(i));
								// On a hit the supporter reacts: REMILIA stacks a point bonus,
								// KOAKUMA raises the veil if mana allows, DAIYOSEI warps when
								// speed is below 5 and mana allows.
								if(pd.supporter==ENUM_CHARA.REMILIA)stack_toushukengen++;
								else if(pd.supporter==ENUM_CHARA.KOAKUMA&&isEnoughMana(gd.getSBD_supporter(ENUM_CHARA.KOAKUMA).mana)){
									minusMana(gd.getSBD_supporter(ENUM_CHARA.KOAKUMA).mana);
									count_evilVeil=gd.getSBD_supporter(ENUM_CHARA.KOAKUMA).frame;
									sp_br_veil.setVisible(true);
									sp_br_veil.setScale(2, 0);
									sp_br_veil.registerEntityModifier(new ScaleModifier(0.1f, 2, 1.3f, 0, 1.3f));
								}else if(pd.supporter==ENUM_CHARA.DAIYOSEI)if(spd<5){
									if(isEnoughMana(gd.getSBD_supporter(ENUM_CHARA.DAIYOSEI).mana)){
										minusMana(gd.getSBD_supporter(ENUM_CHARA.DAIYOSEI).mana);
										warp_daiyosei();
									}
								}
								// Bad-gimmick hits accumulate across runs toward the 150-hit
								// medal.
								pd.count_badgimmick++;
								if(!pd.isGotMedal(ENUM_MEDAL.JIKOTAHATU))if(pd.count_badgimmick>=1*150)mc.setPreserveMedal(ENUM_MEDAL.JIKOTAHATU);
							}
						}else
						//当たり判定小さめ
						if(getChildByIndex(i).getTag()==ETAG_BG_KANBAN){
							if(count_magicbarrier>0){
								delent.add(getChildByIndex(i));
							}else if(count_evilVeil>0&&isEnoughMana(gd.getSBD_supporter(ENUM_CHARA.KOAKUMA).mana)){
								// Unlike the tororo case, blocking this obstacle with the veil
								// takes no mana.
								delent.add(getChildByIndex(i));
							}else if(count_yakubarai>0){
								delent.add(getChildByIndex(i));
								stack_yakubarai++;
							}else if(count_gungnir>0){
								delent.add(getChildByIndex(i));
								setEff_bomb(tsp);
							}else{
								AnimatedSprite as=(AnimatedSprite)getChildByIndex(i);
								// Tile 0 means the obstacle has not been hit; switching it to tile
								// 1 stops repeat hits while the sprites still overlap. The penalty
								// turns speed 30 into 24, or 27 during the ice field.
								if(as.getCurrentTileIndex()==0){
									if(count_icefiled>0)spd*=0.9f;
									else spd*=0.8f;//ペナルティ
									as.setCurrentTileIndex(1);
									gd.pse(SOUNDS.HIT);
									if(pd.supporter==ENUM_CHARA.REMILIA)stack_toushukengen++;
									else if(pd.supporter==ENUM_CHARA.KOAKUMA){
										// Here the KOAKUMA veil is raised without a mana check or
										// cost.
										count_evilVeil=gd.getSBD_supporter(ENUM_CHARA.KOAKUMA).frame;
										sp_br_veil.setVisible(true);
										sp_br_veil.setScale(2, 0);
										sp_br_veil.registerEntityModifier(new ScaleModifier(0.1f, 2, 1.3f, 0, 1.3f));
									}
									else if(pd.supporter==ENUM_CHARA.DAIYOSEI)if(spd<5){
										if(isEnoughMana(gd.getSBD_supporter(ENUM_CHARA.DAIYOSEI).mana)){
											minusMana(gd.getSBD_supporter(ENUM_CHARA.DAIYOSEI).mana);
											warp_daiyosei();
										}
									}
									pd.count_badgimmick++;
									if(!pd.isGotMedal(ENUM_MEDAL.JIKOTAHATU))if(pd.count_badgimmick>=1*150)mc.setPreserveMedal(ENUM_MEDAL.JIKOTAHATU);
								}
							}
						}else
						if(getChildByIndex(i).getTag()==ETAG_BG_DOUZO){
							if(count_magicbarrier>0){
								delent.add(getChildByIndex(i));
							}else if(count_evilVeil>0&&isEnoughMana(gd.getSBD_supporter(ENUM_CHARA.KOAKUMA).mana)){
								delent.add(getChildByIndex(i));
							}else if(count_yakubarai>0){
								delent.add(getChildByIndex(i));
								stack_yakubarai++;
							}else if(count_gungnir>0){
								delent.add(getChildByIndex(i));
								setEff_bomb(tsp);
							}else{
								AnimatedSprite as=(AnimatedSprite)getChildByIndex(i);
								if(as.getCurrentTileIndex()==0){
									// A harder penalty than the signboard: speed 30 becomes 21, or
									// 25.5 during the ice field.
									if(count_icefiled>0)spd*=0.85f;
									else spd*=0.7f;
									as.setCurrentTileIndex(1);
									//イメージ拡大して消える
									Sprite sp=getSprite(getTR(EN_TR.EFF_DOUZO));
									// Effect is centred on the obstacle, 20 pixels higher, and
									// grows while fading out.
									sp.setPosition(as.getX()+as.getWidth()/2-sp.getWidth()/2, as.getY()+as.getHeight()/2-sp.getHeight()/2-20);
									sp.setZIndex(ZTAG_EFF_DOUZO);
									sp.setTag(ETAG_EFF_DOUZO);
									attachChild(sp);
									sortChildren();
									sp.registerEntityModifier(new ParallelEntityModifier(new AlphaModifier(0.2f, 1, 0),
											new ScaleModifier(0.2f, 1, 3,getDel())));
									gd.pse(SOUNDS.CRASH);
									if(pd.supporter==ENUM_CHARA.REMILIA)stack_toushukengen++;
									else if(pd.supporter==ENUM_CHARA.KOAKUMA){
										count_evilVeil=gd.getSBD_supporter(ENUM_CHARA.KOAKUMA).frame;
										sp_br_veil.setVisible(true);
										sp_br_veil.setScale(2, 0);
										sp_br_veil.registerEntityModifier(new ScaleModifier(0.1f, 2, 1.3f, 0, 1.3f));
									}
									else if(pd.supporter==ENUM_CHARA.DAIYOSEI){
										if(spd<5){
											if(isEnoughMana(gd.getSBD_supporter(ENUM_CHARA.DAIYOSEI).mana)){
												minusMana(gd.getSBD_supporter(ENUM_CHARA.DAIYOSEI).mana);
												warp_daiyosei();
											}
										}
									}
									pd.count_badgimmick++;
									if(!pd.isGotMedal(ENUM_MEDAL.JIKOTAHATU))if(pd.count_badgimmick>=1*150)mc.setPreserveMedal(ENUM_MEDAL.JIKOTAHATU);
								}
							}
						}else
						if(getChildByIndex(i).getTag()==ETAG_PG_AWA){
							if(count_gungnir>0){
								delent.add(getChildByIndex(i));
								setEff_bomb(tsp);
							}else{
								// A falling baller is reset to a fixed rise, a rising one gets
								// extra. n is an int, so n*=1.25f truncates: 5 becomes 6 and 4
								// becomes 5 under KOAKUMA's skill.
								if(udspd<0){
									int n=5;
									if(count_griefDiablo>0)n*=1.25f;
									udspd=n;
								}else {
									int n=4;
									if(count_griefDiablo>0)n*=1.25f;
									udspd+=n;
								}
								sp_baller.setCurrentTileIndex(2);
								delent.add(getChildByIndex(i));
								gd.pse(SOUNDS.HARETSU);
								pd.count_plusgimmick++;
							}
						}else
						if(getChildByIndex(i).getTag()==ETAG_PG_MAHOJIN){
							if(count_gungnir>0){
								delent.add(getChildByIndex(i));
								setEff_bomb(tsp);
							}else{
								// The circle fades out once touched and is then removed by getDel,
								// so full alpha marks the first contact frame and the boost fires
								// once.
								if(tsp.getAlpha()==1){//衝突する瞬間は一度だけ
									print("dash");
									int n=5;
									if(count_griefDiablo>0)n*=1.25f;
									spd+=n;
									udspd=2;
									tsp.registerEntityModifier(new ParallelEntityModifier(new AlphaModifier(0.2f, 1, 0),
											new ScaleModifier(0.2f, 1, 2,getDel())));
									gd.pse(SOUNDS.SPEED);
									pd.count_plusgimmick++;
								}
							}
						}else
						if(getChildByIndex(i).getTag()==ETAG_PG_JELLY){
							if(count_gungnir>0){
								delent.add(getChildByIndex(i));
								setEff_bomb(tsp);
							}else{
								// Leaving the slide first lets a jelly hit while sliding launch
								// the baller again.
								suberiFukki();
								// Downward speed is reflected; a rebound below 3 becomes 6.
								if(udspd<=0){
									//通常反射
									udspd*=-1;
									if(udspd<3){
										// Under KOAKUMA's skill the minimum rebound is 7, since
										// 6*1.25 truncates.
										int n=6;
										if(count_griefDiablo>0)n*=1.25f;
										udspd=n;
									}
								}else{
									int n=3;
									if(count_griefDiablo>0)n*=1.25f;
									udspd+=n;
								}
								gd.pse(SOUNDS.JELLY);
								sp_baller.setCurrentTileIndex(2);
								delent.add(getChildByIndex(i));
								pd.count_plusgimmick++;
							}
						}else
						if(getChildByIndex(i).getTag()==ETAG_PG_BAT){
							if(count_gungnir>0){
							delent.add(getChildByIndex(i));
							setEff_bomb(tsp);
							}else{
							if(udspd<0){
								int n=4;
								if(count_griefDiablo>0)n*=1.25f;
								udspd=n;
							}else {
								int n=3;
								if(count_griefDiablo>0)n*=1.25f;
								udspd+=n;
							}
							// Bats floor speed at 7 before adding 1.3 (1.625 under KOAKUMA's
							// skill).
							float n=1.3f;
							if(count_griefDiablo>0)n*=1.25f;
							if(spd<7)spd=7;
							spd+=n;
							sp_baller.setCurrentTileIndex(2);
							delent.add(getChildByIndex(i));
							pd.count_plusgimmick++;
							gd.pse(SOUNDS.SPEED);
							}
						}else
						if(getChildByIndex(i).getTag()==ETAG_PG_BATH){
							if(count_gungnir>0){
								delent.add(getChildByIndex(i));
								setEff_bomb(tsp);
							}else{
							// The bath costs the mana of the HINA character's third skill entry;
							// if mana covers it the launch is 12 instead of 6 (15 and 7 under
							// KOAKUMA's skill).
							int n=gd.cdc[ENUM_CHARA.HINA.ordinal()].sbd[2].mana;
							int d=6;
							if(isEnoughMana(n)){
								minusMana(n);
								d=12;
							}
							if(count_griefDiablo>0)d*=1.25f;
							udspd=d;
							suberiFukki();

							gd.pse(SOUNDS.JELLY);
							delent.add(getChildByIndex(i));
							sp_baller.setCurrentTileIndex(2);
							Sprite ef=getSprite(getTR(EN_TR.EFF_BATH));
							ef.setPosition(sp_baller.getX()+sp_baller.getWidth()/2, sp_baller.getY()+sp_baller.getHeight()/2);
							ef.setTag(ETAG_EFF_BATH);
							ef.setZIndex(ZTAG_EFF_BATH);
							attachChild(ef);
							sortChildren();
							ef.registerEntityModifier(new DelayModifier(1.0f, getDel()));
							pd.count_nettoburo++;
							if(!pd.isGotMedal(ENUM_MEDAL.OITUMERARETE))if(pd.count_nettoburo>=50)mc.setPreserveMedal(ENUM_MEDAL.OITUMERARETE);
							pd.count_plusgimmick++;
							}
						}else
						if(getChildByIndex(i).getTag()==ETAG_PG_TENTACLE){
							if(count_gungnir>0){
								delent.add(getChildByIndex(i));
								setEff_bomb(tsp);
							}else
							if(!suberi){
								AnimatedSprite as=(AnimatedSprite)getChildByIndex(i);
								if(as.getCurrentTileIndex()==0){
									gd.pse(SOUNDS.KICK);
									float s=5.5f;
									if(count_griefDiablo>0)s*=1.25f;
									spd+=s;
									if(udspd<6){
										int n=4;
										if(count_griefDiablo>0)n*=1.25f;
										udspd=n;
									}
									else {
										int n=4;
										if(count_griefDiablo>0)n*=1.25f;
										udspd+=n;
									}
									sp_baller.setCurrentTileIndex(2);
									as.setCurrentTileIndex(1);
									pd.count_plusgimmick++;
								}
							}
						}else
						//アイテムボール：内容物判定→処理→去る
						if(getChildByIndex(i).getTag()==ETAG_IT_ITEMS){
							// Touching an item ball gives a random item, replacing any held item.
							settingItem();
							delent.add(getChildByIndex(i));
							pd.count_itemball++;
							if(!pd.isGotMedal(ENUM_MEDAL.ITEMMANIA))if(pd.count_itemball>=50)mc.setPreserveMedal(ENUM_MEDAL.ITEMMANIA);
						}else
						if(getChildByIndex(i).getTag()==ETAG_IT_NIKUMAN){
							setItem(ENUM_ITMES.NIKUMAN);//肉まん
							delent.add(getChildByIndex(i));
							gd.pse(SOUNDS.ITEMGET);
						}else
						if(getChildByIndex(i).getTag()==ETAG_IT_FLOWER){
							delent.add(getChildByIndex(i));//tag162=flower
							// Every third flower resets the count and gives +5 speed and a lift of
							// at least 5.
							stack_flower++;
							drawUpdateFlower(stack_flower);
							if(stack_flower>=3){
								//3つ集めると加速
								stack_flower=0;
								spd+=5;
								if(udspd<5)udspd=5;
								else udspd+=4;
								gd.pse(SOUNDS.SPEED);
							}else{
								gd.pse(SOUNDS.ITEMGET);
							}
						}
					}
				}else
				//障害物を壊す弾との判定
				if(getChildByIndex(i).getTag()==ETAG_WP_KNIFE){
					// The knife is not removed on a hit, so it destroys every obstacle it overlaps
					// on its way off screen, each giving the knife item's mana.
					for(int k=0;k<getChildCount();k++){
						if(getChildByIndex(k).getTag()==ETAG_BG_TORORO||getChildByIndex(k).getTag()==ETAG_BG_DOUZO||getChildByIndex(k).getTag()==ETAG_BG_KANBAN){
							if(Col.SpriteCenter_hitcheck((Sprite)getChildByIndex(i), 0.8f, (Sprite)getChildByIndex(k), 1)){
								setEff_bomb((Sprite)getChildByIndex(k));
								delent.add(getChildByIndex(k));
								plusMana(ENUM_ITMES.SLIVERKNIFE.getVar());
							}
						}
					}
				}else{
				//障害物と相打ちになる弾との判定
				if(getChildByIndex(i).getTag()==ETAG_WP_ICE){
					for(int k=0;k<getChildCount();k++){
						if(getChildByIndex(k).getTag()==ETAG_BG_TORORO||getChildByIndex(k).getTag()==ETAG_BG_DOUZO||getChildByIndex(k).getTag()==ETAG_BG_KANBAN){
							if(Col.SpriteCenter_hitcheck((Sprite)getChildByIndex(i), 0.8f, (Sprite)getChildByIndex(k), 1)){
								// An ice shot and the obstacle destroy each other; break stops at
								// the first one, so a shot removes one obstacle.
								delent.add(getChildByIndex(k));
								delent.add(getChildByIndex(i));
								gd.pse(SOUNDS.BOMB);
								count_icyclegun++;
								if(count_icyclegun>=5){
									count_icyclegun=0;
									plusMana(4);
									gd.pse(SOUNDS.HEAL);
								}
								break;
							}
						}
					}
				}
			}}

			// Spawners run after the contact loop, so new sprites at x 800 are first moved and
			// tested next frame.
			createBadGmmick();
			createPlusGimmick();
			createItemball();
		}
		else if(phase==PHASE.CHARGE){
			count++;
			// After 60 frames of charge the kick fires: MAIN starts with the speeds fixed during
			// the gauge steps.
			if(count>60){
				sp_kicker.setCurrentTileIndex(2);
				phase=PHASE.MAIN;
				count=0;
				sp_baller.setCurrentTileIndex(1);
				// Kick flash is tinted yellow, centred 50 pixels into the baller.
				Sprite sp=getSprite(getTR(EN_TR.EFF_KICK));
				sp.setPosition(sp_baller.getX()+50-sp.getWidth()/2, sp_baller.getY()+sp_baller.getHeight()/2-sp.getHeight()/2);
				setSpriteBlend_KasanAlpha(sp);
				sp.setTag(ETAG_EFF_KICK);
				sp.setZIndex(ZTAG_EFF_KICK);
				sp.setColor(1, 1, 0);
				attachChild(sp);
				sortChildren();
				sp.registerEntityModifier(new ParallelEntityModifier(new ScaleModifier(0.2f, 1, 2),new AlphaModifier(0.2f, 1, 0)));
				gd.pse(SOUNDS.KICK);
				// Play count and the team-combination medals are checked once per kick.
				pd.count_play++;
				if(!pd.isGotMedal(ENUM_MEDAL.FIRSTKICK))if(pd.count_play>=1)mc.setPreserveMedal(ENUM_MEDAL.FIRSTKICK);
				if(!pd.isGotMedal(ENUM_MEDAL.KAKEDASI))if(pd.count_play>=10)mc.setPreserveMedal(ENUM_MEDAL.KAKEDASI);
				if(!pd.isGotMedal(ENUM_MEDAL.CHUKEN))if(pd.count_play>=60)mc.setPreserveMedal(ENUM_MEDAL.CHUKEN);
				if(!pd.isGotMedal(ENUM_MEDAL.HEAVY))if(pd.count_play>=2*60)mc.setPreserveMedal(ENUM_MEDAL.HEAVY);
				if(!pd.isGotMedal(ENUM_MEDAL.EIENNARUSYUJU))if(pd.kicker==ENUM_CHARA.REMILIA)if(pd.baller==ENUM_CHARA.SAKUYA)
					mc.setPreserveMedal(ENUM_MEDAL.EIENNARUSYUJU);
				if(!pd.isGotMedal(ENUM_MEDAL.ZETTAIREIZOKU))if(pd.kicker==ENUM_CHARA.PATCHOULI)if(pd.baller==ENUM_CHARA.KOAKUMA)
				mc.setPreserveMedal(ENUM_MEDAL.ZETTAIREIZOKU);
				if(!pd.isGotMedal(ENUM_MEDAL.HANGYAKUNOKUBIKI))if(pd.kicker==ENUM_CHARA.KOAKUMA)if(pd.baller==ENUM_CHARA.PATCHOULI)
				mc.setPreserveMedal(ENUM_MEDAL.HANGYAKUNOKUBIKI);
				if(!pd.isGotMedal(ENUM_MEDAL.SCARLETSISTER))if((pd.kicker==ENUM_CHARA.REMILIA&&pd.baller==ENUM_CHARA.FLANDRE)||
						(pd.kicker==ENUM_CHARA.FLANDRE&&pd.baller==ENUM_CHARA.REMILIA))
				mc.setPreserveMedal(ENUM_MEDAL.SCARLETSISTER);
				if(!pd.isGotMedal(ENUM_MEDAL.NANASINOGAME))if((pd.kicker==ENUM_CHARA.KOAKUMA&&pd.baller==ENUM_CHARA.DAIYOSEI)||
						(pd.kicker==ENUM_CHARA.DAIYOSEI&&pd.baller==ENUM_CHARA.KOAKUMA))
				mc.setPreserveMedal(ENUM_MEDAL.NANASINOGAME);
				if(!pd.isGotMedal(ENUM_MEDAL.NAKAYOSIKONBI))if((pd.kicker==ENUM_CHARA.CHIRNO&&pd.baller==ENUM_CHARA.DAIYOSEI)||
						(pd.kicker==ENUM_CHARA.DAIYOSEI&&pd.baller==ENUM_CHARA.CHIRNO))
				mc.setPreserveMedal(ENUM_MEDAL.NAKAYOSIKONBI);
				if(pd.kicker==ENUM_CHARA.SAKUYA)if(pd.baller==ENUM_CHARA.REMILIA){
					pd.count_sakuremi++;
					if(pd.count_sakuremi>=10)if(!pd.isGotMedal(ENUM_MEDAL.USABARASISHOW))
					mc.setPreserveMedal(ENUM_MEDAL.USABARASISHOW);
				}
				if(!pd.isGotMedal(ENUM_MEDAL.TOKINOMAYOIGO))if(pd.kicker==ENUM_CHARA.SAKUYA)if(pd.baller==ENUM_CHARA.SAKUYA)
				mc.setPreserveMedal(ENUM_MEDAL.TOKINOMAYOIGO);
				if(!pd.isGotMedal(ENUM_MEDAL.THREEOFAKIND))if(pd.kicker==ENUM_CHARA.FLANDRE)if(pd.baller==ENUM_CHARA.FLANDRE)if(pd.supporter==ENUM_CHARA.FLANDRE)
				mc.setPreserveMedal(ENUM_MEDAL.THREEOFAKIND);
				if(!pd.isGotMedal(ENUM_MEDAL.HINACHAN))if(pd.kicker==ENUM_CHARA.HINA)if(pd.baller==ENUM_CHARA.HINA)if(pd.supporter==ENUM_CHARA.HINA)
				mc.setPreserveMedal(ENUM_MEDAL.HINACHAN);

				// Marks this stage as played and saves that one flag.
				pd.flag_playstage[pd.stage.ordinal()]=true;
				if(!pd.isGotMedal(ENUM_MEDAL.KANKOUTAISI))if(pd.isPlayAllStage())mc.setPreserveMedal(ENUM_MEDAL.KANKOUTAISI);
				SPUtil.getInstance(getma()).save_common(pd.flag_playstage[pd.stage.ordinal()],"flag_playstage_"+pd.stage.ordinal());
			}
		}else if(phase==PHASE.THE_WORLD&&count_theworld>0){
			// Countdown shows remaining seconds rounded up: at 299 frames left it shows 5, at 59
			// it shows 1.
			count_theworld--;
			text_theworld.setText((count_theworld/60+1)+"");//残り秒数（切り上げ）
			if(count_theworld<=0){
				phase=PHASE.MAIN;
				// Time resumes with a 4-point speed gift and any held gimmick released.
				spd+=4;
				text_theworld.setVisible(false);
				link_theworld=null;
			}
		}
		// Runs every frame, outside the phase checks.
		batchDetLoop();
	}
	//タッチ判定
	@Override public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pte) {

		// The touch point is stored in pos for the hit tests below and for dragging.
		pos.x=pte.getX();
		pos.y=pte.getY();

		if(pte.getAction()==TouchEvent.ACTION_DOWN)
		{
			mcount_natural=0; //未操作リセット

			if(phase==PHASE.READY){ //READY時にタッチ → いよいよ角度決定!
				sp_ready.setVisible(false);
			// First touch starts the angle gauge: the cursor slides from bottom to top over
			// pd.getSpdGage() seconds and the loop restarts at the bottom.
			phase=PHASE.SETUPPER;
				sp_words.setPosition(600f-sp_words.getWidth()/2, 80f);
				sp_words.setRotation(20f);
				sp_words.setCurrentTileIndex(0);
				sp_words.setVisible(true);
				sp_words.setScale(2f);
				sp_words.registerEntityModifier(new ScaleModifier(0.1f, 2, 1));
				gage_kick.setRotation(0f);
				gage_kick.setVisible(true);
				gage_cur.setPosition(gage_kick.getWidth()/2-gage_cur.getWidth()/2,gage_kick.getHeight()-9f-gage_cur.getHeight()/2);
				gage_cur.registerEntityModifier(new LoopEntityModifier(new MoveYModifier(pd.getSpdGage(),
						gage_kick.getHeight()-9f-gage_cur.getHeight()/2, 9f-gage_cur.getHeight()/2)));

				if(pd.kicker==ENUM_CHARA.RUMIA) //ルーミア限定の能力 (初期スキル)
					settingItem();
			}
			else if(phase==PHASE.SETUPPER) //角度セット時 → スタート
			{
				phase=PHASE.WAIT;
				gage_cur.clearEntityModifiers();
				// Reading of the cursor: its centre at y 9 gives 1 and at y 241 gives 0, so a
				// cursor centred at y 125 gives 0.5.
				float n=(gage_cur.getY()+gage_cur.getHeight()/2-9f-232f)*(-1f)/232f;
				print("prespd:"+n);
				// Vertical launch speed scales the current upper level's value by the reading.
				udspd=pd.getHighLvUdspd()*n;
				start_upper=udspd;
				gd.pse(SOUNDS.POWERDECIDE);
				// After 0.6 seconds the same gauge, turned 90 degrees, runs again for power.
				registerEntityModifier(new DelayModifier(0.6f,new IEntityModifier.IEntityModifierListener(){
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						phase=PHASE.SETPOWER;
						sp_words.setScale(2f);
						sp_words.registerEntityModifier(new ScaleModifier(0.1f, 2, 1));
						sp_words.setCurrentTileIndex(1);
						gage_kick.setRotation(90f);
						gage_cur.setPosition(gage_kick.getWidth()/2-gage_cur.getWidth()/2,gage_kick.getHeight()-9f-gage_cur.getHeight()/2);
						gage_cur.registerEntityModifier(new LoopEntityModifier(new MoveYModifier(pd.getSpdGage(),
								gage_kick.getHeight()-9f-gage_cur.getHeight()/2, 9f-gage_cur.getHeight()/2)));
					}
				}));
			}
			else if(phase==PHASE.SETPOWER){ //スピードセット時!
				phase=PHASE.WAIT;
				gage_cur.clearEntityModifiers();
				float n=(gage_cur.getY()+gage_cur.getHeight()/2-9f-232f)*(-1f)/232f;
				print("preudspd:"+n);
				boolean isFullPower=false;
				// At 0.97 or more the kick is full power: the reading becomes 1.25, or 5 for the
				// MEILING kicker, who also gains 8 mana cap and a full refill.
				if(n>=0.97f){ //FULLPOWER
					n=1.25f;
					gage_cur.setY(9f-gage_cur.getHeight()/2);
					if(pd.kicker==ENUM_CHARA.MEILING) //メイリンパッシブ
					{
						n=5f;
						max_mana+=8;
						mana=max_mana;
						drawUpdateMana();
					}
					isFullPower=true;
					pd.count_fullpower++;
					if(pd.gage_spdLv==2)
						pd.count_highFullpower++;

					if(!pd.isGotMedal(ENUM_MEDAL.FULLPOWER)&&pd.count_fullpower>=1)
						mc.setPreserveMedal(ENUM_MEDAL.FULLPOWER);
					if(!pd.isGotMedal(ENUM_MEDAL.FULLPOWERMEIJIN)&&pd.count_fullpower>=10)
						mc.setPreserveMedal(ENUM_MEDAL.FULLPOWERMEIJIN);
					if(!pd.isGotMedal(ENUM_MEDAL.DOTAISIRYOKU)&&pd.count_highFullpower>=10)
						mc.setPreserveMedal(ENUM_MEDAL.DOTAISIRYOKU);
				}
				// For the RUMIA kicker a reading of 0.1 or less also counts as full power.
				if(pd.kicker==ENUM_CHARA.RUMIA&&n<=0.1f){ //ルーミアは最低パワーでもフルパワー扱い
					n=1.25f;
					isFullPower=true;
				}
					spd=pd.getPowerLvSpd()*n;
					start_power=spd;
					gd.pse(SOUNDS.POWERDECIDE);
					if(isFullPower){
						// Full power shows a red flash and a spinning banner, both queued for HUD
						// removal when their modifiers end.
						Rectangle re=new Rectangle(0,0,800,480,getma().getVertexBufferObjectManager());
						re.setColor(1f, 0f, 0f);
						myhud.attachChild(re);
						re.registerEntityModifier(new AlphaModifier(0.2f,1,0,getDel_HUD()));
						org.andengine.entity.text.Text te=getTEXT_C(gd.font_26,50);
						te.setText("FULL\nPOWER\nKICK!!");
						te.setPosition(400f-te.getWidth()/2,240f-te.getHeight()/2);
						te.setScale(3f);
						te.setRotation(-15f);
						te.registerEntityModifier(new SequenceEntityModifier(
						new DelayModifier(0.4f),new ScaleModifier(0.15f,3f,6f,3f,0.0f,getDel_HUD())));
						myhud.attachChild(te);
						gd.pse(SOUNDS.FULLPOWER);
					}

					// After 0.6 seconds the kicker winds up and CHARGE counts toward the kick.
					registerEntityModifier(new DelayModifier(0.6f,new IEntityModifier.IEntityModifierListener(){
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							sp_kicker.setCurrentTileIndex(1);
							phase=PHASE.CHARGE;
							
							sp_words.setVisible(false);
							gage_kick.setVisible(false);
						}
					}));



				}
				else if(phase==PHASE.MAIN) // === メイン発動～
				{//アイテムがあれば取る
					// Tapping the item slot while holding an item uses it; every item type is
					// cleared from the slot afterward.
					if(items!=null&&Col.hitcheck_pos(pos, sp_itemsl))
					{
						if(items==ENUM_ITMES.MANACRYSTAL)
						{	plusMana(ENUM_ITMES.MANACRYSTAL.getVar());
							gd.pse(SOUNDS.HEAL);
						}
						else if(items==ENUM_ITMES.POINTCARD){
							bonus++;
							gd.pse(SOUNDS.POINTFUDA);
						}
						else if(items==ENUM_ITMES.DEVILWING){
							spd=spd+10;
							if(udspd<=0f)
							{	udspd=5;
								suberiFukki();
							}
							gd.pse(SOUNDS.SPEED);
						}
						else if(items==ENUM_ITMES.SLIVERKNIFE)
						{
							Sprite wp=getSprite(getTR(EN_TR.WP_KNIFE));
							wp.setPosition(sp_baller.getX()+sp_baller.getWidth()-wp.getWidth()/2,
							sp_baller.getY()+sp_baller.getHeight()/2-wp.getHeight()/2+30f);
							wp.setTag(ETAG_WP_KNIFE);
							wp.setZIndex(ZTAG_WP_KNIFE);
							attachChild(wp);
							sortChildren();
							wp.registerEntityModifier(new MoveXModifier(2f,wp.getX(),800f,getDel()));
							gd.pse(SOUNDS.KNIFE);
						}//ナイフ
						else if(items==ENUM_ITMES.MAGICBARIIER){
							// Barrier length is the item's value in seconds, turned into frames at
							// 60 per second.
							count_magicbarrier=ENUM_ITMES.MAGICBARIIER.getVar()*60;
							sp_br_barrier.setVisible(true);
							sp_br_barrier.setScale(0f);
							sp_br_barrier.registerEntityModifier(new ScaleModifier(0.2f,0,1));
							gd.pse(SOUNDS.BARRIER);
						}
						else if(items==ENUM_ITMES.NIKUMAN)
						{	int n=ENUM_ITMES.NIKUMAN.getVar();
							// Meat buns heal the item value plus up to 3 more the emptier the bar:
							// at 0 percent it adds 3 more, at full nothing more, truncated to an
							// int.
							plusMana((int)(n+(1-getManaPercent())*3));
							pd.count_nikuman++;
							if(!pd.isGotMedal(ENUM_MEDAL.TAISIBOUCHUI)&&pd.count_nikuman>=20)
								mc.setPreserveMedal(ENUM_MEDAL.TAISIBOUCHUI);
							gd.pse(SOUNDS.HEAL);
						}

						detItem();
						pd.count_useitem++;
					}
		//スキル発動(キッカー)
					if(canUseActive_kicker&&Col.hitcheck_pos(pos,sp_skill_kicker)){
						SkillBaseData tsbd=gd.getSBD_kicker(pd.kicker);
						// Mana is paid before the skill runs; checkSkillCanUse already ensured it
						// is enough.
						minusMana(tsbd.mana);
						if(pd.kicker==ENUM_CHARA.REMILIA)
						{
							count_redmoon=tsbd.frame;
							gd.pse(SOUNDS.WIND);
						}
						else if(pd.kicker==ENUM_CHARA.SAKUYA)
						{
							// Time stop: TIMESTOP freezes the field while the first overlay grows
							// for 0.5 seconds, then the second grows; when it finishes THE_WORLD
							// starts with the skill's frame count and both overlays hide.
							phase=PHASE.TIMESTOP;
							gd.pse(SOUNDS.WIND);
							rect_tw[0].setScale(0f);
							rect_tw[0].setVisible(true);
							rect_tw[0].registerEntityModifier(new ScaleModifier(0.5f,0,1));
							// Clearing scene modifiers drops pending scene delays so only this
							// sequence drives the phase.
							clearEntityModifiers();
							registerEntityModifier(new DelayModifier(0.5f,new IEntityModifier.IEntityModifierListener(){
								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							rect_tw[1].setScale(0f);
							rect_tw[1].setVisible(true);
							rect_tw[1].registerEntityModifier(new ScaleModifier(0.5f,0,1,new IEntityModifier.IEntityModifierListener() {
								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
									phase=PHASE.THE_WORLD;
									count_theworld=gd.getSBD_kicker(ENUM_CHARA.SAKUYA).frame;
									text_theworld.setVisible(true);
									text_theworld.setScale(2f);
									text_theworld.setText("5");
									// pItem is rect_tw[1], so both overlays are hidden together.
									pItem.setVisible(false);
									rect_tw[0].setVisible(false);
								}
							}));

						}
							}));
						}//if kicker==sakuyaなら
						else if(pd.kicker==ENUM_CHARA.PATCHOULI){
							count_windnote=tsbd.frame;
							gd.pse(SOUNDS.WIND);
						}
						else if(pd.kicker==ENUM_CHARA.KOAKUMA)
						{	count_griefDiablo=gd.getSBD_kicker(ENUM_CHARA.KOAKUMA).frame;
							sp_br_diablo.setVisible(true);
							sp_br_diablo.setScale(2f,0f);
							sp_br_diablo.registerEntityModifier(new ScaleModifier(0.1f,2,1.3f,0,1.3f));
							gd.pse(SOUNDS.AURA0);
						}
						else if(pd.kicker==ENUM_CHARA.FLANDRE)
						{
							// Blasts every bad obstacle on the field, blocks new ones for the
							// skill's length, and refunds 7 mana when three or more were
							// destroyed.
							int num=0;
							for(int i=0;i<this.getChildCount();i++)
								if(getChildByIndex(i).getTag()==ETAG_BG_TORORO||
								getChildByIndex(i).getTag()==ETAG_BG_KANBAN||
								getChildByIndex(i).getTag()==ETAG_BG_DOUZO){
									delent.add(getChildByIndex(i));
									Sprite tmp=(Sprite)getChildByIndex(i);
									setEff_bomb(tmp);
									num++;
								}
							count_dondAppearBg=gd.getSBD_kicker(ENUM_CHARA.FLANDRE).frame;
							if(num>=3){
								plusMana(7f);
								gd.pse(SOUNDS.HEAL);
							}
							gd.pse(SOUNDS.BOMB);
						}
						else if(pd.kicker==ENUM_CHARA.CHIRNO){
							// Ice field tints the ground; updateCount restores the stage colour
							// when it ends.
							count_icefiled=gd.getSBD_kicker(ENUM_CHARA.CHIRNO).frame;
							rect_ground.setColor(0.7f, 1.0f, 1.0f);
							gd.pse(SOUNDS.ICEF);
						}
						else if(pd.kicker==ENUM_CHARA.HINA)
						{count_yakubarai=gd.getSBD_kicker(ENUM_CHARA.HINA).frame;
							sp_br_yakubarai.setVisible(true);
							sp_br_yakubarai.setScale(2f,0f);
							sp_br_yakubarai.registerEntityModifier(new ScaleModifier(0.1f,2,1.3f,0,1.3f));
							gd.pse(SOUNDS.AURA0);
						}
					}

					if(canUseActive_baller&&Col.hitcheck_pos(pos,sp_skill_baller)){ //バラー専用
							SkillBaseData tsbd=gd.getSBD_baller(pd.baller);
							minusMana(tsbd.mana);
							if(pd.baller==ENUM_CHARA.REMILIA){
								// Gungnir guarantees speed 15 and overrides gravity in
								// onManagedUpdate while its timer runs.
								count_gungnir=tsbd.frame;
								sp_baller.setCurrentTileIndex(6);
								if(spd<15f)spd=15f;
								gd.pse(SOUNDS.FUSION);
								gd.pse(SOUNDS.RIDE);
							}
							else if(pd.baller==ENUM_CHARA.MEILING){
								// Dragon launch: speed is floored at 8 and then raised by 5, so 3
								// becomes 13 and 20 becomes 25, with a fixed upward 5.
								suberiFukki();
								sp_baller.setCurrentTileIndex(6);
								if(spd<8f)
									spd=8f;
								spd=spd+5f;
								udspd=5f;
								gd.pse(SOUNDS.DRAGON);
							}
							else if(pd.baller==ENUM_CHARA.PATCHOULI){
								count_airbubble=tsbd.frame;
								sp_br_bubble.setVisible(true);
								sp_br_bubble.setScale(2f,0f);
								sp_br_bubble.registerEntityModifier(new ScaleModifier(0.3f,2,1.3f,0,1.3f,EaseBackOut.getInstance()));
								gd.pse(SOUNDS.BUBBLE);
							}
							else if(pd.baller==ENUM_CHARA.KOAKUMA){
								int num=0;
								for(int i=0;i<this.getChildCount();i++)
									if(getChildByIndex(i).getTag()>=ETAG_DUMMY_GMSTART&&getChildByIndex(i).getTag()<=ETAG_BGPGEND){
										delent.add(getChildByIndex(i));
										Sprite tmp=(Sprite)getChildByIndex(i);
										setEff_bomb(tmp);
										// Only plus gimmicks (tags 110 to 140) count; two or more
										// of them give a random item.
										if(getChildByIndex(i).getTag()>=ETAG_BG_END&&getChildByIndex(i).getTag()<=ETAG_BGPGEND)
											num++;
									}
								if(num>=2)
									settingItem();
								gd.pse(SOUNDS.BOMB);
							}
							else if(pd.baller==ENUM_CHARA.RUMIA){
								// Darkness disables all contacts for its length and gives at least
								// 6 speed (floor 4, then +2).
								count_yamigakure=gd.getSBD_baller(ENUM_CHARA.RUMIA).frame;
								sp_br_dark.setVisible(true);
								sp_br_dark.setScale(2f,0f);
								sp_br_dark.registerEntityModifier(new ScaleModifier(0.1f,2,1.3f,0,1.3f));
								if(spd<4f)
									spd=4f;
								spd+=2f;
								gd.pse(SOUNDS.AURA1);
							}
							else if(pd.baller==ENUM_CHARA.CHIRNO){ //氷精オリジナル
								Sprite ic=getSprite(getTR(EN_TR.WP_ICE));
								ic.setPosition(sp_baller.getX()+sp_baller.getWidth()-ic.getWidth()/2,
								sp_baller.getY()+sp_baller.getHeight()/2-ic.getHeight()/2+40f);
								ic.setTag(ETAG_WP_ICE);
								ic.setZIndex(ZTAG_WP_ICE);
								attachChild(ic);
								sortChildren();
								ic.registerEntityModifier(new MoveXModifier(1.5f,ic.getX(),800f,getDel()));
								gd.pse(SOUNDS.KNIFE);
							}
							else if(pd.baller==ENUM_CHARA.DAIYOSEI){
								// Fairy wing adds 5 speed and holds height level for its length.
								spd=spd+5f;
								count_failywing=tsbd.frame;
								gd.pse(SOUNDS.SPEED);
							}
					}
				}
					else if(phase==PHASE.THE_WORLD){

						// The first gimmick or item under the finger in child order is grabbed for
						// dragging.
						for(int i=0;i<this.getChildCount();i++)
						{
							if(getChildByIndex(i).getTag()>=ETAG_DUMMY_GMSTART&&getChildByIndex(i).getTag()<=ETAG_DUMMY_GMEND&&Col.hitcheck_pos(pos,(RectangularShape)getChildByIndex(i))){
								link_theworld=(RectangularShape)getChildByIndex(i);
								break;
							}
						}//for
				// During the time stop touches only grab objects; nothing else is handled.
				return false;
					}//THE WORLD!!!
				else if(phase==PHASE.RESULT) //リザルト時のボタン操作
				{
					// Buttons register the press here and react on release in ACTION_UP.
					for(int i=0;i<bt_result.length;i++)
						bt_result[i].checkTouch();
				}
				else if(phase==PHASE.RANKINFO)
				{
					// Any tap closes the ranking notice and returns to the result buttons.
					phase=PHASE.RESULT;
					window_rank.setVisible(false);
					gd.pse(SOUNDS.CANCEL);
				}

		}//ACTION_DOWN
	else if(pte.getAction()==TouchEvent.ACTION_MOVE)
	{
		if(phase==PHASE.THE_WORLD)
			if(link_theworld!=null)
				link_theworld.setPosition(pos.x-link_theworld.getWidth()/2,pos.y-link_theworld.getHeight()/2);
	}
				else if(pte.getAction()==TouchEvent.ACTION_UP||pte.getAction()==TouchEvent.ACTION_CANCEL)
				{
					mcount_natural=0; //未操作リセット

					if(phase==PHASE.THE_WORLD)
					link_theworld=null;
				else if(phase==PHASE.RESULT)
					if(bt_result[ENUM_RESULT.RETRY.ordinal()].checkRelease()) //ゲーム再開
					{
						// Retry resets distance, parallax, mana and the result window, clears the
						// field and counters, and kicks again from SETUPPER.
						st_result="";
						distance=0;
						text_distance.setText("飛距離 0m");
						pb.setParallaxValue(0f);
						gd.pse(SOUNDS.SELECT);
						setDefaultMana();
						rect_black.setVisible(false);
						window_result.setVisible(false);

						text_result.setText("");
						for(BTTextSprite sprite:bt_result)
							sprite.setVisible(false);

						// Order matters: objects are queued for removal and counters reset before
						// setAgain restarts the gauge.
						delete_allObjcets();
						allCountFlagReset();
						setAgain();
						getma().Ad_stop();
					}
					else if(bt_result[ENUM_RESULT.MENU.ordinal()].checkRelease()) //メニュー画面へ戻る
					{
						// MOVE blocks input while the screen fades; the scene is released only
						// when the fade ends.
						phase=PHASE.MOVE;
						setFadeOut(0.4f, Color.BLACK, new IEntityModifier.IEntityModifierListener() {
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							EndSceneRelease();
							getma().CallLoadingScene(new MenuScene(getma()), true);
							}
						});
						gd.pse(SOUNDS.CLICK);
						getma().Ad_stop();
					}//メニューへ戻る
					else if(bt_result[ENUM_RESULT.MEMBER.ordinal()].checkRelease())
					{
						phase=PHASE.MOVE;
					setFadeOut(0.4f, Color.BLACK, new IEntityModifier.IEntityModifierListener() {
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					EndSceneRelease();
					getma().CallLoadingScene(new TeamSelectScene(getma()), true);
						}
					});
				gd.pse(SOUNDS.CLICK);
				getma().Ad_stop();
				}
		else if(bt_result[ENUM_RESULT.TWEET.ordinal()].checkRelease()){
			// Tweet text names the three team members and the record saved in score_this.
			String s="";
			String c=pd.kicker.getname()+"と"+pd.baller.getname()+"と"+pd.supporter.getname()+"のチームで";
			s+=c+score_this+"mふっ飛ばしました。\n";
			s+="-レミリアケツキャノン http://cannon.example/ #レミリアケツキャノン";
			sendTweet(s);
			gd.pse(SOUNDS.CLICK);
		}
		else if(bt_result[ENUM_RESULT.RANKING.ordinal()].checkRelease()){
			// The first press shows the ranking notice and saves that it was seen; later presses
			// open the scoreboard.
			if(!pd.isNoticedRanking){
				phase=PHASE.RANKINFO;
				pd.isNoticedRanking=true;
				window_rank.setVisible(true);
				SPUtil.getInstance(getma()).save_common(pd.isNoticedRanking,"isNoticedRanking");
			}
			else getma().scc.show();
			gd.pse(SOUNDS.CLICK);
		}
		// Cleared after every release or cancel, whatever the phase.
		lastbt=null;
	}//ACTION_UP
	return false;
	}
	
	
	//アイテム取得処理を呼び出して発生させる関数
	private void settingItem () {
		
		// Each of five items has a 1 in 5 chance; meat buns never come from here.
		int nn = ra.nextInt(5);
		if (nn == 0) {
			this.setItem(ENUM_ITMES.MANACRYSTAL);
		} else if (nn == 1) {
			this.setItem(ENUM_ITMES.POINTCARD);
		} else if (nn == 2) {
			this.setItem(ENUM_ITMES.DEVILWING);
		} else if (nn == 3) {
			this.setItem(ENUM_ITMES.SLIVERKNIFE);
		} else if (nn == 4) {
			this.setItem(ENUM_ITMES.MAGICBARIIER);
		}
		gd.pse(SOUNDS.ITEMGET);
	}
	
	//所持アイテムを設定して表示する
	private void setItem(ENUM_ITMES ei){
		// The slot shows the item by its ordinal as a tile, so the ENUM_ITMES order must match the
		// tile order of the sp_items sheet.
		items = ei;
		sp_itemsl.setCurrentTileIndex(1);
		sp_items.setVisible(true);
		sp_items.setCurrentTileIndex(items.ordinal());
		sp_itemwhite.setVisible(true);
		sp_itemwhite.setAlpha(1);
		sp_itemwhite.registerEntityModifier(new AlphaModifier(0.15f, 1, 0, getVis()) );
	}
	
	private void plusUpper(float in) {
		if (udspd > in) {
			udspd++;
		} else {
			udspd = in;
		}
	}

	/**
	 * Empties the slot: shows tile 0 and hides the item icon.
	 */
	private void detItem() {
		items = null;
		sp_itemsl.setCurrentTileIndex(0);
		sp_items.setVisible(false);
	}
	
	/**
	 * Adds mana, clamps to the cap, and redraws.
	 */
	private void plusMana(float uml) {
		mana = mana + uml;
		if (mana >= max_mana) {
			mana = max_mana;
		}
		drawUpdateMana();
	}
	
	/**
	 * Takes mana, clamps at 0, and redraws.
	 */
	private void minusMana(float uml) {
		mana = mana - uml;
		if (mana <= 0) {
			mana = 0;
		}
		drawUpdateMana();
	}
	
	/**
	 * Sets mana outright, clamps to the cap, and redraws.
	 */
	private void assignMana(float mk){
		mana = mk;
		if (mana >= max_mana) {
			mana = max_mana;
		}
		drawUpdateMana();
	}
	
	private boolean isEnoughMana(float r){
		return mana >= r;
	}
	
	/**
	 * Bar width follows the ratio: 15 of 30 mana gives 120 pixels.
	 */
	private void drawUpdateMana(){
		text_mana.setText("マナ残量 "+(int)mana+"/"+max_mana);
		rect_mana.setWidth(240*getManaPercent());
	}
	
	//マナの割合
	private float getManaPercent(){
		return (mana/(float)max_mana);
	}
	
	private void createBadGmmick(){
		//最小発生間隔
		final int max_intbg = 30;
		// Called every MAIN frame; the spawn interval counts up here and the FLANDRE spawn block
		// counts down here, not in updateCount.
		interval_bg++;
		if (count_dondAppearBg > 0) {
			count_dondAppearBg--;
			if (count_dondAppearBg <= 0) {
				count_dondAppearBg = 0;
			}
		}
		
		// Each stacked hit lowers the spawn chance, up to 20.
		int ts = stack_toushukengen;
		//上限は20
		final int maxBsua = 20;
		if (ts >= maxBsua){
			ts = maxBsua;
		}
		
		//距離に応じて発生確率と種類の割合が変わる
		if (spd > 0.5f && distance >= 100 && interval_bg >= max_intbg && count_dondAppearBg <= 0) {
			// Spawns need speed above 0.5, at least 100 m, 30 frames since the last one and no
			// block. Below 1000 m a frame spawns with chance 1 in 70 plus the stack, split 2:3:1
			// between the three obstacles.
			if (distance < 1000){
				if (ra.nextInt(ts+70) == 0 && spd > 0.3f) {
					int i = ra.nextInt(6);
					if (i < 2) {
						set_BadGimmick_tororo();
					} else if (i < 5) {
						set_BadGimmick_kanban();
					} else {
						set_BadGimmick_douzo();
					}
					interval_bg = 0;
				}
			}else if (distance < 5000){
				// Up to 5000 m the chance is 1 in 60 plus the stack, split 3:5:2.
				if (ra.nextInt(ts+60) == 0 && spd > 0.3f) {
					int i = ra.nextInt(10);
					if (i < 3) {
						set_BadGimmick_tororo();
					} else if (i < 8) {
						set_BadGimmick_kanban();
					} else {
						set_BadGimmick_douzo();
					}
					interval_bg = 0;
				}
			}else if (distance < 10000){
				// Beyond 5000 m the three obstacles are equally likely and the chance rises: 1 in
				// 45, 37, then 25 plus the stack.
				if (ra.nextInt(ts+45) == 0 && spd > 0.3f) {
					int i = ra.nextInt(3);
					if (i == 0) {
						set_BadGimmick_tororo();
					} else if (i == 1) {
						set_BadGimmick_kanban();
					} else if (i == 2) {
						set_BadGimmick_douzo();
					}
					interval_bg = 0;
				}
			}else if (distance < 12000){
				if (ra.nextInt(ts+37) == 0 && spd > 0.3f) {
					int i = ra.nextInt(3);
					if (i == 0) {
						set_BadGimmick_tororo();
					} else if (i == 1) {
						set_BadGimmick_kanban();
					} else if (i == 2) {
						set_BadGimmick_douzo();
					}
					interval_bg = 0;
				}
			}else{
				if (ra.nextInt(ts+25) == 0 && spd > 0.3f) {
					int i = ra.nextInt(3);
					if (i == 0) {
						set_BadGimmick_tororo();
					} else if (i == 1) {
						set_BadGimmick_kanban();
					} else if (i == 2) {
						set_BadGimmick_douzo();
					}
					interval_bg = 0;
				}
			}
		}
	}
	
	private void set_BadGimmick_kanban() {
		AnimatedSprite sp = getAnimatedSprite(getTTR(EN_TTR.BG_KANBAN));
		// Ground obstacles enter at the right edge, x 800, standing on the ground line.
		sp.setPosition(800, ground - sp.getHeight());
		sp.setTag(ETAG_BG_KANBAN);
		sp.setZIndex(ZTAG_KANBAN);
		this.attachChild(sp);
		this.sortChildren();		
	}
	
	private void set_BadGimmick_douzo() {
		AnimatedSprite sp = getAnimatedSprite(getTTR(EN_TTR.BG_DOUZO));
		sp.setPosition(800, ground - sp.getHeight());
		sp.setTag(ETAG_BG_DOUZO);
		sp.setZIndex(ZTAG_DOUZO);
		this.attachChild(sp);
		this.sortChildren();
	}
	
	private void set_BadGimmick_tororo(){
		Sprite sp = getSprite(getTR(EN_TR.BG_TORORO));
		sp.setPosition(800, ground - sp.getHeight());
		sp.setTag(ETAG_BG_TORORO);
		sp.setZIndex(ZTAG_TORORO);
		this.attachChild(sp);
		this.sortChildren();
	}
	
	//////////////////////
	private void createPlusGimmick(){
		// Minimum frames between plus gimmicks shrink by 2 per extension level, from 30 to 24;
		// beyond 12000 m it is 40 whatever the level.
		int max_intpg = 0;
		//extendLVが高いほど発生間隔が短くなる
		if (pd.extendLV == 0) {
			max_intpg = 30;
		} else if (pd.extendLV == 1) {
			max_intpg = 28;
		} else if (pd.extendLV == 2) {
			max_intpg = 26;
		} else {
			max_intpg = 24;
		}
		if (distance >= 12000) {
			max_intpg = 40;
		}
		interval_pg++;
		if (interval_pg >= max_intpg && spd > 0.5f) {
			// Candidates are tried in order each eligible frame; a gimmick at level 0 is skipped,
			// and tentacles or baths are only tried when the first three all miss.
			if (pd.gmlv[ENUM_PLUSGIMMICKS.AWA.ordinal()] != 0 && ra.nextInt(pd.getGimmickLvPer(pd.gmlv[ENUM_PLUSGIMMICKS.AWA.ordinal()])) == 0) {
				set_PlusGimmick_awa();
				interval_pg = 0;
			} else if (pd.gmlv[ENUM_PLUSGIMMICKS.MAHOJIN.ordinal()] != 0 && ra.nextInt(pd.getGimmickLvPer(pd.gmlv[ENUM_PLUSGIMMICKS.MAHOJIN.ordinal()])) == 0) {
				set_PlusGimmick_mahojin();
				interval_pg = 0;
			} else if (pd.gmlv[ENUM_PLUSGIMMICKS.JELLY.ordinal()] != 0 && ra.nextInt(pd.getGimmickLvPer(pd.gmlv[ENUM_PLUSGIMMICKS.JELLY.ordinal()])) == 0) {
				set_PlusGimmick_jelly();
				interval_pg = 0;
			} else if (pd.supporter == ENUM_CHARA.PATCHOULI) {
				//パチュリー
				if (ra.nextInt(160) == 0) {
					set_PlusGimmick_tentacle();
					interval_pg = 0;
				}
			} else if (pd.supporter == ENUM_CHARA.HINA){
				if (ra.nextInt(90) == 0) {
					set_PlusGimmick_bath();
					interval_pg = 0;
				}
			}
		}
		//count_redmoon中はコウモリが出る
		if (count_redmoon > 0) {
			// Bats spawn outside the interval rule, 1 in 32 per frame while the red moon lasts.
			if (ra.nextInt(32) == 0) {
				set_PlusGimmick_bat();
			}
		}
	}
	
	private void set_PlusGimmick_bat(){
		Sprite sp = getSprite(getTR(EN_TR.PG_BAT));
		// Bats enter at a random y from 100 to 299.
		sp.setPosition(800, ra.nextInt(200) + 100);
		sp.setTag(ETAG_PG_BAT);
		sp.setZIndex(ZTAG_BAT);
		this.attachChild(sp);
		this.sortChildren();
	}
	
	private void set_PlusGimmick_awa() {
		Sprite sp = getSprite(getTR(EN_TR.PG_AWA));
		// Bubbles enter at a random y from 100 to 239.
		sp.setPosition(800,ra.nextInt(140) + 100);
		sp.setTag(ETAG_PG_AWA);
		sp.setZIndex(ZTAG_AWA);
		this.attachChild(sp);
		this.sortChildren();
	}
	
	private void set_PlusGimmick_jelly(){
		Sprite sp = getSprite(getTR(EN_TR.PG_JELLY));
		sp.setPosition(800, ground - sp.getHeight());
		sp.setTag(ETAG_PG_JELLY);
		sp.setZIndex(ZTAG_JELLY);
		this.attachChild(sp);
		this.sortChildren();		
	}
	
	private void set_PlusGimmick_mahojin(){
		Sprite sp = getSprite(getTR(EN_TR.PG_MAHOJIN));
		// Magic circles enter higher, at a random y from 80 to 179.
		sp.setPosition(800, ra.nextInt(100) + 80);
		sp.setTag(ETAG_PG_MAHOJIN);
		sp.setZIndex(ZTAG_MAHOJIN);
		setSpriteBlend_KasanAlpha(sp);
		this.attachChild(sp);
		this.sortChildren();
	}
	
	private void set_PlusGimmick_bath() {
		Sprite sp = getSprite(getTR(EN_TR.PG_BATH));
		sp.setPosition(800, ground - sp.getHeight());
		sp.setTag(ETAG_PG_BATH);
		sp.setZIndex(ZTAG_BATH);
		attachChild(sp);
		sortChildren();
	}
		
	private void set_PlusGimmick_tentacle(){
		AnimatedSprite sp = getAnimatedSprite(getTTR(EN_TTR.PG_TENTACLE));
		sp.setPosition(800, ground - sp.getHeight());
		sp.setTag(ETAG_PG_TENTACLE);
		sp.setZIndex(ZTAG_TENTACLE);
		attachChild(sp);
		sortChildren();
	}
	
	private void createItemball() {
		// The first item ball appears at 100 m; each later one needs distance of at least the last
		// spawn point plus 50 per ball so far, then a 1 in 65 chance per frame (1 in 40 with the
		// RUMIA supporter). After balls at 100 and 160 m, the third may appear from 260 m.
		if (input_itemballcount == 0) {
			//最初の一個は距離100で出す
			if (distance >= 100) {
				set_Itemball();
			}
		} else {
			//出すたびに次の間隔が伸びる
			if (distance >= input_lastItemBallPoint + (input_itemballcount * 50)) {
				int def = 65;
				if (pd.supporter == ENUM_CHARA.RUMIA) {
					def = 40;
				}
				if (ra.nextInt(def) == 0) {
					set_Itemball();
				}
			}
		}
		// Flowers (DAIYOSEI kicker, 1 in 300) and meat buns (MEILING supporter, 1 in 500) roll
		// every frame.
		if (pd.kicker == ENUM_CHARA.DAIYOSEI) {
			if (ra.nextInt(300) == 0) {
				set_Item_flower();
			}
		}
		if (pd.supporter == ENUM_CHARA.MEILING ) {
			if (ra.nextInt(500) == 0) {
				set_Item_nikuman();
			}
		}
	}

	private void set_Item_flower() {
		Sprite sp = getSprite(getTR(EN_TR.IT_FLOWER));
		sp.setPosition(800, ra.nextInt(140) + 100);
		sp.setTag(ETAG_IT_FLOWER);
		sp.setZIndex(ZTAG_IT_FLOWER);
		this.attachChild(sp);
		sortChildren();
	}

	private void set_Item_nikuman() {
		Sprite sp = getSprite(getTR(EN_TR.IT_NIKUMAN));
		sp.setPosition(800, ra.nextInt(140) + 100);
		sp.setTag(ETAG_IT_NIKUMAN);
		sp.setZIndex(ZTAG_IT_NIKUMAN);
		this.attachChild(sp);
		this.sortChildren();
	}

	private void set_Itemball() {
		Sprite sp = getSprite(getTR(EN_TR.IT_ITEMS));
		// Item balls are centred on y 200.
		sp.setPosition(800, 200 - sp.getHeight() / 2);
		sp.setTag(ETAG_IT_ITEMS);
		sp.setZIndex(ZTAG_IT_ITEMS);
		this.attachChild(sp);
		this.sortChildren();
		// Count and spawn point feed the spacing rule in createItemball.
		input_itemballcount++;
		input_lastItemBallPoint = (int)distance;
		print("lastposIb:"+input_lastItemBallPoint);
	}
	
	
	private void updateCount() {
		// Each timer drops by one per MAIN frame and, on reaching 0, hides its aura or restores
		// what it changed.
		if (count_magicbarrier > 0) {
			count_magicbarrier--;
			if (count_magicbarrier <= 0) {
				count_magicbarrier = 0;
				sp_br_barrier.setVisible(false);
			}
		}
		if (count_redmoon > 0) {
			count_redmoon--;
			if (count_redmoon <= 0) {
				count_redmoon = 0;
			}
		}
		if (count_gungnir > 0) {
			count_gungnir--;
			if (count_gungnir <= 0) {
				count_gungnir = 0;
				sp_baller.setCurrentTileIndex(2);
			}
		}
		if (count_windnote > 0) {
			count_windnote--;
			if (count_windnote <= 0) {
				count_windnote = 0;
			}
		}
		if (count_airbubble > 0) {
			count_airbubble--;
			if (count_airbubble <= 0) {
				count_airbubble = 0;
				sp_br_bubble.setVisible(false);
			}
		}
		if (count_griefDiablo > 0) {
			count_griefDiablo--;
			if (count_griefDiablo <= 0) {
				count_griefDiablo = 0;
				sp_br_diablo.setVisible(false);
			}
		}
		if (count_evilVeil > 0) {
			count_evilVeil--;
			if (count_evilVeil <= 0) {
				count_evilVeil = 0;
				sp_br_veil.setVisible(false);
			}
		}
		// The ice field wears out every frame while sliding but only on about two frames in three
		// while airborne.
		if (count_icefiled > 0) {
			//滑っていないときは減り方が遅い
			if (suberi) {
				count_icefiled--;
			} else {
				if (ra.nextInt(3) != 0) {
					count_icefiled--;
				}
			}
			if(count_icefiled <= 0){
				count_icefiled = 0;
				//初期状態への返却
				if (pd.stage == ENUM_STAGEDATA.KOUMAKAN) {
					rect_ground.setColor(0.5f, 0, 0);
				} else if (pd.stage == ENUM_STAGEDATA.KIRINOMIZUUMI){
					rect_ground.setColor(0.3f, 0.7f, 0.3f);
				}
			}

		}
		// When the HINA skill ends, absorbed obstacles pay 3 mana each, capped at the skill's mana
		// cost: 4 absorbed give 12.
		if (count_yakubarai > 0) {
			count_yakubarai--;
			if (count_yakubarai <= 0) {
				//おわり
				count_yakubarai = 0;
				sp_br_yakubarai.setVisible(false);			
				if (stack_yakubarai > 0) {
					int overmax = stack_yakubarai * 3;
					//雛のマナを上限にする
					if (overmax >= gd.getSBD_kicker(ENUM_CHARA.HINA).mana) {
						overmax = gd.getSBD_kicker(ENUM_CHARA.HINA).mana;
					}
					plusMana(overmax);
				}
				stack_yakubarai = 0;
			}
		}
		if (count_yamigakure > 0) {
			count_yamigakure--;
			if (count_yamigakure <= 0) {
				count_yamigakure = 0;
				sp_br_dark.setVisible(false);
			}
		}
			
		if(count_failywing > 0){
			count_failywing--;
			if (count_failywing <= 0) {
				count_failywing = 0;
			}
		}
	}
	
	
	private void allCountFlagReset() {
		// Resets the per-run counters and timers and empties the item slot; distance, speeds and
		// mana are left to the callers.
		interval_pg = 0;
		interval_bg = 0;
		count = 0;
		count_suberi = 0;
		bonus = 0;
		count_magicbarrier = 0;
		input_itemballcount = 0;
		input_lastItemBallPoint = 0;
		count_eff_wind = 0;
		count_redmoon = 0;
		count_gungnir = 0;
		stack_toushukengen = 0;
		
		count_theworld = 0;
		count_chronobreak = 0;
		count_windnote = 0;
		count_airbubble = 0;
		count_griefDiablo = 0;
		count_evilVeil = 0;
		count_yamigakure = 0;
		count_icefiled = 0;
		count_icyclegun = 0;
		count_failywing = 0;
		count_yakubarai = 0;
		
		hit_wall = false;
		
		count_dondAppearBg = 0;
		stack_yakubarai = 0;
		stack_madeinheaven = 0;
		useContinue = false;

		mcount_ganmen = 0;
		mcount_tondari = 0;
		mcount_natural = 0;
			
		
		detItem();
		
		// Flower markers exist only for the DAIYOSEI kicker.
		if (pd.kicker == ENUM_CHARA.DAIYOSEI) {
			stack_flower = 0;
			drawUpdateFlower(stack_flower);
		}
		
		// Ground colour goes back to the stage default in case the ice field tinted it.
		if (pd.stage == ENUM_STAGEDATA.KOUMAKAN) {
			rect_ground.setColor(0.5f, 0, 0);
		} else if (pd.stage == ENUM_STAGEDATA.KIRINOMIZUUMI){
			rect_ground.setColor(0.3f, 0.7f, 0.3f);
		}
	}

	/* ----------------------- ここからアクティブスキル！ ----------------------- */

	private void checkSkillCanUse() {
		// Kicker
		SkillBaseData tsbd;
		// A disabled skill turns on when it is active, mana covers its cost and its effect is not
		// already running; an enabled one turns off when mana runs short or its effect starts.
		if (!canUseActive_kicker) {
			tsbd = gd.getSBD_kicker(pd.kicker);
			if (tsbd.isActive && isEnoughMana(tsbd.mana)) {
				// スキルがまだ効果中なら使用不可
				if (pd.kicker == ENUM_CHARA.REMILIA && count_redmoon > 0)
					;
				else if (pd.kicker == ENUM_CHARA.SAKUYA && count_theworld > 0)
					;
				else if (pd.kicker == ENUM_CHARA.PATCHOULI && count_windnote > 0)
					;
				else if (pd.kicker == ENUM_CHARA.KOAKUMA && count_griefDiablo > 0)
					;
				else if (pd.kicker == ENUM_CHARA.CHIRNO && count_icefiled > 0)
					;
				else {
					canUseActive_kicker = true;
					// Enabling restores full colour and flashes the white overlay once.
					sp_skill_kicker.clearEntityModifiers();
					sp_skill_kicker.setColor(1, 1, 1);
					rect_skill_white[0].setVisible(true);
					rect_skill_white[0].setAlpha(1f);
					rect_skill_white[0].clearEntityModifiers();
					rect_skill_white[0].registerEntityModifier(new AlphaModifier(0.2f, 1, 0, getVis()));
				}
			}
		} else {
			SkillBaseData sbdActive = gd.getSBD_kicker(pd.kicker);
			// Disabling fades the button to grey over 0.2 seconds.
			if (!sbdActive.isActive || !isEnoughMana(sbdActive.mana)) {
				canUseActive_kicker = false;
				sp_skill_kicker.clearEntityModifiers();
				sp_skill_kicker.registerEntityModifier(new ColorModifier(0.2f, new Color(1, 1, 1), new Color(0.3f,
						0.3f, 0.3f)));
			} else {
				if (pd.kicker == ENUM_CHARA.REMILIA && count_redmoon > 0) {
					canUseActive_kicker = false;
					sp_skill_kicker.clearEntityModifiers();
					sp_skill_kicker.registerEntityModifier(new ColorModifier(0.2f, new Color(1, 1, 1), new Color(0.3f,
							0.3f, 0.3f)));
				} else if (pd.kicker == ENUM_CHARA.SAKUYA && count_theworld > 0) {
					canUseActive_kicker = false;
					sp_skill_kicker.clearEntityModifiers();
					sp_skill_kicker.registerEntityModifier(new ColorModifier(0.2f, new Color(1, 1, 1), new Color(0.3f,
							0.3f, 0.3f)));
				} else if (pd.kicker == ENUM_CHARA.PATCHOULI && count_windnote > 0) {
					canUseActive_kicker = false;
					sp_skill_kicker.clearEntityModifiers();
					sp_skill_kicker.registerEntityModifier(new ColorModifier(0.2f, new Color(1, 1, 1), new Color(0.3f,
							0.3f, 0.3f)));
				} else if (pd.kicker == ENUM_CHARA.KOAKUMA && count_griefDiablo > 0) {
					canUseActive_kicker = false;
					sp_skill_kicker.clearEntityModifiers();
					sp_skill_kicker.registerEntityModifier(new ColorModifier(0.2f, new Color(1, 1, 1), new Color(0.3f,
							0.3f, 0.3f)));
				} else if (pd.kicker == ENUM_CHARA.CHIRNO && count_icefiled > 0) {
					canUseActive_kicker = false;
					sp_skill_kicker.clearEntityModifiers();
					sp_skill_kicker.registerEntityModifier(new ColorModifier(0.2f, new Color(1, 1, 1), new Color(0.3f,
							0.3f, 0.3f)));
				}
			}
		}

		// Baller
		if (!canUseActive_baller) {
			// Same rules for the baller; the REMILIA baller skill is also blocked while sliding.
			tsbd = gd.getSBD_baller(pd.baller);
			if (tsbd.isActive && isEnoughMana(tsbd.mana)) {
				// スキルがまだ効果中なら使用不可
				if (pd.baller == ENUM_CHARA.REMILIA && (suberi || count_gungnir > 0))
					;
				else if (pd.baller == ENUM_CHARA.PATCHOULI && count_airbubble > 0)
					;
				else if (pd.baller == ENUM_CHARA.DAIYOSEI && count_failywing > 0)
					;
				else {
					canUseActive_baller = true;
					sp_skill_baller.clearEntityModifiers();
					sp_skill_baller.setColor(1, 1, 1);
					rect_skill_white[1].setVisible(true);
					rect_skill_white[1].clearEntityModifiers();
					rect_skill_white[1].setAlpha(1f);
					rect_skill_white[1].registerEntityModifier(new AlphaModifier(0.2f, 1, 0, getVis()));
				}

			}
		} else {
			SkillBaseData sbdActive = gd.getSBD_baller(pd.baller);
			if (!sbdActive.isActive || !isEnoughMana(sbdActive.mana)) {
				canUseActive_baller = false;
				sp_skill_baller.clearEntityModifiers();
				sp_skill_baller.registerEntityModifier(new ColorModifier(0.2f, new Color(1, 1, 1), new Color(0.3f,
						0.3f, 0.3f)));
			} else {
				if (pd.baller == ENUM_CHARA.REMILIA && (suberi || count_gungnir > 0)) {
					canUseActive_baller = false;
					sp_skill_baller.clearEntityModifiers();
					sp_skill_baller.registerEntityModifier(new ColorModifier(0.2f, new Color(1, 1, 1), new Color(0.3f,
							0.3f, 0.3f)));
				} else if (pd.baller == ENUM_CHARA.PATCHOULI && count_airbubble > 0) {
					canUseActive_baller = false;
					sp_skill_baller.clearEntityModifiers();
					sp_skill_baller.registerEntityModifier(new ColorModifier(0.2f, new Color(1, 1, 1), new Color(0.3f,
							0.3f, 0.3f)));
				} else if (pd.baller == ENUM_CHARA.DAIYOSEI && count_failywing > 0) {
					canUseActive_baller = false;
					sp_skill_baller.clearEntityModifiers();
					sp_skill_baller.registerEntityModifier(new ColorModifier(0.2f, new Color(1, 1, 1), new Color(0.3f,
							0.3f, 0.3f)));
				}
			}
		}
	}

	/**
	 * Level 1 or 2 lights that many flowers and pops the newest; level 3 pops all three and greys
	 * each as its pop ends; level 0 greys all.
	 */
	private void drawUpdateFlower(int level) {
		for (Sprite sp : sp_flower) {
			sp.clearEntityModifiers();
			sp.setScale(0.7f);
		}
		if (level == 1) {
			sp_flower[0].setColor(1, 1, 1);
			sp_flower[0].registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.2f, 0.7f, 1.2f),
					new ScaleModifier(0.2f, 1.2f, 0.7f)));
			sp_flower[1].setColor(0.3f, 0.3f, 0.3f);
			sp_flower[2].setColor(0.3f, 0.3f, 0.3f);
		} else if (level == 2) {
			sp_flower[0].setColor(1, 1, 1);
			sp_flower[1].setColor(1, 1, 1);
			sp_flower[1].registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.2f, 0.7f, 1.2f),
					new ScaleModifier(0.2f, 1.2f, 0.7f)));
			sp_flower[2].setColor(0.3f, 0.3f, 0.3f);
		} else if (level == 3) {
			sp_flower[0].setColor(1, 1, 1);
			sp_flower[0].registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.2f, 0.7f, 1.2f),
					new ScaleModifier(0.2f, 1.2f, 0.7f, new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							pItem.setColor(0.3f, 0.3f, 0.3f);
						}
					})));
			sp_flower[1].setColor(1, 1, 1);
			sp_flower[1].registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.2f, 0.7f, 1.2f),
					new ScaleModifier(0.2f, 1.2f, 0.7f, new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							pItem.setColor(0.3f, 0.3f, 0.3f);
						}
					})));
			sp_flower[2].setColor(1, 1, 1);
			sp_flower[2].registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.2f, 0.7f, 1.2f),
					new ScaleModifier(0.2f, 1.2f, 0.7f, new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							pItem.setColor(0.3f, 0.3f, 0.3f);
						}
					})));
		} else if (level == 0) {
			for (int i = 0; i < sp_flower.length; i++) {
				sp_flower[i].clearEntityModifiers();
				sp_flower[i].setScale(0.7f);
				sp_flower[i].setColor(0.3f, 0.3f, 0.3f);
			}
		}
	}

	/**
	 * Plays a blast at the target's centre and queues the blast for removal; the caller queues the
	 * target itself.
	 */
	private void setEff_bomb(Sprite tmp) {
		print("tmpx:" + tmp.getX());
		Sprite bm = getSprite(getTR(EN_TR.EFF_BOMB));
		bm.setPosition(tmp.getX() + tmp.getWidth() / 2f - bm.getWidth() / 2f,
				tmp.getY() + tmp.getHeight() / 2f - bm.getHeight() / 2f);
		bm.setTag(ETAG_EFF_BOMB);
		bm.setZIndex(ZTAG_EFF_BOMB);
		setSpriteBlend_KasanAlpha(bm);
		bm.registerEntityModifier(new ParallelEntityModifier(new AlphaModifier(0.2f, 1, 0),
				new ScaleModifier(0.2f, 1, 2, getDel())));
		attachChild(bm);
		gd.pse(SOUNDS.BOMB);
	}

	private void warp_daiyosei() {
		// WARP freezes the field while the baller shrinks, reappears at height 200 with spd 10 and
		// udspd 2 out of any slide, then grows back; MAIN resumes after about 0.8 seconds.
		phase = PHASE.WARP;
		sp_baller.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.3f, 1, 0, new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						spd = 10f;
						height = 200f;
						sp_baller.setY(ground - height - sp_baller.getHeight());
						sp_baller.setCurrentTileIndex(2);
						udspd = 2f;
						suberiFukki();
					}
				}), new DelayModifier(0.2f), new ScaleModifier(0.3f, 0, 1, new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						phase = PHASE.MAIN;
					}
				})));
		gd.pse(SOUNDS.AURA1);
	}

	/* ------------------- ここからアクティブスキルノ拡張用関連他の関数！ ------------------- */

	private void delete_allObjcets() {
		// Hides the end wall and queues every object in the gimmick tag range, effects included,
		// for removal.
		rect_wall.setVisible(false);
		for (int i = 0; i < this.getChildCount(); i++) {
			if (this.getChildByIndex(i).getTag() >= ETAG_DUMMY_GMSTART && this.getChildByIndex(i).getTag() <= ETAG_DUMMY_GMEND) {
				delent.add(this.getChildByIndex(i));
			}
		}
	}

	/** コンティニューするときに使います。 */
	public void setAgain() {
		// Returns to the angle gauge with speeds zeroed and the kicker back at x 50; distance and
		// height are kept.
		suberi = false;
		spd = 0f;
		udspd = 0f;
		phase = PHASE.SETUPPER;
		sp_kicker.setVisible(true);

		sp_kicker.setPosition(50, ground - sp_kicker.getHeight());
		sp_kicker.setCurrentTileIndex(0);
		sp_baller.setCurrentTileIndex(0);

		sp_words.setPosition(600f - sp_words.getWidth() / 2f, 80);
		sp_words.setRotation(20f);
		sp_words.setCurrentTileIndex(0);
		sp_words.setVisible(true);
		sp_words.setScale(2);
		sp_words.registerEntityModifier(new ScaleModifier(0.1f, 2, 1));

		gage_kick.setRotation(0.0f);
		gage_kick.setVisible(true);
		gage_cur.setPosition(gage_kick.getWidth() / 2f - gage_cur.getWidth() / 2f, gage_kick.getHeight() - 9
				- gage_cur.getHeight() / 2f);
		gage_cur.registerEntityModifier(new LoopEntityModifier(new MoveYModifier(pd.getSpdGage(), gage_kick
				.getHeight() - 9 - gage_cur.getHeight() / 2f, 9 - gage_cur.getHeight() / 2f)));

		// ★スキル防壁ほか
		if (sp_br_barrier != null)
			sp_br_barrier.setVisible(false);
		// Auras exist only for some teams, so each is checked for null before hiding.
		if (sp_br_veil != null)
			sp_br_veil.setVisible(false);
		if (sp_br_dark != null)
			sp_br_dark.setVisible(false);
		if (sp_br_diablo != null)
			sp_br_diablo.setVisible(false);
		if (sp_br_yakubarai != null)
			sp_br_yakubarai.setVisible(false);
		if (sp_br_bubble != null)
			sp_br_bubble.setVisible(false);

		// As on the first launch, the RUMIA kicker gets a random item on each relaunch.
		if (pd.kicker == ENUM_CHARA.RUMIA)
			settingItem();
	}

	/** マナの上限値を装備、固定値アイテムを適用した状態にします。 */
	private void setDefaultMana() {
		// Cap is 5 per extension level plus 30, plus the CHIRNO supporter bonus; mana is refilled
		// to it.
		max_mana = (pd.extendMana * 5) + 30;// 拡張マナ管理。

		if (pd.supporter == ENUM_CHARA.CHIRNO)
			max_mana += gd.getSBD_supporter(ENUM_CHARA.CHIRNO).mana;

		mana = max_mana;
		drawUpdateMana();
	}

	private void suberiFukki() {
		// Each recovery from a slide counts toward the 10-recovery medal.
		if (suberi) {
			suberi = false;

			mcount_tondari++;
			if (!pd.isGotMedal(ENUM_MEDAL.TONDARIHANETARI) && mcount_tondari >= 10) {
				mc.setPreserveMedal(ENUM_MEDAL.TONDARIHANETARI);
			}
		}
	}

	/* 配置系 */

	public TiledTextureRegion getTTR(EN_TTR en) {
		// Tiled regions are found by the getDas().s of the entry, the same object queued in arTTR.
		return hsTTRs.get(en.getDas().s);
	}

	/**
	 * キッカーとボーラーをセットアップします。
	 */
	public void getTexture_kickerBaller() {
		// Kicker sheet follows the chosen character, with REMILIA as the fallback.
		if (pd.kicker == ENUM_CHARA.REMILIA)
			sp_kicker = getAnimatedSprite(getTTR(EN_TTR.KICKER_REMILIA));
		else if (pd.kicker == ENUM_CHARA.SAKUYA)
			sp_kicker = getAnimatedSprite(getTTR(EN_TTR.KICKER_SAKUYA));
		else if (pd.kicker == ENUM_CHARA.MEILING)
			sp_kicker = getAnimatedSprite(getTTR(EN_TTR.KICKER_MEILING));
		else if (pd.kicker == ENUM_CHARA.PATCHOULI)
			sp_kicker = getAnimatedSprite(getTTR(EN_TTR.KICKER_PATCHOULI));
		else if (pd.kicker == ENUM_CHARA.KOAKUMA)
			sp_kicker = getAnimatedSprite(getTTR(EN_TTR.KICKER_KOAKUMA));
		else if (pd.kicker == ENUM_CHARA.FLANDRE)
			sp_kicker = getAnimatedSprite(getTTR(EN_TTR.KICKER_FLANDRE));
		else if (pd.kicker == ENUM_CHARA.RUMIA)
			sp_kicker = getAnimatedSprite(getTTR(EN_TTR.KICKER_RUMIA));
		else if (pd.kicker == ENUM_CHARA.CHIRNO)
			sp_kicker = getAnimatedSprite(getTTR(EN_TTR.KICKER_CHIRNO));
		else if (pd.kicker == ENUM_CHARA.DAIYOSEI)
			sp_kicker = getAnimatedSprite(getTTR(EN_TTR.KICKER_DAIYOSEI));
		else if (pd.kicker == ENUM_CHARA.HINA)
			sp_kicker = getAnimatedSprite(getTTR(EN_TTR.KICKER_HINA));
		else
			sp_kicker = getAnimatedSprite(getTTR(EN_TTR.KICKER_REMILIA));

		// Kicker stands at x 50 and baller at x 120, both on the ground line.
		sp_kicker.setPosition(50, ground - sp_kicker.getHeight());
		sp_kicker.setZIndex(ZTAG_KICKER);
		this.attachChild(sp_kicker);

		if (pd.baller == ENUM_CHARA.REMILIA)
			sp_baller = getAnimatedSprite(getTTR(EN_TTR.BALLER_REMILIA));
		else if (pd.baller == ENUM_CHARA.SAKUYA)
			sp_baller = getAnimatedSprite(getTTR(EN_TTR.BALLER_SAKUYA));
		else if (pd.baller == ENUM_CHARA.MEILING)
			sp_baller = getAnimatedSprite(getTTR(EN_TTR.BALLER_MEILING));
		else if (pd.baller == ENUM_CHARA.PATCHOULI)
			sp_baller = getAnimatedSprite(getTTR(EN_TTR.BALLER_PATCHOULI));
		else if (pd.baller == ENUM_CHARA.KOAKUMA)
			sp_baller = getAnimatedSprite(getTTR(EN_TTR.BALLER_KOAKUMA));
		else if (pd.baller == ENUM_CHARA.FLANDRE)
			sp_baller = getAnimatedSprite(getTTR(EN_TTR.BALLER_FLANDRE));
		else if (pd.baller == ENUM_CHARA.RUMIA)
			sp_baller = getAnimatedSprite(getTTR(EN_TTR.BALLER_RUMIA));
		else if (pd.baller == ENUM_CHARA.CHIRNO)
			sp_baller = getAnimatedSprite(getTTR(EN_TTR.BALLER_CHIRNO));
		else if (pd.baller == ENUM_CHARA.DAIYOSEI)
			sp_baller = getAnimatedSprite(getTTR(EN_TTR.BALLER_DAIYOSEI));
		else if (pd.baller == ENUM_CHARA.HINA)
			sp_baller = getAnimatedSprite(getTTR(EN_TTR.BALLER_HINA));
		else
			sp_baller = getAnimatedSprite(getTTR(EN_TTR.BALLER_REMILIA));

		sp_baller.setPosition(120, ground - sp_baller.getHeight());
		sp_baller.setZIndex(ZTAG_BALLER);
		this.attachChild(sp_baller);
	}
	
	public void getTexture_skills() {
		// キッカー
		if(pd.kicker == ENUM_CHARA.REMILIA) {
			// Skill buttons use the character's icon; the kicker's at (10, 10), greyed until
			// checkSkillCanUse enables it.
			sp_skill_kicker = getBTsprite(getTR(EN_TR.SKILL_REMILIA));
		} else if(pd.kicker == ENUM_CHARA.SAKUYA) {
			sp_skill_kicker = getBTsprite(getTR(EN_TR.SKILL_SAKUYA));
		} else if(pd.kicker == ENUM_CHARA.MEILING) {
			sp_skill_kicker = getBTsprite(getTR(EN_TR.SKILL_MEILING));
		} else if(pd.kicker == ENUM_CHARA.PATCHOULI) {
			sp_skill_kicker = getBTsprite(getTR(EN_TR.SKILL_PATHOULI));
		} else if(pd.kicker == ENUM_CHARA.KOAKUMA) {
			sp_skill_kicker = getBTsprite(getTR(EN_TR.SKILL_KOAKUMA));
		} else if(pd.kicker == ENUM_CHARA.FLANDRE) {
			sp_skill_kicker = getBTsprite(getTR(EN_TR.SKILL_FLANDRE));
		} else if(pd.kicker == ENUM_CHARA.RUMIA) {
			sp_skill_kicker = getBTsprite(getTR(EN_TR.SKILL_RUMIA));
		} else if(pd.kicker == ENUM_CHARA.CHIRNO) {
			sp_skill_kicker = getBTsprite(getTR(EN_TR.SKILL_CHIRNO));
		} else if(pd.kicker == ENUM_CHARA.DAIYOSEI) {
			sp_skill_kicker = getBTsprite(getTR(EN_TR.SKILL_DAIYOSEI));
		} else if(pd.kicker == ENUM_CHARA.HINA) {
			sp_skill_kicker = getBTsprite(getTR(EN_TR.SKILL_HINA));
		} else {
			sp_skill_kicker = getBTsprite(getTR(EN_TR.SKILL_REMILIA));
		}
		sp_skill_kicker.setPosition(10, 10);
		sp_skill_kicker.setColor(0.3f, 0.3f, 0.3f);
		
		// The kicker button is hidden when entry 0 of the character's skill data is not active;
		// the baller check uses entry 1.
		if(!gd.cdc[pd.kicker.ordinal()].sbd[0].isActive) {
			sp_skill_kicker.setVisible(false);
		}
		myhud.attachChild(sp_skill_kicker);

		// White overlay matches the button size and is attached to it so it follows the button.
		rect_skill_white[0] = new Rectangle(0, 0, sp_skill_kicker.getWidth(), sp_skill_kicker.getHeight(), getma().getVertexBufferObjectManager());
		rect_skill_white[0].setColor(1.0f, 1.0f, 1.0f);
		rect_skill_white[0].setVisible(false);
		sp_skill_kicker.attachChild(rect_skill_white[0]);
		
		// ボール
		if(pd.baller == ENUM_CHARA.REMILIA) {
			sp_skill_baller = getBTsprite(getTR(EN_TR.SKILL_REMILIA));
		} else if(pd.baller == ENUM_CHARA.SAKUYA) {
			sp_skill_baller = getBTsprite(getTR(EN_TR.SKILL_SAKUYA));
		} else if(pd.baller == ENUM_CHARA.MEILING) {
			sp_skill_baller = getBTsprite(getTR(EN_TR.SKILL_MEILING));
		} else if(pd.baller == ENUM_CHARA.PATCHOULI) {
			sp_skill_baller = getBTsprite(getTR(EN_TR.SKILL_PATHOULI));
		} else if(pd.baller == ENUM_CHARA.KOAKUMA) {
			sp_skill_baller = getBTsprite(getTR(EN_TR.SKILL_KOAKUMA));
		} else if(pd.baller == ENUM_CHARA.FLANDRE) {
			sp_skill_baller = getBTsprite(getTR(EN_TR.SKILL_FLANDRE));
		} else if(pd.baller == ENUM_CHARA.RUMIA) {
			sp_skill_baller = getBTsprite(getTR(EN_TR.SKILL_RUMIA));
		} else if(pd.baller == ENUM_CHARA.CHIRNO) {
			sp_skill_baller = getBTsprite(getTR(EN_TR.SKILL_CHIRNO));
		} else if(pd.baller == ENUM_CHARA.DAIYOSEI) {
			sp_skill_baller = getBTsprite(getTR(EN_TR.SKILL_DAIYOSEI));
		} else if(pd.baller == ENUM_CHARA.HINA) {
			sp_skill_baller = getBTsprite(getTR(EN_TR.SKILL_HINA));
		} else {
			sp_skill_baller = getBTsprite(getTR(EN_TR.SKILL_REMILIA));
		}
		sp_skill_baller.setPosition(100, 10);
		sp_skill_baller.setColor(0.3f, 0.3f, 0.3f);
		
		if(!gd.cdc[pd.baller.ordinal()].sbd[1].isActive) {
			sp_skill_baller.setVisible(false);
		}
		myhud.attachChild(sp_skill_baller);

		rect_skill_white[1] = new Rectangle(0, 0, sp_skill_baller.getWidth(), sp_skill_baller.getHeight(), getma().getVertexBufferObjectManager());
		rect_skill_white[1].setColor(1.0f, 1.0f, 1.0f);
		rect_skill_white[1].setVisible(false);
		sp_skill_baller.attachChild(rect_skill_white[1]);		
	}
	
	/**
	 * Modifier listener that hides the entity and queues it in delent when the modifier ends.
	 */
	public IEntityModifier.IEntityModifierListener getDel() {
		return new IEntityModifier.IEntityModifierListener() {
				
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					pItem.setVisible(false);
					delent.add(pItem);
				}
			};
	}
	
	/**
	 * Modifier listener that only hides the entity, keeping it for reuse.
	 */
	public IEntityModifier.IEntityModifierListener getVis() {
		return new IEntityModifier.IEntityModifierListener() {
				
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					pItem.setVisible(false);
				}
			};
	}
	
	/**
	 * Like getDel but queues into delent_hud, for entities attached to the HUD.
	 */
	public IEntityModifier.IEntityModifierListener getDel_HUD() {
		return new IEntityModifier.IEntityModifierListener() {
				
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					pItem.setVisible(false);
					delent_hud.add(pItem);
				}
			};
	}
	
	// テクスチャ
	private enum EN_TTR {
		/**
		 * Tiled sheets: each character sheet loads only when that character fills the matching
		 * role, and the common sheets always load.
		 */
		BALLER_REMILIA {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.baller == ENUM_CHARA.REMILIA) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/baller_remilia", new Intint(3, 3));
			}
		},
		BALLER_SAKUYA {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.baller == ENUM_CHARA.SAKUYA) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/baller_sakuya", new Intint(3, 3));
			}
		},
		BALLER_MEILING {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.baller == ENUM_CHARA.MEILING) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/baller_meiling", new Intint(3, 3));
			}
		},
		BALLER_PATCHOULI {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.baller == ENUM_CHARA.PATCHOULI) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/baller_patchouli", new Intint(3, 3));
			}
		},
		BALLER_KOAKUMA {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.baller == ENUM_CHARA.KOAKUMA) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/baller_koakuma", new Intint(3, 3));
			}
		},
		BALLER_FLANDRE {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.baller == ENUM_CHARA.FLANDRE) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/baller_flandre", new Intint(3, 3));
			}
		},
		BALLER_RUMIA {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.baller == ENUM_CHARA.RUMIA) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/baller_rumia", new Intint(3, 3));
			}
		},
		BALLER_CHIRNO {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.baller == ENUM_CHARA.CHIRNO) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/baller_chirno", new Intint(3, 3));
			}
		},
		BALLER_DAIYOSEI {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.baller == ENUM_CHARA.DAIYOSEI) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/baller_daiyosei", new Intint(3, 3));
			}
		},
		BALLER_HINA {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.baller == ENUM_CHARA.HINA) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/baller_hina", new Intint(3, 3));
			}
		},
		KICKER_REMILIA {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.kicker == ENUM_CHARA.REMILIA) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/kicker_remilia", new Intint(3, 1));
			}
		},
		KICKER_SAKUYA {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.kicker == ENUM_CHARA.SAKUYA) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/kicker_sakuya", new Intint(3, 1));
			}
		},
		KICKER_MEILING {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.kicker == ENUM_CHARA.MEILING) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/kicker_meiling", new Intint(3, 1));
			}
		},
		KICKER_PATCHOULI {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.kicker == ENUM_CHARA.PATCHOULI) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/kicker_patchouli", new Intint(3, 1));
			}
		},
		KICKER_KOAKUMA {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.kicker == ENUM_CHARA.KOAKUMA) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/kicker_koakuma", new Intint(3, 1));
			}
		},
		KICKER_FLANDRE {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.kicker == ENUM_CHARA.FLANDRE) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/kicker_flandre", new Intint(3, 1));
			}
		},
		KICKER_RUMIA {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.kicker == ENUM_CHARA.RUMIA) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/kicker_rumia", new Intint(3, 1));
			}
		},
		KICKER_CHIRNO {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.kicker == ENUM_CHARA.CHIRNO) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/kicker_chirno", new Intint(3, 1));
			}
		},
		KICKER_DAIYOSEI {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.kicker == ENUM_CHARA.DAIYOSEI) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/kicker_daiyosei", new Intint(3, 1));
			}
		},
		KICKER_HINA {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.kicker == ENUM_CHARA.HINA) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/kicker_hina", new Intint(3, 1));
			}
		},
		SP_ITEMS {
			@Override
			public boolean isLoad(final BaseScene bs) {
				return true;
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("common/sp_items", new Intint(3, 2));
			}
		},
		SP_ITEMSL {
			@Override
			public boolean isLoad(final BaseScene bs) {
				return true;
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("main/sp_itemsl", new Intint(3, 1));
			}
		},
		BG_KANBAN {
			@Override
			public boolean isLoad(final BaseScene bs) {
				return true;
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("gimmick/bg_kanban", new Intint(2, 1));
			}
		},
		BG_DOUZO {
			@Override
			public boolean isLoad(final BaseScene bs) {
				return true;
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("gimmick/bg_douzo", new Intint(2, 1));
			}
		},
		PG_TENTACLE {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.supporter == ENUM_CHARA.PATCHOULI) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("gimmick/pg_tentacle", new Intint(2, 1));
			}
		},
		SP_WORDS {
			@Override
			public boolean isLoad(final BaseScene bs) {
				return true;
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("main/sp_words", new Intint(1, 2));
			}
		},
		SP_MEDALS {
			@Override
			public boolean isLoad(final BaseScene bs) {
				return true;
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("common/medals", new Intint(2, 2));
			}
		};

		public abstract boolean isLoad(final BaseScene bs);
		public abstract DefineAnimatedSpriteBase getDas();
	};

	// BGM
	private enum EN_BGM {
		/**
		 * Music is chosen by the baller: each of the ten ballers named here matches exactly one
		 * track, so the first slot holds the baller's track.
		 */
		BGM_REMILIA {

			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.baller == ENUM_CHARA.REMILIA || 
						bs.pd.baller == ENUM_CHARA.SAKUYA || 
						bs.pd.baller == ENUM_CHARA.MEILING) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public String getCode() {
				return "bgm_remilia";
			}
			
		},
		BGM_PATCHOULI {

			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.baller == ENUM_CHARA.PATCHOULI ||
						bs.pd.baller == ENUM_CHARA.KOAKUMA) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public String getCode() {
				return "bgm_patchouli";
			}
			
		},
		BGM_FLANDRE {

			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.baller == ENUM_CHARA.FLANDRE) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public String getCode() {
				return "bgm_flandre";
			}
			
		},
		BGM_RUMIA {

			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.baller == ENUM_CHARA.RUMIA) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public String getCode() {
				return "bgm_rumia";
			}
			
		},
		BGM_CHIRNO {

			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.baller == ENUM_CHARA.CHIRNO ||
					bs.pd.baller == ENUM_CHARA.DAIYOSEI) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public String getCode() {
				return "bgm_chirno";
			}
			
		},
		BGM_HINA {

			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.baller == ENUM_CHARA.HINA) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public String getCode() {
				return "bgm_hina";
			}
			
		};

		public abstract boolean isLoad(final BaseScene bs);
		public abstract String getCode();
	};

	/**
	 * Single-region textures: stage art loads only for its stage, character extras only for the
	 * role that uses them, and the shared art always.
	 */
	private enum EN_TR {
		BT_HALF {
			@Override
			public String getCode() {
				return "common/bt_half";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		BG_TORORO {
			@Override
			public String getCode() {
				return "gimmick/bg_tororo";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		WALL {
			@Override
			public String getCode() {
				return "background/wall";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.stage == ENUM_STAGEDATA.KOUMAKAN;
			}
		},

		KIRI_SKY {
			@Override
			public String getCode() {
				return "background/kiri_sky";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.stage == ENUM_STAGEDATA.KIRINOMIZUUMI;
			}
		},

		KIRI_MOUNT {
			@Override
			public String getCode() {
				return "background/kiri_mount";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.stage == ENUM_STAGEDATA.KIRINOMIZUUMI;
			}
		},

		KIRI_STAND {
			@Override
			public String getCode() {
				return "background/kiri_stand";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.stage == ENUM_STAGEDATA.KIRINOMIZUUMI;
			}
		},

		TRACK_SKY {
			@Override
			public String getCode() {
				return "background/track_sky";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.stage == ENUM_STAGEDATA.KYOUGIJO;
			}
		},

		TRACK_STAND {
			@Override
			public String getCode() {
				return "background/track_stand";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.stage == ENUM_STAGEDATA.KYOUGIJO;
			}
		},

		TRACK_GROUND {
			@Override
			public String getCode() {
				return "background/track_ground";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.stage == ENUM_STAGEDATA.KYOUGIJO;
			}
		},

		MOUNT_SKY {
			@Override
			public String getCode() {
				return "background/mount_sky";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.stage == ENUM_STAGEDATA.YOKAINOYAMA;
			}
		},

		MOUNT_STAND {
			@Override
			public String getCode() {
				return "background/mount_stand";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.stage == ENUM_STAGEDATA.YOKAINOYAMA;
			}
		},

		MOUNT_GROUND {
			@Override
			public String getCode() {
				return "background/mount_ground";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.stage == ENUM_STAGEDATA.YOKAINOYAMA;
			}
		},

		PG_AWA {
			@Override
			public String getCode() {
				return "gimmick/pg_awa";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		PG_MAHOJIN {
			@Override
			public String getCode() {
				return "gimmick/pg_mahojin";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		PG_JELLY {
			@Override
			public String getCode() {
				return "gimmick/pg_jelly";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		PG_BAT {
			@Override
			public String getCode() {
				return "gimmick/pg_bat";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.kicker == ENUM_CHARA.REMILIA;
			}
		},

		PG_BATH {
			@Override
			public String getCode() {
				return "gimmick/pg_bath";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.supporter == ENUM_CHARA.HINA;
			}
		},

		IT_ITEMS {
			@Override
			public String getCode() {
				return "common/it_items";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		IT_NIKUMAN {
			@Override
			public String getCode() {
				return "common/it_nikuman";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.supporter == ENUM_CHARA.MEILING;
			}
		},

		IT_FLOWER {
			@Override
			public String getCode() {
				return "common/it_flower";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.kicker == ENUM_CHARA.DAIYOSEI;
			}
		},

		EFF_DOUZO {
			@Override
			public String getCode() {
				return "effect/eff_douzo";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		EFF_BATH {
			@Override
			public String getCode() {
				return "effect/eff_bath";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.supporter == ENUM_CHARA.HINA;
			}
		},

		EFF_KICK {
			@Override
			public String getCode() {
				return "effect/eff_kick";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		EFF_SMOKE {
			@Override
			public String getCode() {
				return "effect/eff_smoke";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		EFF_WIND {
			@Override
			public String getCode() {
				return "effect/eff_wind";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.kicker == ENUM_CHARA.PATCHOULI;
			}
		},

		EFF_BOMB {
			@Override
			public String getCode() {
				return "effect/eff_bomb";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		EFF_CEILING {
			@Override
			public String getCode() {
				return "effect/eff_ceiling";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		SP_READY {
			@Override
			public String getCode() {
				return "main/sp_ready";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		GAGE_KICK {
			@Override
			public String getCode() {
				return "main/gage_kick";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		GAGE_CUR {
			@Override
			public String getCode() {
				return "main/gage_cur";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		WP_KNIFE {
			@Override
			public String getCode() {
				return "weapon/wp_knife";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		WP_ICE {
			@Override
			public String getCode() {
				return "weapon/wp_ice";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.baller == ENUM_CHARA.CHIRNO;
			}
		},

		BR_BARRIER {
			@Override
			public String getCode() {
				return "barrier/br_barrier";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		BR_DEABLO {
			@Override
			public String getCode() {
				return "barrier/br_diablo";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.kicker == ENUM_CHARA.KOAKUMA;
			}
		},

		BR_YAKUBARAI {
			@Override
			public String getCode() {
				return "barrier/br_yakubarai";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.kicker == ENUM_CHARA.HINA;
			}
		},

		BR_BUBBLE {
			@Override
			public String getCode() {
				return "barrier/br_bubble";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.baller == ENUM_CHARA.PATCHOULI;
			}
		},

		BR_DARK {
			@Override
			public String getCode() {
				return "barrier/br_dark";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.baller == ENUM_CHARA.RUMIA;
			}
		},

		BR_VEIL {
			@Override
			public String getCode() {
				return "barrier/br_veil";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.supporter == ENUM_CHARA.KOAKUMA;
			}
		},

		WINDOW_RESULT {
			@Override
			public String getCode() {
				return "main/window_result";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		SP_MANA {
			@Override
			public String getCode() {
				return "main/sp_gage";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		WINDOW_MEDAL {
			@Override
			public String getCode() {
				return "common/window_medal";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		SKILL_REMILIA {
			@Override
			public String getCode() {
				return "charas/bt_skills_remilia";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				// Skill icons load when the character is kicker or baller, since either may need a
				// button.
				return b.pd.kicker == ENUM_CHARA.REMILIA ? true
						: b.pd.baller == ENUM_CHARA.REMILIA ? true : false;
			}
		},

		SKILL_SAKUYA {
			@Override
			public String getCode() {
				return "charas/bt_skills_sakuya";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.kicker == ENUM_CHARA.SAKUYA ? true
						: b.pd.baller == ENUM_CHARA.SAKUYA ? true : false;
			}
		},

		SKILL_MEILING {
			@Override
			public String getCode() {
				return "charas/bt_skills_meiling";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.kicker == ENUM_CHARA.MEILING ? true
						: b.pd.baller == ENUM_CHARA.MEILING ? true : false;
			}
		},

		SKILL_PATHOULI {
			@Override
			public String getCode() {
				return "charas/bt_skills_patchouli";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.kicker == ENUM_CHARA.PATCHOULI ? true
						: b.pd.baller == ENUM_CHARA.PATCHOULI ? true : false;
			}
		},

		SKILL_KOAKUMA {
			@Override
			public String getCode() {
				return "charas/bt_skills_koakuma";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.kicker == ENUM_CHARA.KOAKUMA ? true
						: b.pd.baller == ENUM_CHARA.KOAKUMA ? true : false;
			}
		},

		SKILL_FLANDRE {
			@Override
			public String getCode() {
				return "charas/bt_skills_flandre";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.kicker == ENUM_CHARA.FLANDRE ? true
						: b.pd.baller == ENUM_CHARA.FLANDRE ? true : false;
			}
		},

		SKILL_RUMIA {
			@Override
			public String getCode() {
				return "charas/bt_skills_rumia";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.kicker == ENUM_CHARA.RUMIA ? true
						: b.pd.baller == ENUM_CHARA.RUMIA ? true : false;
			}
		},

		SKILL_CHIRNO {
			@Override
			public String getCode() {
				return "charas/bt_skills_chirno";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.kicker == ENUM_CHARA.CHIRNO ? true
						: b.pd.baller == ENUM_CHARA.CHIRNO ? true : false;
			}
		},

		SKILL_DAIYOSEI {
			@Override
			public String getCode() {
				return "charas/bt_skills_daiyosei";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.kicker == ENUM_CHARA.DAIYOSEI ? true
						: b.pd.baller == ENUM_CHARA.DAIYOSEI ? true : false;
			}
		},

		SKILL_HINA {
			@Override
			public String getCode() {
				return "charas/bt_skills_hina";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.kicker == ENUM_CHARA.HINA ? true
						: b.pd.baller == ENUM_CHARA.HINA ? true : false;
			}
		},

		WINDOW_RANK {
			@Override
			public String getCode() {
				return "common/window_rank";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				// Loaded only while the ranking notice is still unseen, matching prepare.
				return b.pd.isNoticedRanking ? false : true;
			}
		},

			;

		public abstract String getCode();

		public abstract boolean isLoad(BaseScene b);

	}}
