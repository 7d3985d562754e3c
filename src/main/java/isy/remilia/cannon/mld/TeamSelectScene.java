/*
 * Runs the team-selection screen, where the player assigns characters to the kicker, baller and
 * supporter roles from a grid of ten buttons and then starts a match. The constructor queues asset
 * names that depend on the stage and lightmode, and prepare builds the parallax background and the
 * HUD widgets. Touches move the screen through PHASE states: a press only arms a button, and the
 * release acts on it. A role choice sets phase to SETTING, and the next onManagedUpdate applies it
 * through setCharaSprite. Picks live in pd and are saved through SPUtil, and the start button
 * appears only once all three roles are filled.
 */
package isy.remilia.cannon.mld;

import miroTo.BTTextSprite;
import miroTo.BTsprite;
import miroTo.Intint;
import miroTo.SOUNDS;
import miroTo.SPUtil;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class TeamSelectScene extends BaseScene {

	private PHASE phase;
	private boolean ready;
	private ParallaxBackground pb;
	private BTsprite bt_back;
	private Rectangle rect_klcker,rect_baller;
	private Sprite sp_kicker,sp_baller;
	private org.andengine.entity.text.Text text_kicker, text_baller;
	private Rectangle rect_selchara;
	/**
	 * The character tapped in the grid; it stays null until a tap and is reset to null after each
	 * role assignment.
	 */
	private ENUM_CHARA selchara;
	private org.andengine.entity.text.Text text_selchara;

	private BTsprite bt_chara[]=new BTsprite[10];
	private Sprite waku_sel;

	private MedalClass mc;
	private int mcount_select;

	/**
	 * Texture assets, each with a path code and an isLoad test that the constructor runs against
	 * this scene. Stage backgrounds load only for the matching pd.stage, and character busts load
	 * only when pd.lightmode is off, which matches setCharaSprite creating bust sprites only
	 * outside lightmode.
	 */
	private enum EN_TR{
		BT_BACK{
			public String getCode(){
				return "charaselect/bt_back";
			}
			public boolean isLoad(BaseScene bs){ return true; }
		},
		BT_DEFAULT{
			public String getCode(){
				return "common/bt_default";
			}
			public boolean isLoad(BaseScene bs){ return true; }
		},
		BT_MINI{
			public String getCode(){
				return "common/bt_mini";
			}
			public boolean isLoad(BaseScene bs){ return true; }
		},
		BT_MID{
			public String getCode(){
				return "common/bt_mid";
			}
			public boolean isLoad(BaseScene bs){ return true; }
		},
		BT_MIDLONG{
			public String getCode(){
				return "common/bt_midlong";
			}
			public boolean isLoad(BaseScene bs){ return true; }
		},
		WINDOW_MID{
			public String getCode(){
				return "common/window_mid";
			}
			public boolean isLoad(BaseScene bs){ return true; }
		},
		WAKU_SEL{
			public String getCode(){
				return "charaselect/waku_sel";
			}
			public boolean isLoad(BaseScene bs){ return true; }
		},
		WINDOW_MEDAL{
			public String getCode(){
				return "common/window_medal";
			}
			public boolean isLoad(BaseScene bs){ return true; }
		},
		WALL{
			public String getCode(){
				return "background/wall";
			}
			public boolean isLoad(BaseScene bs){
				return bs.pd.stage==ENUM_STAGEDATA.KOUMAKAN;
			}
		},
		KIRI_SKY{
			public String getCode(){
				return "background/kiri_sky";
			}
			public boolean isLoad(BaseScene bs){
				return bs.pd.stage==ENUM_STAGEDATA.KIRINOMIZUUMI;
			}
		},
		KIRI_MOUNT{
			public String getCode(){
				return "background/kiri_mount";
			}
			public boolean isLoad(BaseScene bs){
				return bs.pd.stage==ENUM_STAGEDATA.KIRINOMIZUUMI;
			}
		},
		KIRI_STAND{
			public String getCode(){
				return "background/kiri_stand";
			}
			public boolean isLoad(BaseScene bs){
				return bs.pd.stage==ENUM_STAGEDATA.KIRINOMIZUUMI;
			}
		},
		TRACK_SKY{
			public String getCode(){
				return "background/track_sky";
			}
			public boolean isLoad(BaseScene bs){
				return bs.pd.stage==ENUM_STAGEDATA.KYOUGIJO;
			}
		},
		TRACK_STAND{
			public String getCode(){
				return "background/track_stand";
			}
			public boolean isLoad(BaseScene bs){
				return bs.pd.stage==ENUM_STAGEDATA.KYOUGIJO;
			}
		},
		TRACK_GROUND{
			public String getCode(){
				return "background/track_ground";
			}
			public boolean isLoad(BaseScene bs){
				return bs.pd.stage==ENUM_STAGEDATA.KYOUGIJO;
			}
		},
		MOUNT_SKY{
			public String getCode(){
				return "background/mount_sky";
			}
			public boolean isLoad(BaseScene bs){
				return bs.pd.stage==ENUM_STAGEDATA.YOKAINOYAMA;
			}
		},
		MOUNT_STAND{
			public String getCode(){
				return "background/mount_stand";
			}
			public boolean isLoad(BaseScene bs){
				return bs.pd.stage==ENUM_STAGEDATA.YOKAINOYAMA;
			}
		},
		MOUNT_GROUND{
			public String getCode(){
				return "background/mount_ground";
			}
			public boolean isLoad(BaseScene bs){
				return bs.pd.stage==ENUM_STAGEDATA.YOKAINOYAMA;
			}
		},
		BU_REMILIA{
			public String getCode(){
				return "charaselect/bu_remilia";
			}
			public boolean isLoad(BaseScene bs){ return !bs.pd.lightmode; }
		},
		BU_SAKUYA{
			public String getCode(){
				return "charaselect/bu_sakuya";
			}
			public boolean isLoad(BaseScene bs){ return !bs.pd.lightmode; }
		},
		BU_MEILING{
			public String getCode(){
				return "charaselect/bu_meiling";
			}
			public boolean isLoad(BaseScene bs){ return !bs.pd.lightmode; }
		},
		BU_PATCHOULI{
			public String getCode(){
				return "charaselect/bu_patchouli";
			}
			public boolean isLoad(BaseScene bs){ return !bs.pd.lightmode; }
		},
		BU_KOAKUMA{
			public String getCode(){
				return "charaselect/bu_koakuma";
			}
			public boolean isLoad(BaseScene bs){ return !bs.pd.lightmode; }
		},
		BU_FLANDRE{
			public String getCode(){
				return "charaselect/bu_flandre";
			}
			public boolean isLoad(BaseScene bs){ return !bs.pd.lightmode; }
		},
		BU_RUMIA{
			public String getCode(){
				return "charaselect/bu_rumia";
			}
			public boolean isLoad(BaseScene bs){ return !bs.pd.lightmode; }
		},
		BU_CHIRNO{
			public String getCode(){
				return "charaselect/bu_chirno";
			}
			public boolean isLoad(BaseScene bs){ return !bs.pd.lightmode; }
		},
		BU_DAIYOSEI{
			public String getCode(){
				return "charaselect/bu_daiyosei";
			}
			public boolean isLoad(BaseScene bs){ return !bs.pd.lightmode; }
		},
		BU_HINA{
			public String getCode(){
				return "charaselect/bu_hina";
			}
			public boolean isLoad(BaseScene bs){ return !bs.pd.lightmode; }
		},
		;
		public abstract String getCode();
		public abstract boolean isLoad(BaseScene b);
	}
	
	/**
	 * Tiled textures given as a path plus a column/row grid, looked up by that path in getTTR.
	 * BT_CHARA's 3x4 grid supplies tiles 0–9 for the character buttons and tile 10 for locked
	 * slots, and SP_SUPPORTS' 5x2 grid gives ten tiles chosen by character ordinal.
	 */
	private enum EN_TTR{

		BT_CHARA{
			public DefineAnimatedSpriteBase getDas(){
				return new DefineAnimatedSpriteBase("charaselect/bts_chara", new Intint(3,4));
			}
		},
		SP_SUPPORTS{
			public DefineAnimatedSpriteBase getDas(){
				return new DefineAnimatedSpriteBase("charaselect/sp_supports", new Intint(5,2));
			}
		},
		SP_MEDAL{
			public DefineAnimatedSpriteBase getDas(){
				return new DefineAnimatedSpriteBase("common/medals", new Intint(2,2));
			}
		}
		;
		public abstract DefineAnimatedSpriteBase getDas();
	}

	/**
	 * getBGM indexes bgm by ordinal, so it relies on bgm being filled in the order of these
	 * constants.
	 */
	private enum EN_BGM{
		MAIN{
			public String getCode(){
				return "bgm_select";
			}
		},
		;
		public abstract String getCode();
	}

	private Sprite[] window_skill=new Sprite[3];
	private org.andengine.entity.text.Text[] text_skillname=new org.andengine.entity.text.Text[3];
	private org.andengine.entity.text.Text[] text_skillinfo=new org.andengine.entity.text.Text[3];
	/**
	 * whoset is the role setCharaSprite fills (0 kicker, 1 baller, anything else supporter), and
	 * wcount is the per-frame counter that drives the parallax.
	 */
	private int whoset,wcount;

	private BTTextSprite[] bt_choices=new BTTextSprite[4];
	private BTTextSprite bt_sclose;
	public BTTextSprite bt_start;
	private AnimatedSprite sp_supports;


	/**
	 * Only collects asset names into arTR, arTTR and arBGM and creates the music; getTR and getTTR
	 * later read hsTRs and hsTTRs keyed by those same codes.
	 */
	public TeamSelectScene(MultiSceneActivity ma) {
		super(ma);

		setBackground(new Background(1,1,1));

		//load contents
		for(int i=0;i<EN_TR.values().length;i++){
			if(EN_TR.values()[i].isLoad(this)){
				String sn=EN_TR.values()[i].getCode();
				if(!sn.isEmpty()) arTR.add(EN_TR.values()[i].getCode());
			}
		}
		for(int i=0;i<EN_TTR.values().length;i++){
			DefineAnimatedSpriteBase tdas=EN_TTR.values()[i].getDas();
			if(tdas!=null) arTTR.add(EN_TTR.values()[i].getDas());
		}
		for(int i=0;i<EN_BGM.values().length;i++){
			String sn=EN_BGM.values()[i].getCode();
			if(!sn.isEmpty()) arBGM.add(EN_BGM.values()[i].getCode());
		}
		// bgm is allocated here only when at least one track name was collected.
		if(arBGM.size()>0) bgm=new Music[arBGM.size()];
		try {
			for(int i=0;i<bgm.length;i++){
				bgm[i] = MusicFactory.createMusicFromAsset(ma.getMusicManager(), getma(), arBGM.get(i)+".ogg");
			}
			// With exMusicLoop, every exmp slot gets its own player for the first track; any
			// exception in this block is logged and construction carries on.
			if(pd.exMusicLoop){
				for(int i=0;i<exmp.length;i++){
					exmp[i]=MusicFactory.createMusicFromAsset(ma.getMusicManager(), getma(), arBGM.get(0)+".ogg").getMediaPlayer();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			print("failed load bgm");
		}

		selchara=null;
		print("arsize:"+arTR.size());
	}

	public ITextureRegion getTR(EN_TR en){ return hsTRs.get(en.getCode()); }
	public TiledTextureRegion getTTR(EN_TTR en){ return hsTTRs.get(en.getDas().s); }
	public Music getBGM(EN_BGM en){ return bgm[en.ordinal()]; }

	@Override
	public void prepare(){

		//must initialize
		pd.kicker=null;
		pd.baller=null;
		pd.supporter=null;

		// Each layer's offset is its factor times the value onManagedUpdate sets from wcount every
		// frame, so a -1 layer moves one unit per frame and a -0.01 layer a hundredth of that.
		pb=new ParallaxBackground(1, 0, 0);
		if(pd.stage==ENUM_STAGEDATA.KOUMAKAN){
			Sprite swall=getSprite(getTR(EN_TR.WALL));
			pb.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-1f,swall));
		}else if(pd.stage==ENUM_STAGEDATA.KIRINOMIZUUMI){
			Sprite stand=getSprite(getTR(EN_TR.KIRI_STAND));
			// The stand's bottom edge sits 100 above y=400, and the mountain's bottom overlaps the
			// stand's top by 50.
			stand.setY(400-stand.getHeight()-100);

			Sprite mount=getSprite(getTR(EN_TR.KIRI_MOUNT));
			mount.setY(stand.getY()+50-mount.getHeight());

			Sprite sky=getSprite(getTR(EN_TR.KIRI_SKY));
			pb.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-0.01f,sky));
			pb.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-0.05f,mount));
			pb.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-0.1f,stand));
		}else if(pd.stage==ENUM_STAGEDATA.KYOUGIJO){
			Sprite gground=getSprite(getTR(EN_TR.TRACK_GROUND));
			// The ground's bottom sits 100 above the bottom of the 480-high screen, and the stand
			// rests directly on top of it.
			gground.setY(480-gground.getHeight()-100);

			Sprite stand=getSprite(getTR(EN_TR.TRACK_STAND));
			stand.setY(gground.getY()-stand.getHeight());

			Sprite sky=getSprite(getTR(EN_TR.TRACK_SKY));
			pb.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-0.05f,sky));
			pb.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-0.10f,stand));
			pb.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-1f,gground));
		}else if(pd.stage==ENUM_STAGEDATA.YOKAINOYAMA){
			Sprite ground=getSprite(getTR(EN_TR.MOUNT_GROUND));
			// The ground is flush with the screen bottom, while the stand uses a fixed y of 126.
			ground.setY(480-ground.getHeight());

			Sprite stand=getSprite(getTR(EN_TR.MOUNT_STAND));
			stand.setY(126);
			
			Sprite sky=getSprite(getTR(EN_TR.MOUNT_SKY));
			pb.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-0.05f,sky));
			pb.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-0.10f,stand));
			pb.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-1f,ground));
		}
		setBackground(pb);
		wcount=0;

		bt_back=getBTsprite(getTR(EN_TR.BT_BACK));
		bt_back.setPosition(0, 0);
		myhud.attachChild(bt_back);

		// Kicker label: a red rectangle that stays hidden until setCharaSprite assigns a kicker
		// and sizes it to its text.
		rect_klcker=new Rectangle(0, 0, 10, 10, getma().getVertexBufferObjectManager());
		rect_klcker.setColor(1, 0, 0);
		rect_klcker.setVisible(false);
		myhud.attachChild(rect_klcker);
		text_kicker=this.getTEXT_C(gd.font_22,50);
		rect_klcker.attachChild(text_kicker);
		rect_baller=new Rectangle(0, 0, 10, 10, getma().getVertexBufferObjectManager());
		rect_baller.setColor(1, 0, 0);
		rect_baller.setVisible(false);
		myhud.attachChild(rect_baller);
		text_baller=this.getTEXT_C(gd.font_22,50);
		rect_baller.attachChild(text_baller);

		// Buttons are indexed by ENUM_CHARA ordinal; locked slots show tile 10, and the touch
		// handlers skip them.
		for(int i=0;i<bt_chara.length;i++){
			if(pd.unlock[i]) bt_chara[i]=getBTsprite(getTTR(EN_TTR.BT_CHARA).getTextureRegion(i));
			else bt_chara[i]=getBTsprite(getTTR(EN_TTR.BT_CHARA).getTextureRegion(10));
			// Two rows of five along the bottom edge, at column i%5 and row i/5; for example, i=7
			// gives x=2*width and y=480-height.
			bt_chara[i].setPosition((i%5)*bt_chara[i].getWidth(), 480-bt_chara[i].getHeight()*2+(i/5)*bt_chara[i].getHeight());
			myhud.attachChild(bt_chara[i]);
		}

		selchara=null;
		rect_selchara=new Rectangle(0, 0, 10, 10, getma().getVertexBufferObjectManager());
		rect_selchara.setColor(1, 0, 0);
		rect_selchara.setVisible(false);
		myhud.attachChild(rect_selchara);
		text_selchara=this.getTEXT_C(gd.font_22,50);
		rect_selchara.attachChild(text_selchara);

		// Four buttons stacked 8 apart from y=60 and hidden until setDetail. Indices 0–2 choose a
		// role and 3 opens the skill windows, matching the release handler.
		for(int i=0;i<bt_choices.length;i++){
			bt_choices[i]=getBTTextSprite_C(getTR(EN_TR.BT_MIDLONG),gd.font_22,false);
			bt_choices[i].setPosition(400-bt_choices[i].getWidth()/2, 60+i*(bt_choices[i].getHeight()+8));
			bt_choices[i].setVisible(false);
			myhud.attachChild(bt_choices[i]);
		}
		bt_choices[0].setText("キッカーに決定");
		bt_choices[1].setText("ボーラーに決定");
		bt_choices[2].setText("サポーターに決定");
		bt_choices[3].setText("スキル詳細");

		waku_sel=getSprite(getTR(EN_TR.WAKU_SEL));
		waku_sel.setVisible(false);
		myhud.attachChild(waku_sel);
		// The selection frame pulses its alpha from 1 to 0.5 and back, one second each way,
		// indefinitely.
		waku_sel.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(
						new AlphaModifier(1, 1f, 0.5f),
						new AlphaModifier(1, 0.5f, 1f)
				)
				)
		);

		whoset=0;
		// Three skill windows, one per role, spaced 10 apart from y=70; each holds a name line at
		// (15,12) and a description at (15,42).
		for(int i=0;i<3;i++){
			window_skill[i]=getSprite(getTR(EN_TR.WINDOW_MID));
			window_skill[i].setPosition(400-window_skill[i].getWidth()/2, 70+i*(window_skill[i].getHeight()+10));
			window_skill[i].setVisible(false);
			myhud.attachChild(window_skill[i]);
			
			text_skillname[i]=this.getTEXT_L(gd.font_22,80);
			text_skillname[i].setPosition(15, 12);
			window_skill[i].attachChild(text_skillname[i]);
			text_skillinfo[i]=this.getTEXT_L(gd.font_22,200);
			text_skillinfo[i].setPosition(15,42);
			window_skill[i].attachChild(text_skillinfo[i]);
		}
		bt_sclose=getBTTextSprite_C(getTR(EN_TR.BT_MINI),gd.font_22,false);
		bt_sclose.setText("詳細\nとじる");
		bt_sclose.setPosition(800-bt_sclose.getWidth(), 0);
		bt_sclose.setVisible(false);
		myhud.attachChild(bt_sclose);

		// A single supporter sprite attached to the scene rather than the HUD; setCharaSprite
		// reuses it and switches its tile for each character.
		sp_supports=getAnimatedSprite(getTTR(EN_TTR.SP_SUPPORTS));
		sp_supports.setVisible(false);
		sp_supports.setPosition(400-sp_supports.getWidth()/2, 300-sp_supports.getHeight());
		this.attachChild(sp_supports);

		bt_start=getBTTextSprite_C(getTR(EN_TR.BT_MID),gd.font_22,false);
		bt_start.setPosition(400-bt_start.getWidth()/2, 120);
		bt_start.setVisible(false);
		bt_start.setText("競技開始");
		myhud.attachChild(bt_start);

		phase=PHASE.MAIN;
		ready=false;

		// mcount_select counts the role assignments made during this visit, for the medal check in
		// setCharaSprite.
		mc=new MedalClass(this,getTTR(EN_TTR.SP_MEDAL),getTR(EN_TR.WINDOW_MEDAL));
		mcount_select=0;

		// Plays bgm track 0 normally, or the exmp players when exMusicLoop is set.
		if(!pd.exMusicLoop){
			PlayBGM(0);
		}else{
			playMediaPlayer();
		}
	}

	@Override
	public void plusLoadContents(){
		
	}

	@Override
	public void plusEndSceneRelease(){

	}

	/**
	 * The back key ends the game; the method returns false in every case.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent kr){
		if(kr.getAction()==KeyEvent.ACTION_DOWN&&kr.getKeyCode()==KeyEvent.KEYCODE_BACK){
			getma().GameFinish();
		}

		return false;
	}

	/**
	 * Each frame updates the medal display, advances the parallax by one and applies a pending
	 * role when phase is SETTING. setCharaSprite returns the phase to MAIN, so each choice is
	 * applied only once.
	 */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed){
		super.onManagedUpdate(pSecondsElapsed);
		mc.onUpdate();
		wcount++;
		pb.setParallaxValue(wcount);
		if(phase==PHASE.SETTING){
			setCharaSprite();
		}
		batchDetLoop();
	}

	/**
	 * A press only arms buttons through checkTouch, and the release acts on them through
	 * checkRelease, separately for each phase. MOVE has no branch, so touches do nothing while the
	 * scene fades out.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte){
		pos.x=pte.getX();
		pos.y=pte.getY();

		if(pte.getAction()==MotionEvent.ACTION_DOWN){
			if(phase==PHASE.MAIN){
				bt_back.checkTouch();
				for(int i=0;i<bt_chara.length;i++){
					// Only unlocked slots react. The first hit selects that character, moves the
					// frame over its button, enters DETAIL and ends the scan.
					if(pd.unlock[i] && bt_chara[i].checkTouch()){
						selchara=ENUM_CHARA.values()[i];
						waku_sel.setVisible(true);
						waku_sel.setPosition(bt_chara[i]);

						setDetail();

						gd.pse(SOUNDS.CLICK);
						break;
					}
				}
				bt_start.checkTouch();
			}else if(phase==PHASE.DETAIL){
				bt_back.checkTouch();
				bt_sclose.checkTouch();
				for(BTTextSprite btt:bt_choices) btt.checkTouch();
				// Tapping another character while DETAIL is open switches the selection and
				// refreshes the label in place.
				for(int i=0;i<bt_chara.length;i++){
					if(pd.unlock[i] && bt_chara[i].checkTouch()){
						selchara=ENUM_CHARA.values()[i];
						waku_sel.setVisible(true);
						waku_sel.setPosition(bt_chara[i]);

						setDetail();
						gd.pse(SOUNDS.CLICK);
						break;
					}
				}
			}else if(phase==PHASE.SKILLS){
				bt_sclose.checkTouch();
			}
		}else if(pte.getAction()==MotionEvent.ACTION_UP || pte.getAction()==MotionEvent.ACTION_CANCEL){
			if(phase==PHASE.MAIN){
				// Back from MAIN discards all three picks in pd and stores -1 under each saved key
				// before fading to the menu.
				if(bt_back.checkRelease()){
					// MOVE keeps further touches from acting until the fade-out listener changes
					// scenes.
					phase=PHASE.MOVE;
					pd.kicker=null;
					pd.baller=null;
					pd.supporter=null;
					SPUtil.getInstance(getma()).save_common(-1, "baller");
					SPUtil.getInstance(getma()).save_common(-1, "kicker");
					SPUtil.getInstance(getma()).save_common(-1, "supporter");
					setFadeOut(0.4f,Color.BLACK, new IEntityModifier.IEntityModifierListener(){
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							EndSceneRelease();
							getma().CallLoadingScene(new MenuScene(getma()), true);
						}
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){}
					});
					gd.pse(SOUNDS.CANCEL);
				}else if(bt_start.checkRelease()){
					phase=PHASE.MOVE;
					gd.pse(SOUNDS.SELECT);
					setFadeOut(1f,Color.BLACK, new IEntityModifier.IEntityModifierListener(){
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							EndSceneRelease();
							// With matchupcut the scene goes straight to MainScene; otherwise it
							// loads MatchUpScene.
							if(pd.matchupcut){
								getma().CallLoadingScene(new MainScene(getma()), true);
							}else{
								getma().CallLoadingScene(new MatchUpScene(getma()), false);
							}
						}
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){}
					});
					// Each pick's usage count is raised and saved under usage_ plus its ordinal;
					// when canSameUse lets one character fill two roles, that character is counted
					// twice.
					pd.usage[pd.kicker.ordinal()]++;
					pd.usage[pd.baller.ordinal()]++;
					pd.usage[pd.supporter.ordinal()]++;
					pd.lastMain=true;
					SPUtil.getInstance(getma()).save_common(pd.usage[pd.kicker.ordinal()],"usage_"+pd.kicker.ordinal());
					SPUtil.getInstance(getma()).save_common(pd.usage[pd.baller.ordinal()],"usage_"+pd.baller.ordinal());
					SPUtil.getInstance(getma()).save_common(pd.usage[pd.supporter.ordinal()],"usage_"+pd.supporter.ordinal());
					SPUtil.getInstance(getma()).save_common(pd.lastMain,"lastMain");
				}
			}else if(phase==PHASE.DETAIL){
				// Back from DETAIL fades to the menu and leaves pd's picks and the saved keys as
				// they are.
				if(bt_back.checkRelease()){
					phase=PHASE.MOVE;
					setFadeOut(0.4f,Color.BLACK, new IEntityModifier.IEntityModifierListener(){
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							EndSceneRelease();
							getma().CallLoadingScene(new MenuScene(getma()), true);
						}
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){}
					});
					gd.pse(SOUNDS.CANCEL);
				}else if(bt_choices[0].checkRelease()){
					// The old kicker sprite is queued on delent and its reference cleared so that
					// setCharaSprite's null check passes. SETTING makes the next update perform
					// the assignment.
					whoset=0;
					if(sp_kicker!=null){
						delent.add(sp_kicker);
						sp_kicker=null;
					}
					phase=PHASE.SETTING;
				}else if(bt_choices[1].checkRelease()){
					whoset=1;
					if(sp_baller!=null){
						delent.add(sp_baller);
						sp_baller=null;
					}
					phase=PHASE.SETTING;
				}else if(bt_choices[2].checkRelease()){
					// The supporter needs no removal because sp_supports is reused.
					whoset=2;
					phase=PHASE.SETTING;
				}else if(bt_choices[3].checkRelease()){
					setSkillDetail();
					gd.pse(SOUNDS.CLICK);
				}else if(bt_sclose.checkRelease()){
					detDetail();
					gd.pse(SOUNDS.CANCEL);
				}
			}else if(phase==PHASE.SKILLS){
				// Closing the skill windows returns to DETAIL, with the same selection and the
				// choice buttons still shown.
				if(bt_sclose.checkRelease()){
					phase=PHASE.DETAIL;
					for(int i=0;i<3;i++) window_skill[i].setVisible(false);
					gd.pse(SOUNDS.CANCEL);
				}
			}

			// The base class's lastbt is reset after every release or cancel, whatever the phase.
			lastbt=null;
		}
		return false;
	}

	//選択中のキャラをwhosetの役割(0:キッカー 1:ボーラー それ以外:サポーター)に決定する
	private void setCharaSprite(){
		// Kicker branch: in lightmode sp_kicker is never set, so there the null check always
		// passes.
		if(whoset==0&&sp_kicker==null){
			if(!pd.canSameUse){//同キャラ起用禁止なら
				// Vacating the other role first keeps a character in at most one role; for
				// example, a character already serving as baller loses that slot, its sprite and
				// its label before becoming kicker.
				if(pd.baller==selchara){//ボーラーなら
					if(sp_baller!=null) delent.add(sp_baller);
					sp_baller=null;
					pd.baller=null;
					rect_baller.setVisible(false);
				}else if(pd.supporter==selchara){
					sp_supports.setVisible(false);
					pd.supporter=null;
				}
			}
			// Bust sprites are created only outside lightmode, but the pick itself is recorded in
			// both modes.
			if(!pd.lightmode){
				Sprite sp=getSprite(getCharaTR(selchara));
				sp.setPosition(50, 300-sp.getHeight());
				// The sprite starts four times as wide and flat, then ScaleModifier takes x from 4
				// to 1 and y from 0 to 1 over 0.15 s.
				sp.setScale(4,0);
				sp.registerEntityModifier(new ScaleModifier(0.15f,4,1,0,1));
				attachChild(sp);

				sp_kicker=sp;
			}
			pd.kicker=selchara;
			gd.pse(SOUNDS.CHARADECIDE);

			text_kicker.setText("キッカー\n"+gd.cdc[selchara.ordinal()].name);
			// The label rect is its text plus 10 of padding, with the text centred; text of 100x50
			// gives a 110x60 rect, placed at x=105 so that it is centred on x=160.
			rect_klcker.setWidth(text_kicker.getWidth()+10);
			rect_klcker.setHeight(text_kicker.getHeight()+10);
			text_kicker.setPosition(rect_klcker.getWidth()/2-text_kicker.getWidth()/2,
					rect_klcker.getHeight()/2-text_kicker.getHeight()/2);
			// Rotation and scale centres are set to the rect's middle so the animation from 2x to
			// 1x and from -40° to -3° pivots in place.
			rect_klcker.setRotationCenter(rect_klcker.getWidth()/2, rect_klcker.getHeight()/2);
			rect_klcker.setScaleCenter(rect_klcker.getWidth()/2, rect_klcker.getHeight()/2);
			rect_klcker.setVisible(true);
			rect_klcker.setPosition(160-rect_klcker.getWidth()/2, 240);
			rect_klcker.setScale(2.0f);
			rect_klcker.setRotation(-40);
			rect_klcker.registerEntityModifier(
					new ParallelEntityModifier(
						new ScaleModifier(0.15f,2,1),
						new RotationModifier(0.15f,-40,-3)
					)
			);
			// detDetail hides the choice widgets and sets phase back to MAIN, which stops
			// onManagedUpdate from calling this method again.
			detDetail();
			selchara=null;
			
			// Once 20 assignments, counted across all three roles, have been made in this visit,
			// the medal is queued unless it was already earned.
			mcount_select++;
			if(!pd.isGotMedal(ENUM_MEDAL.YUJUFUDAN)&&mcount_select>=20) mc.setPreserveMedal(ENUM_MEDAL.YUJUFUDAN);
			
			// The saved value is the character's ordinal, or -1 for none.
			if(pd.kicker==null) SPUtil.getInstance(getma()).save_common(-1, "kicker");
			else SPUtil.getInstance(getma()).save_common(pd.kicker.ordinal(), "kicker");
		}else if(whoset==1&&sp_baller==null){
			if(!pd.canSameUse){
				if(pd.kicker==selchara){
					if(sp_kicker!=null) delent.add(sp_kicker);
					sp_kicker=null;
					pd.kicker=null;
					rect_klcker.setVisible(false);
				}else if(pd.supporter==selchara){
					sp_supports.setVisible(false);
					pd.supporter=null;
				}
			}
			if(!pd.lightmode){
				Sprite sp=getSprite(getCharaTR(selchara));
				// The baller sprite is mirrored and placed at 750 minus its width, on the right
				// side.
				sp.setFlippedHorizontal(true);
				sp.setPosition(750-sp.getWidth(), 300-sp.getHeight());
				sp.setScale(4,0);
				sp.registerEntityModifier(new ScaleModifier(0.15f,4,1,0,1));
				attachChild(sp);

				sp_baller=sp;
			}
			pd.baller=selchara;
			gd.pse(SOUNDS.CHARADECIDE);

			text_baller.setText("ボーラー\n"+gd.cdc[selchara.ordinal()].name);
			rect_baller.setWidth(text_baller.getWidth()+10);
			rect_baller.setHeight(text_baller.getHeight()+10);
			text_baller.setPosition(rect_baller.getWidth()/2-text_baller.getWidth()/2,
					rect_baller.getHeight()/2-text_baller.getHeight()/2);
			rect_baller.setRotationCenter(rect_baller.getWidth()/2, rect_baller.getHeight()/2);
			rect_baller.setScaleCenter(rect_baller.getWidth()/2, rect_baller.getHeight()/2);
			rect_baller.setVisible(true);
			rect_baller.setPosition(640-rect_baller.getWidth()/2, 240);
			rect_baller.setScale(2.0f);
			// Mirrors the kicker label: it tilts 40° and settles to 3°, centred on x=640.
			rect_baller.setRotation(40);
			rect_baller.registerEntityModifier(
					new ParallelEntityModifier(
						new ScaleModifier(0.15f,2,1),
						new RotationModifier(0.15f,40,3)
					)
			);
			detDetail();
			selchara=null;
			
			mcount_select++;
			if(!pd.isGotMedal(ENUM_MEDAL.YUJUFUDAN)&&mcount_select>=20) mc.setPreserveMedal(ENUM_MEDAL.YUJUFUDAN);
			
			if(pd.baller==null) SPUtil.getInstance(getma()).save_common(-1, "baller");
			else SPUtil.getInstance(getma()).save_common(pd.baller.ordinal(), "baller");
		}else{
			// Supporter branch: it vacates a matching baller or kicker slot, then reuses
			// sp_supports instead of creating a sprite.
			if(!pd.canSameUse){
				if(pd.baller==selchara){
					if(sp_baller!=null) delent.add(sp_baller);
					sp_baller=null;
					pd.baller=null;
					rect_baller.setVisible(false);
				}else if(pd.kicker==selchara){
					if(sp_kicker!=null) delent.add(sp_kicker);
					sp_kicker=null;
					pd.kicker=null;
					rect_klcker.setVisible(false);
				}
			}
			// Relies on SP_SUPPORTS' ten tiles following ENUM_CHARA ordinal order.
			sp_supports.setCurrentTileIndex(selchara.ordinal());
			sp_supports.setVisible(true);
			sp_supports.setScale(2,0);
			// The sprite grows from a scale of (2,0) to (1,1) in 0.1 s.
			sp_supports.registerEntityModifier(new ScaleModifier(0.1f,2,1,0,1));
			pd.supporter=selchara;
			gd.pse(SOUNDS.CHARADECIDE);
			detDetail();
			selchara=null;
			
			mcount_select++;
			if(!pd.isGotMedal(ENUM_MEDAL.YUJUFUDAN)&&mcount_select>=20) mc.setPreserveMedal(ENUM_MEDAL.YUJUFUDAN);
			
			if(pd.supporter==null) SPUtil.getInstance(getma()).save_common(-1, "supporter");
			else SPUtil.getInstance(getma()).save_common(pd.supporter.ordinal(), "supporter");
		}
	}

	/**
	 * Enters DETAIL for selchara, which must be non-null because its name is read. It shows the
	 * choice buttons and a centred top label padded by 6, and hides start until setPhaseMain runs
	 * again.
	 */
	public void setDetail(){
		phase=PHASE.DETAIL;
		for(int i=0;i<bt_choices.length;i++) bt_choices[i].setVisible(true);
		text_selchara.setText("選択中\n"+gd.cdc[selchara.ordinal()].name);
		rect_selchara.setWidth(text_selchara.getWidth()+6);
		rect_selchara.setHeight(text_selchara.getHeight()+6);
		text_selchara.setPosition(rect_selchara.getWidth()/2-text_selchara.getWidth()/2,
				rect_selchara.getHeight()/2-text_selchara.getHeight()/2);
		rect_selchara.setPosition(400-rect_selchara.getWidth()/2, 6);
		rect_selchara.setVisible(true);
		bt_sclose.setVisible(true);

		bt_start.setVisible(false);
	}

	/**
	 * Leaves DETAIL by hiding every detail widget and returning to MAIN through setPhaseMain,
	 * which decides whether start reappears.
	 */
	public void detDetail(){
		for(int i=0;i<bt_choices.length;i++) bt_choices[i].setVisible(false);
		waku_sel.setVisible(false);
		rect_selchara.setVisible(false);
		bt_sclose.setVisible(false);
		setPhaseMain();
	}

	/**
	 * Fills three windows from sbd[0..2] of the selected character, one per role, and enters
	 * SKILLS.
	 */
	public void setSkillDetail(){

		phase=PHASE.SKILLS;

		for(int i=0;i<3;i++){
			window_skill[i].setVisible(true);
			SkillBaseData tsbd=gd.cdc[selchara.ordinal()].sbd[i];
			
			//名前はスキルのタイプ+スキル名 /コストの消費マナ
			String name="";
			if(i==0){//kicker
				name="キッカー";
				if(tsbd.isActive) name+="アクティブ";
				else name+="パッシブ";
			}else if(i==1){//baller
				name="ボーラー";
				if(tsbd.isActive) name+="アクティブ";
				else name+="パッシブ";
			}else if(i==2){
				name="サポーター";
				name+="スキル";
			}
			name+="「";
			name+=tsbd.name+"」";
			// The mana cost is appended only for active skills.
			if(tsbd.isActive) name+=" 消費マナ:"+tsbd.mana;

			text_skillname[i].setText(name);

			//詳細文の@mを消費マナ、@fを効果フレーム数の秒換算に置換
			String info=tsbd.info;
			info=info.replaceAll("@m",tsbd.mana+"");
			// Whole seconds print as an int and others as a float, so frame 120 gives "2" and
			// frame 90 gives "1.5". replaceAll reads the pattern as a regex, and @m and @f contain
			// no special characters.
			if(tsbd.frame%60==0) info=info.replaceAll("@f",tsbd.frame/60+"");
			else info=info.replaceAll("@f",tsbd.frame/60f+"");
			text_skillinfo[i].setText(info);
		}
		bt_sclose.setVisible(true);

	}
	
	/**
	 * The start button is shown only when all three roles are filled.
	 */
	public void setPhaseMain(){
		phase=PHASE.MAIN;
		if(pd.kicker!=null&&pd.baller!=null&&pd.supporter!=null) bt_start.setVisible(true);
		else bt_start.setVisible(false);
	}

	/**
	 * Maps each character to its bust texture, or returns null for any other value; setCharaSprite
	 * calls it only outside lightmode, when these textures are queued.
	 */
	public ITextureRegion getCharaTR(ENUM_CHARA ec){
		return ec==ENUM_CHARA.REMILIA?getTR(EN_TR.BU_REMILIA):
			ec==ENUM_CHARA.SAKUYA?getTR(EN_TR.BU_SAKUYA):
			ec==ENUM_CHARA.MEILING?getTR(EN_TR.BU_MEILING):
			ec==ENUM_CHARA.PATCHOULI?getTR(EN_TR.BU_PATCHOULI):
			ec==ENUM_CHARA.KOAKUMA?getTR(EN_TR.BU_KOAKUMA):
			ec==ENUM_CHARA.FLANDRE?getTR(EN_TR.BU_FLANDRE):
			ec==ENUM_CHARA.RUMIA?getTR(EN_TR.BU_RUMIA):
			ec==ENUM_CHARA.CHIRNO?getTR(EN_TR.BU_CHIRNO):
			ec==ENUM_CHARA.DAIYOSEI?getTR(EN_TR.BU_DAIYOSEI):
			ec==ENUM_CHARA.HINA?getTR(EN_TR.BU_HINA):
			null;
	}

	/**
	 * MAIN shows the grid only, DETAIL shows a selection with its choices, SETTING waits for the
	 * next update to assign, SKILLS shows the skill windows, and MOVE is the fade-out during which
	 * touches are ignored.
	 */
	private enum PHASE{
		WAIT,MAIN,MOVE,DETAIL,SETTING,SKILLS
	}



}
