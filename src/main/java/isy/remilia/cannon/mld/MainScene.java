package isy.remilia.cannon.mld;

import miroTo.BTTextSprite;
import miroTo.BTsprite;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class MainScene extends BaseScene {
	
	/**
	 * Labels carry "\n" so each button shows two lines; every constant must override getName
	 * because it is abstract.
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
		String nameString;
		private ENUM_RESULT(String input) {
			this.nameString = input;
		}
		abstract public String getName();
	}
	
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
	public int max_mana;
	/** Kicker Baller */
	public AnimatedSprite sp_kicker, sp_baller;
	private int count;
	/** 地面高さ */
	private final int ground = 400;
	/** キックゲージ表示 */
	private Sprite gage_kick, gage_cur;
	/** 最大到達距離表示 */
	public org.andengine.entity.text.Text text_distance;
	private Sprite waku_mana;
	private String st_result;
	private org.andengine.entity.text.Text text_result, text_mana, text_rank;
	/** 実際の距離 */
	private float score_this;
	private Sprite window_rank;
	/** rectangle：マーカー白色点滅 */
	private Rectangle[] rect_skill_white = new Rectangle[2];
	private float start_upper, start_power;
	private PHASE phase;
	private Sprite[] sp_flower = new Sprite[3];
	private Rectangle[] rect_tw = new Rectangle[2];
	private Rectangle rect_under;
	private Rectangle rect_ground, rect_wall;
	
	private final int ETAG_KICKER = 10;
	private final int ETAG_BALLER = 11;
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
	
	private AnimatedSprite sp_items, sp_itemsl;
	private Sprite sp_itemwhite;
	private float stack_madeinheaven;
	private int count_chronobreak;
	private boolean canUseActive_kicker, canUseActive_baller;
	private boolean hit_wall;
	private int stack_toushukengen;
	
	private ParallaxBackground pb;
	private int interval_bg, interval_pg, mcount_tondari, mcount_natural, mcount_ganmen;

	private ENUM_ITMES items;
	private int count_windnote;
	private int input_itemballcount;
	private int count_dondAppearBg;
	private int count_gungnir;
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
	private int stack_yakubarai;
	private boolean useContinue;
	private int count_icefiled;
	private int count_icyclegun;
	private Rectangle rect_black;
	private MedalClass mc;
	private Rectangle rect_mana;
	private int count_redmoon;
	private BTsprite sp_skill_kicker, sp_skill_baller;
	private int count_theworld;
	private RectangularShape link_theworld;
	private Sprite sp_br_diablo;
	private Sprite sp_ready;
	private Sprite sp_br_yakubarai;
	private Sprite sp_br_veil;
	private Sprite sp_br_dark;
	private Sprite sp_br_bubble;
	private Sprite sp_br_barrier;
	private int stack_flower;
	private AnimatedSprite sp_words;
	private float maxSpeed = 50.f;
	private org.andengine.entity.text.Text text_theworld;
	private Sprite window_result;
	/**
	 * One button per result choice; adding an ENUM_RESULT constant grows this array with it.
	 */
	private BTTextSprite[] bt_result = new BTTextSprite[ENUM_RESULT.values().length];
	private int bonus;
	
	public MainScene(MultiSceneActivity baseActivity) {
		super(baseActivity);
		// The scene starts in WAIT.
		phase = PHASE.WAIT;
		setBackground(new Background(0.7f, 0.7f, 0.7f));
		//load
		for(int i=0;i< EN_TR.values().length;i++){
			if(EN_TR.values()[i].isLoad(this)){
				String sn = EN_TR.values()[i].getCode();
				// A value counts only when isLoad accepts this scene and its code is non-empty, so
				// arTR keeps EN_TR declaration order minus the skipped values.
				if(!sn.isEmpty()) arTR.add(EN_TR.values()[i].getCode());
			}
		}
		for(int i=0;i< EN_TTR.values().length;i++){
			if(EN_TTR.values()[i].isLoad(this)){
				DefineAnimatedSpriteBase tdas = EN_TTR.values()[i].getDas();
				// Values that report no animation definition are left out, so arTTR can be shorter
				// than EN_TTR.
				if(tdas != null) arTTR.add(EN_TTR.values()[i].getDas());
			}
		}
		for(int i=0;i< EN_BGM.values().length;i++){
			if(EN_BGM.values()[i].isLoad(this)){
				String sn = EN_BGM.values()[i].getCode();
				if(!sn.isEmpty()) arBGM.add(EN_BGM.values()[i].getCode());
			}
		}
		// The array is only replaced when at least one track was listed; with none, bgm keeps
		// whatever it held before this constructor ran.
		if(arBGM.size() > 0) bgm = new Music[arBGM.size()];
		// One try covers both loops, so the first asset that fails to open stops all later loads
		// and leaves their slots unset.
		try{
			for(int i = 0 ; i < bgm.length ; i++){
				bgm[i] = MusicFactory.createMusicFromAsset(
						baseActivity.getMusicManager(),
						getma(),
						arBGM.get(i)+".ogg");
			}
			if(pd.exMusicLoop){
				// Every extra player is built from the first loaded track (index 0), each from its
				// own Music instance, and this happens only when exMusicLoop is on.
				for(int i = 0 ; i < exmp.length ; i++){
					exmp[i] = MusicFactory.createMusicFromAsset(
							baseActivity.getMusicManager(),
							getma(),
							arBGM.get(0)+".ogg")
							.getMediaPlayer();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			print("failed load bgm");
		}
	}
	public ITextureRegion getTR(EN_TR en){
		// The lookup goes by code string, so two EN_TR values sharing a code get the same region.
		return hsTRs.get(en.getCode());
	}
	public Music getBGM(EN_BGM en){
		// The index matches the ordinal only while every earlier EN_BGM value was loaded with a
		// non-empty code, because bgm holds just the loaded tracks in declaration order; if one
		// earlier value was skipped, every later one is read one slot early.
		return bgm[en.ordinal()];
	}
}
