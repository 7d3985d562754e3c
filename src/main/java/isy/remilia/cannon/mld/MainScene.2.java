package isy.remilia.cannon.mld;

import miroTo.BTTextSprite;
import miroTo.SPUtil;

import android.opengl.GLES20;
import android.view.KeyEvent;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground.ParallaxEntity;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * Scene for one run: prepare() builds the stage background, the effect sprites on the baller, the
 * HUD gauges and the result and ranking windows, then starts the music.
 */
public class MainScene extends BaseScene{
	
	
	private final int ground;
	private Rectangle rect_ground;
	private Rectangle rect_under;
	private Rectangle rect_wall;
	public AnimatedSprite sp_baller;
	
	private enum PHASE{
		WAIT,MAIN,MOVE,READY,SETUPPER,SETPOWER,CHARGE,STOPPED,RESULT,TIMESTOP,
		THE_WORLD,WARP,CHRONO,RANKINFO,
	}
	
	private PHASE phase;
	public float spd;
	public float height;
	public float udspd;
	private float maxSpeed;
	private boolean suberi;

	public org.andengine.entity.text.Text text_distance;
	
	private Sprite sp_ready;
	private Sprite gage_kick;
	private Sprite gage_cur;
	private AnimatedSprite sp_itemsl;
	private AnimatedSprite sp_items;
	private AnimatedSprite sp_words;
	private Sprite sp_itemwhite;
	private ENUM_ITMES items;
	
	
	
	private Sprite[] sp_flower;
	private Sprite waku_mana;
	private Rectangle rect_mana;
	private org.andengine.entity.text.Text text_mana;

	private int stack_flower;
	
	private Rectangle[] rect_tw;
	private org.andengine.entity.text.Text text_theworld;
	private RectangularShape link_theworld;
	
	private Rectangle rect_black;
	private Sprite window_result;
	private org.andengine.entity.text.Text text_result;
	private BTTextSprite[] bt_result;
	private boolean canUseActive_kicker;
	private boolean canUseActive_baller;
	private Sprite sp_br_veil;
	private Sprite sp_br_dark;
	private Sprite sp_br_bubble;
	private Sprite sp_br_yakubarai;
	private Sprite sp_br_diablo;
	private Sprite sp_br_barrier;
	
	private Sprite window_rank;
	private org.andengine.entity.text.Text text_rank;
	
	/**
	 * Button labels for the result window; bt_result[i] takes the label of values()[i], so the
	 * enum order sets the button order.
	 */
	private enum ENUM_RESULT{
		RETRY{public String getName(){return "もう一度\n挑戦";}},
		MEMBER{public String getName(){return "メンバー\n変更";}},
		TWEET{public String getName(){return "結果を\nつぶやく";}},
		MENU{public String getName(){return "メニューに\nもどる";}},
		RANKING{public String getName(){return "ランキング";}},
		;
		public abstract String getName();
	}
	private String st_result;
	private float score_this;
	private MedalClass mc;
	
	private float start_upper;
	private float start_power;
	
	private ParallaxBackground pb;
	
	@Override
	public void prepare() {
	    	// Top speed grows with extendLV: 0 gives 50, 1 gives 54, 2 gives 58, and any other
	    	// value, negatives included, gives 62.
	    	switch(pd.extendLV){
	    	case 0:maxSpeed=50;break;
	    	case 1:maxSpeed=54;break;
	    	case 2:maxSpeed=58;break;
	    	default:maxSpeed=62;break;
	    	}
	    	
    		pb=new ParallaxBackground(   0, 0, 0);
    		
    		rect_ground=new Rectangle(0, 0, 800, 10, getma().getVertexBufferObjectManager());
    		rect_ground.setPosition(0, 400);
    		rect_ground.setColor(0.5f, 0f, 0f);
    		rect_ground.setTag(500);
    		rect_ground.setZIndex(35);
    		rect_ground.setVisible(false);
    		attachChild(rect_ground);
    		
    		// The fill under the ground is 400-10=390 high and starts at y=410, just below the
    		// ground strip.
    		rect_under=new Rectangle(0, 0, 800, 400-rect_ground.getHeight(), getma().getVertexBufferObjectManager());
    		rect_under.setPosition(0, rect_ground.getY()+rect_ground.getHeight());
    		rect_under.setColor(0.2f, 0.2f, 0.2f);
    		rect_under.setTag(501);
    		rect_under.setZIndex(36);
    		rect_under.setVisible(false);
    		attachChild(rect_under);

    		rect_wall=new Rectangle(0, 0, 700, 480, getma().getVertexBufferObjectManager());
    		rect_wall.setColor(0.5f, 0.1f, 0.1f);
    		rect_wall.setTag(600);
    		rect_wall.setZIndex(33);
    		rect_wall.setVisible(false);
    		attachChild(rect_wall);
    		
    		Sprite sp;
    		// Only KOUMAKAN and KIRINOMIZUUMI show the ground rectangles and cut the wall to 400
    		// high so it ends at the ground line; the other stages keep them hidden.
    		if(pd.stage==ENUM_STAGEDATA.KOUMAKAN){
        		sp=getSprite(getTR(EN_TR.WALL));
        		pb.attachParallaxEntity(new ParallaxEntity(-1, sp));
        		rect_ground.setVisible(true);
        		rect_under.setVisible(true);
        		rect_wall.setHeight(400);
        		
    		}else if (pd.stage==ENUM_STAGEDATA.KIRINOMIZUUMI){
    			sp=getSprite(getTR(EN_TR.KIRI_STAND));
    			sp.setY(400-sp.getHeight());
    		Sprite sp2=getSprite(getTR(EN_TR.KIRI_MOUNT));
    		// Puts the bottom of the mountains 50 px below the top of the stand so the two layers
    		// overlap.
    		sp2.setY(sp.getY()+50-sp2.getHeight());
    		Sprite sp3=getSprite(getTR(EN_TR.KIRI_SKY));
    		// Far layers get small factors and are attached first, so they scroll slowest and are
    		// drawn behind the nearer layers.
    		pb.attachParallaxEntity(new ParallaxEntity(-0.01f,sp3));
    		pb.attachParallaxEntity(new ParallaxEntity(-0.05f,sp2));
    		pb.attachParallaxEntity(new ParallaxEntity(-0.1f,sp));
    		
    		rect_ground.setVisible(true);
    		rect_under.setVisible(true);
    		rect_ground.setColor(0.3f, 0.7f, 0.3f);
    		rect_under.setColor(0.2f, 0.6f, 0.2f);
    		rect_wall.setHeight(400);
    		
    		}else if (pd.stage==ENUM_STAGEDATA.KYOUGIJO){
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
    			mount.setY(126);
    			Sprite sky=getSprite(getTR(EN_TR.MOUNT_SKY));
    			pb.attachParallaxEntity(new ParallaxEntity(-0.05f,sky));
    			pb.attachParallaxEntity(new ParallaxEntity(-0.1f,mount));
    			pb.attachParallaxEntity(new ParallaxEntity(-1,ground));
    		}

    		setBackground(pb);
    		
    		// Defaults are filled in before anything below reads pd.kicker, pd.baller or
    		// pd.supporter.
    		if(pd.kicker==null)
    			pd.kicker=ENUM_CHARA.REMILIA;
    		if(pd.baller==null)
        		pd.baller=ENUM_CHARA.MEILING;
    		if(pd.supporter==null)
        		pd.supporter=ENUM_CHARA.SAKUYA;
    		
    		getTexture_kickerBaller();
    		getTexture_skills();
    		
    		gage_kick=getSprite(getTR(EN_TR.GAGE_KICK));
    		gage_kick.setPosition(400-gage_kick.getWidth()/2, 240-gage_kick.getHeight()/2);
    		gage_kick.setVisible(false);
    		myhud.attachChild(gage_kick);
    		gage_cur=getSprite(getTR(EN_TR.GAGE_CUR));
    		// Centres the cursor across the gauge, with its middle 9 px above the gauge's bottom
    		// edge.
    		gage_cur.setPosition(gage_kick.getWidth()/2-gage_cur.getWidth()/2, gage_kick.getHeight()-9-gage_cur.getHeight()/2);
    		gage_kick.attachChild(gage_cur);
    		
    		sp_words=getAnimatedSprite(getTTR(EN_TTR.SP_WORDS));
    		sp_words.setVisible(false);
    		myhud.attachChild(sp_words);


    		
    		sp_br_barrier=getSprite(getTR(EN_TR.BR_BARRIER));
    		// sp_baller must be non-null by now; each effect sprite is centred on it, 30 px lower,
    		// and they all share tag 210 and z-index 32.
    		sp_br_barrier.setPosition(sp_baller.getWidth()/2-sp_br_barrier.getWidth()/2, sp_baller.getHeight()/2-sp_br_barrier.getHeight()/2+30);
    		sp_br_barrier.setScale(1.3f);
    		setSpriteBlend_KasanAlpha(sp_br_barrier);
    		sp_br_barrier.setVisible(false);
    		sp_br_barrier.setTag(210);
    		sp_br_barrier.setZIndex(32);
    		sp_baller.attachChild(sp_br_barrier);

    		if(pd.kicker==ENUM_CHARA.KOAKUMA){
    		sp_br_diablo=getSprite(getTR(EN_TR.BR_DEABLO));
    		sp_br_diablo.setPosition(sp_baller.getWidth()/2-sp_br_diablo.getWidth()/2, sp_baller.getHeight()/2-sp_br_diablo.getHeight()/2+30);
    		sp_br_diablo.setScale(1.3f);
    		setSpriteBlend_KasanAlpha(sp_br_diablo);
    		sp_br_diablo.setVisible(false);
    		sp_br_diablo.setTag(210);
    		sp_br_diablo.setZIndex(32);
    		sp_baller.attachChild(sp_br_diablo);
    		}

    		if(pd.kicker==ENUM_CHARA.HINA){
    		sp_br_yakubarai=getSprite(getTR(EN_TR.BR_YAKUBARAI));
    		sp_br_yakubarai.setPosition(sp_baller.getWidth()/2-sp_br_yakubarai.getWidth()/2, sp_baller.getHeight()/2-sp_br_yakubarai.getHeight()/2+30);
    		sp_br_yakubarai.setScale(1.3f);
    		setSpriteBlend_KasanAlpha(sp_br_yakubarai);
    		sp_br_yakubarai.setVisible(false);
    		sp_br_yakubarai.setTag(210);
    		sp_br_yakubarai.setZIndex(32);
    		sp_baller.attachChild(sp_br_yakubarai);
    		}
    		
    		if(pd.baller==ENUM_CHARA.PATCHOULI){
    		sp_br_bubble=getSprite(getTR(EN_TR.BR_BUBBLE));
    		sp_br_bubble.setPosition(sp_baller.getWidth()/2-sp_br_bubble.getWidth()/2, sp_baller.getHeight()/2-sp_br_bubble.getHeight()/2+30);
    		sp_br_bubble.setScale(1.3f);
    		sp_br_bubble.setVisible(false);
    		sp_br_bubble.setTag(210);
    		sp_br_bubble.setZIndex(32);
    		sp_baller.attachChild(sp_br_bubble);
    		}

    		if(pd.baller==ENUM_CHARA.RUMIA){
    		sp_br_dark=getSprite(getTR(EN_TR.BR_DARK));
    		sp_br_dark.setPosition(sp_baller.getWidth()/2-sp_br_dark.getWidth()/2, sp_baller.getHeight()/2-sp_br_dark.getHeight()/2+30);
    		sp_br_dark.setScale(1.3f);
    		sp_br_dark.setVisible(false);
    		sp_br_dark.setTag(210);
    		sp_br_dark.setZIndex(32);
    		sp_baller.attachChild(sp_br_dark);
    		}    		
    		    		
    		if(pd.supporter==ENUM_CHARA.KOAKUMA){
    		sp_br_veil=getSprite(getTR(EN_TR.BR_VEIL));
    		sp_br_veil.setPosition(sp_baller.getWidth()/2-sp_br_veil.getWidth()/2, sp_baller.getHeight()/2-sp_br_veil.getHeight()/2+30);
    		sp_br_veil.setScale(1.3f);
    		setSpriteBlend_KasanAlpha(sp_br_veil);
    		sp_br_veil.setVisible(false);
    		sp_br_veil.setTag(210);
    		sp_br_veil.setZIndex(32);
    		sp_baller.attachChild(sp_br_veil);
    		}

    		sp_itemsl=getAnimatedSprite(getTTR(EN_TTR.SP_ITEMSL));
    		sp_itemsl.setPosition(240-sp_itemsl.getWidth()/2,10);
    		myhud.attachChild(sp_itemsl);
    		sp_itemsl.setCurrentTileIndex(0);

    		sp_items=getAnimatedSprite(getTTR(EN_TTR.SP_ITEMS));
    		sp_items.setVisible(false);
    		sp_itemsl.attachChild(sp_items);
    		
    		// Uses tile 2 of the SP_ITEMSL tiled region as a plain sprite.
    		sp_itemwhite=getSprite((TextureRegion)getTTR(EN_TTR.SP_ITEMSL).getTextureRegion(2));
    		sp_itemwhite.setVisible(false);
    		sp_itemsl.attachChild(sp_itemwhite);
    		
    		text_distance=getTEXT_C(gd.font_26, 30);
    		text_distance.setText("飛距離 0m");
    		text_distance.setPosition(500,430);
    		myhud.attachChild(text_distance);    		
    		
    		sp_ready=getSprite(getTR(EN_TR.SP_READY));
    		sp_ready.setPosition(400-sp_ready.getWidth()/2,240-sp_ready.getHeight()/2);
    		myhud.attachChild(sp_ready);
    		// Loops the READY sign from full alpha to 0.5 and back, one second each way.
    		sp_ready.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(1, 1, 0.5f),new AlphaModifier(1, 0.5f, 1))));

    		// The run starts in READY, not WAIT.
    		phase=PHASE.READY;
    		spd=0;
    		height=0;
    		udspd=0;
    		suberi=false;
    		items=null;
    		canUseActive_kicker=false;
    		canUseActive_baller=false;
    		
    		stack_flower=0;
    		if(pd.kicker==ENUM_CHARA.DAIYOSEI){
    		// sp_flower must already be allocated; its length sets how many flowers appear, 30 px
    		// apart from x=6 (i=3 gives 96).
    		for(int i=0;i<sp_flower.length;i++){
    			sp_flower[i]=getSprite(getTR(EN_TR.IT_FLOWER));
    			sp_flower[i].setPosition(i*30+6, 90);
    			sp_flower[i].setScale(0.7f);
    			sp_flower[i].setColor(0.3f, 0.3f, 0.3f);
    			myhud.attachChild(sp_flower[i]);
    			}}
    		rect_mana=new Rectangle(0, 0, 240, 30, getma().getVertexBufferObjectManager());
    		rect_mana.setColor(0.2f, 0.6f, 1.0f);
    		// Bar top is 470-30=440; the frame sits 3 px up and left of it.
    		rect_mana.setPosition(10, 470-rect_mana.getHeight());
    		waku_mana=getSprite(getTR(EN_TR.SP_MANA));
    		waku_mana.setPosition(rect_mana.getX()-3,rect_mana.getY()-3);
    		// The frame is attached before the bar so the bar is drawn over it.
    		myhud.attachChild(waku_mana);
    		myhud.attachChild(rect_mana);
    		text_mana=getTEXT_L(gd.font_22, 30);
    		text_mana.setText("マナ残量");
    		text_mana.setPosition(rect_mana.getX(), rect_mana.getY()-4-text_mana.getHeight());
    		myhud.attachChild(text_mana);
    		
    		setDefaultMana();

    		// rect_tw must hold at least two slots when the kicker is SAKUYA.
    		if(pd.kicker==ENUM_CHARA.SAKUYA){
    		for(int i=0;i<2;i++){
    			rect_tw[i]=new Rectangle(0, 0, 800, 480, getma().getVertexBufferObjectManager());
    			rect_tw[i].setColor(1,1,1);
    			// A white quad with (1-dst, 0) blending writes 1-dst, inverting the colours behind
    			// it; scale 0 keeps it at no size until it is grown.
    			rect_tw[i].setBlendFunction(GLES20.GL_ONE_MINUS_DST_COLOR, GLES20.GL_ZERO);
    			rect_tw[i].setScale(0);
    			rect_tw[i].setVisible(false);
    			rect_tw[i].setTag(221);
    			rect_tw[i].setZIndex(60);
    			attachChild(rect_tw[i]);
    		}
    		
    		text_theworld=getTEXT_C(gd.font_26,10);
    		text_theworld.setText("0");
    		text_theworld.setPosition(100,240-text_theworld.getHeight()/2);
			text_theworld.setVisible(false);
    		myhud.attachChild(text_theworld);
    		}

    		link_theworld=null;

    		// Must follow every attachChild on the scene so the z-indexes (wall 33, ground 35,
    		// under 36, rect_tw 60) take effect; HUD children are not sorted by this call.
    		sortChildren();//zindex順に並び替え
        	allCountFlagReset();
    		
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
    		
    		// bt_result must not be longer than ENUM_RESULT, or values()[i] goes out of range.
    		// Buttons form two columns 240 px apart and rows 70 px apart from y=210: i=0 and 1 on
    		// 210, i=2 and 3 on 280, i=4 on 350.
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

    		// The ranking notice window is built only while the player has not yet been told about
    		// ranking; otherwise window_rank and text_rank are not created here.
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

        	pd.lastMain=true;
        	// Stores the flag under the key "lastMain".
        	SPUtil.getInstance(getma()).save_common(pd.lastMain, "lastMain");
        	
        	if(!pd.exMusicLoop){
				PlayBGM(0);
			}else{
				playMediaPlayer();
			}
	}

	@Override
	public void plusLoadContents() {
		// Glyphs are prepared only once; gd.Loaded_Main skips this on later loads of the scene.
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
		// Only key presses count, not releases, and the method returns false even after handling
		// BACK.
		if(event.getAction()==KeyEvent.ACTION_DOWN){
		switch(event.getKeyCode()){
			case KeyEvent.KEYCODE_BACK:
		    	getma().GameFinish();
		    	break;
		}	
		}
		return false;
	}		

}
