/*
 * Runs the title screen: a scrolling wall background, a ground strip, a logo, a start button, a
 * link button, a version label and small sprites that hop from left to right. The constructor
 * registers every texture, sprite sheet and BGM name, then loads the music, and prepare builds the
 * scene from those assets and starts the BGM. Each frame scrolls the parallax, may spawn a hopper,
 * moves every hopper right and queues off-screen ones for removal. A start release in MAIN
 * switches to MOVE, fades out, ends the scene and opens either the opening event or the menu.
 */
package isy.remilia.cannon.mld;

import miroTo.BTTextSprite;
import miroTo.BTsprite;
import miroTo.Intint;
import miroTo.SOUNDS;

import android.view.KeyEvent;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseSineIn;
import org.andengine.util.modifier.ease.EaseSineOut;

public class TitleScene extends BaseScene {

	
	/** タグ定数 */
	private final int ETAG_BALLER = 10;
	
	
	/** フェイズ */
	private enum PHASE {
		
		/** 開始フェイズ */
		WAIT,
		
		/** メイン */
		MAIN,
		
		/** 移動フェイズ */
		MOVE,
		
		/** スキップ中 */
		SKIP,
	}
	
	/** ボーラーの移動パラメータ */
	public class Val3 {
		
		/** 横方向の移動速度 */
		public int speed;
		
		public int b;
		
		/** 種類（タイル番号の算出に使う） */
		public int kind;
		
		// コンストラクタ
		public Val3() { 
			speed = 0; 
			b = 0;
			kind = 0;
		}
		
		public Val3(int pspeed, int pb, int pkind) {
			speed = pspeed; 
			b = pb;
			kind = pkind;
		}	
		
	}

	
	
	
	
	/** 画像定数 */
	private enum EN_TR {
		
		/**
		 * Each constant's path is the key getTR uses in hsTRs, and because isLoad returns true for
		 * all four, the constructor registers every one.
		 */
		WALL {
			@Override
			public String getCode() { return "background/wall"; }
			@Override
			public boolean isLoad(BaseScene bs) { return true; }
		},
		
		BT_HALF {
			@Override
			public String getCode() { return "common/bt_half"; }
			@Override
			public boolean isLoad(BaseScene bs) { return true; }
		},
		
		BT_ISY {
			@Override
			public String getCode() { return "common/isyrogo"; }
			@Override
			public boolean isLoad(BaseScene bs) { return true; }
		},
		
		TITLEROGO {
			@Override
			public String getCode() { return "common/titlerogo"; }
			@Override
			public boolean isLoad(BaseScene bs) { return true; }
		};



		public abstract String getCode();

		public abstract boolean isLoad(BaseScene bs);

	}

	/** 画像定数 */
	private enum EN_TTR {

		
		BALLERs {
			@Override
			public DefineAnimatedSpriteBase getDas() {
				// setBaller and setMove use tile indices 0 to 11, two per kind for six kinds, so
				// this sheet must hold at least twelve tiles.
				return new DefineAnimatedSpriteBase("common/sp_miniballers",new Intint(3,4));
			}
		};
		
		public abstract DefineAnimatedSpriteBase getDas();
	}
	
	/** BGM定数 */
	private enum EN_BGM { 
		/**
		 * The constructor appends ".ogg" to this name, and getBGM finds the loaded track by
		 * ordinal, which lines up with arBGM order only while every code here is non-empty.
		 */
		MAIN {
			@Override
			public String getCode() { return "bgm_remilia"; }
		};
		
		public abstract String getCode();
	}
	
	
	/** パラレックス */
	private ParallaxBackground pb;
	

	//BT作成
	private BTTextSprite bt_start;
	private BTsprite bt_isy;
	
	private Sprite sp_titlerogo;
	
	//地面
	private Rectangle rect_ground;
	private Rectangle rect_under;
	
	/** フェイズ */
	private PHASE phase;
	
	
	/**
	 * bcount grows every frame and is never reset, so it drives the wall scroll; tcount counts
	 * frames since the last spawn.
	 */
	private int bcount;
	private int tcount;
	
	
	/** バージョン表示用 */
	private Text text_version;
	
	
	
	public ITextureRegion getTR(EN_TR en) { return hsTRs.get(en.getCode()); }
	/**
	 * getDas builds a new definition on each call, so the lookup depends only on its s field, not
	 * on object identity.
	 */
	public TiledTextureRegion getTTR(EN_TTR en) { return hsTTRs.get(en.getDas().s); }
	

	public Music getBGM(EN_BGM en) { return bgm[en.ordinal()]; }
	
	
	/**
	 * The asset lists must be filled before the music load below, because the bgm array is sized
	 * from arBGM.
	 */
	public TitleScene(MultiSceneActivity ma) {
		super(ma);

		setBackground(new Background(0, 0, 0));
		

		int i;
		//リソース登録
				for(i=0;i<EN_TR.values().length;i++) {
					if(EN_TR.values()[i].isLoad(this)) {
						String sn = EN_TR.values()[i].getCode();
						if(!sn.isEmpty()) { arTR.add(EN_TR.values()[i].getCode()); }
					}
				}
				
				//リソース登録
				for(i=0;i<EN_TTR.values().length;i++) {
							DefineAnimatedSpriteBase tdas = EN_TTR.values()[i].getDas();
							if(tdas != null) { arTTR.add(EN_TTR.values()[i].getDas()); }
						}
		
		
		
				for(i=0;i<EN_BGM.values().length;i++) {
					String sn = EN_BGM.values()[i].getCode();
					if(!sn.isEmpty()) { arBGM.add(EN_BGM.values()[i].getCode()); }
				}
				
				
				//音源ロード
				if(arBGM.size() > 0) { bgm = new Music[arBGM.size()]; }
				try {
					// A failure on one track is caught and printed, and any later tracks are then
					// not loaded.
					for(i=0;i<bgm.length;i++){ bgm[i] = MusicFactory.createMusicFromAsset(ma.getMusicManager(), getma(), arBGM.get(i) + ".ogg"); }
					
					if(pd.exMusicLoop) {
						// Every exmp slot gets its own player, all made from the first BGM entry.
						for(i=0;i<exmp.length;i++){ exmp[i] = MusicFactory.createMusicFromAsset(ma.getMusicManager(), getma(), arBGM.get(0) + ".ogg").getMediaPlayer(); }
					}
				} catch (Exception e) { e.printStackTrace(); print("failed load bgm"); }

	}



	//各シーンごとのアセット読み込み
	@Override
	public void plusLoadContents() {

		

	}

	@Override
	public void prepare() {

		//メイン
		pb = new ParallaxBackground(0, 0, 0);
		
		
		rect_ground = new Rectangle(0, 0, 800, 10,getma().getVertexBufferObjectManager());
		rect_ground.setPosition(0,400);
		rect_ground.setColor(0.5f,0,0);
		attachChild(rect_ground);
		
		// The height is 400 - 10 = 390, and it starts at y 410, directly under the ground strip,
		// to fill the lower screen.
		rect_under = new Rectangle(0, 0, 800, 400 - rect_ground.getHeight() ,getma().getVertexBufferObjectManager());
		rect_under.setPosition(0,rect_ground.getY() + rect_ground.getHeight() );
		rect_under.setColor(0.2f,0.2f,0.2f);
		attachChild(rect_under);
		
		
		Sprite swall = getSprite(getTR(EN_TR.WALL));
		// The parallax value is set to the growing bcount each frame, so with factor -1 the wall
		// moves steadily.
		pb.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-1,swall));
		setBackground(pb);		
		
		bt_start = getBTTextSprite_C(getTR(EN_TR.BT_HALF),gd.font_22,false);
		bt_start.setText("ゲームスタート");
		// Centres the button on x 400, so a 200-pixel-wide button starts at x 300.
		bt_start.setPosition(	400 - (bt_start.getWidth() / 2),
				360 );
		myhud.attachChild(bt_start);
		
		// サイトリンクボタン
		bt_isy = getBTsprite(getTR(EN_TR.BT_ISY));
		bt_isy.setPosition(700,400);
		myhud.attachChild(bt_isy);
		
		

		//ロゴ
		sp_titlerogo = getSprite(getTR(EN_TR.TITLEROGO));
		sp_titlerogo.setPosition(0,0);
		attachChild(sp_titlerogo);
		
		

		// バージョン表示
		text_version = getTEXT_C(gd.font_22,20);
		text_version.setPosition(4,450);
		text_version.setColor(1,1,1);
		text_version.setText("Ver " + GetVersionClass.getVersionName(getma()));
		myhud.attachChild(text_version);
		
		
		//ステータス初期化
		phase = PHASE.MAIN;
		tcount = 0;
		setBaller();
		
		// 初期BGMの再生
		if(!pd.exMusicLoop) { PlayBGM(0); } else { playMediaPlayer(); }
		
	}


	@Override
	public void plusEndSceneRelease() {

	}
	
	/**
	 * Back pressed on key down exits the game; the method always returns false.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {

		if(e.getAction() == KeyEvent.ACTION_DOWN) {
			// 戻るキー
			switch(e.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK: 
				getma().GameFinish();
				break; 
			}

		}
		return false;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		bcount++;
		pb.setParallaxValue(bcount);
		
		tcount++;
		// A hopper spawns at least every 100 frames, and a 1-in-100 chance per frame can spawn one
		// early, which also restarts the count.
		if(tcount >= 100) {
			setBaller();
			tcount = 0;
		}
		
		if( ra.nextInt(100) == 0) {
			setBaller();
			tcount = 0;
		}
		
		
		//吹っ飛び処理
		
		for(int i = 0;i<getChildCount();i++) {
			if(getChildByIndex(i).getTag() == ETAG_BALLER) {
				Val3 v = (Val3)getChildByIndex(i).getUserData();
					getChildByIndex(i).setX(getChildByIndex(i).getX() + v.speed);

					//画面から離れたら消す
					if(getChildByIndex(i).getX() >= 800) {
							delent.add(getChildByIndex(i));
					}
					
					
			}
		}

		batchDetLoop();

		

		
	}
	

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {

		// The touch position is stored for every event, before any phase check.
		pos.x = pte.getX();
		pos.y = pte.getY();
		
		
		if(pte.getAction() == TouchEvent.ACTION_DOWN) {
			
			//タッチ処理
			if(phase == PHASE.MAIN) {
				// Down only arms the buttons; the action happens on up or cancel through
				// checkRelease.
				bt_start.checkTouch();
				bt_isy.checkTouch();
			}

			
		}
		
		// タッチアップ処理 
		if( (pte.getAction() == TouchEvent.ACTION_UP) || (pte.getAction() == TouchEvent.ACTION_CANCEL) ) {
			
				if(phase == PHASE.MAIN) {
					

					//クリック処理
					if(bt_start.checkRelease()) {

						
						// Leaving MAIN first makes all touches ignored during the one-second fade.
						phase = PHASE.MOVE;
						
						gd.pse(SOUNDS.CHARADECIDE);
						
						setFadeOut(1f,Color.BLACK,new IEntityModifierListener() {

							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }
							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
								
								// シーン終了
								EndSceneRelease();
								
								// The opening event runs until its flag is set; afterwards start
								// goes straight to the menu.
								if(!pd.isOpeningEnd) {
									getma().CallLoadingScene(new EventScene(getma(),ENUM_EVENT.OPENING), false);
								} else {
									getma().CallLoadingScene(new MenuScene(getma()), true);
								}
	
							}
							
						});
						
					} else if(bt_isy.checkRelease()) {
						callURL("http://developer-blog.example/");
					}
					
					
				}
				
			
			// Cleared on every up or cancel, whatever the phase, so no button stays armed.
			lastbt = null;
			
		}
		
		
		return false;
	}

	
	public IEntityModifierListener getDel() {
		return new IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

				// Only hides the entity; it stays attached.
				pItem.setVisible(false);
			}
			
		};
	}
	
	
	
	/**
	 * Picks a kind from 0 to 5, shows its resting tile 2*kind, and starts the sprite 100 pixels
	 * past the left edge so it slides in.
	 */
	private void setBaller() {
		Val3 v;
		
		int n = ra.nextInt(6);
		
		//新規追加と飛ぶパラメータ決定
		AnimatedSprite s = getAnimatedSprite( getTTR(EN_TTR.BALLERs) );
		s.setCurrentTileIndex(n + (n * 1) + 0);	// 孵化前
		
		// Horizontal speed is 3 to 7 pixels per frame. b is always 0 here, and kind is kept so
		// the jump listeners can pick its tiles.
		v = new Val3(ra.nextInt(5)+3,0,n);
		s.setUserData(v);
		s.setPosition(-(s.getWidth())-100,300);
		s.setTag(ETAG_BALLER);
		
		// Each half jump lasts 1.0 to 1.4 seconds, e.g. nextInt 3 gives 1.3 s up and 1.3 s down,
		// and the height is 100 to 239 pixels.
		float uspan = (ra.nextInt(5) * 0.1f) + 1;
		float upper = ra.nextInt(140) + 100;
		
		
		setMove(s,uspan,upper);
		
		attachChild(s);
		// Re-sorts so the new sprite draws in z order among the existing children.
		sortChildren();
	}
	
	
	public void setMove(final AnimatedSprite s,float uspan,float upper){
		// Places the sprite's bottom on the ground strip's top at y 400; a 32-pixel sprite with
		// upper 150 loops between y 368 and 218.
		float ground = 400 - s.getHeight();
		final Val3 v = (Val3)s.getUserData();
		
		// Clears old modifiers so a repeated call does not stack a second jump loop on the same
		// sprite.
		s.clearEntityModifiers();
		//移動値
		s.registerEntityModifier(
				new LoopEntityModifier(
						
						new SequenceEntityModifier(
							new MoveYModifier(uspan,ground ,ground - upper,new IEntityModifierListener() {
								@Override
								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {  }
								@Override
								public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

									// At the top of the jump switch to the kind's second tile,
									// 2*kind+1.
									s.setCurrentTileIndex(v.kind + (v.kind  * 1) + 1);
								}
								
							} ,EaseSineOut.getInstance()),
							
							new MoveYModifier(uspan,ground - upper, ground , new IEntityModifierListener() {
								@Override
								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {  }
								@Override
								public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
									
									// Back on the ground, return to the resting tile 2*kind, so every
									// loop alternates the pair.
									s.setCurrentTileIndex(v.kind + (v.kind  * 1) + 0);	// 孵化前
								}
								
							},EaseSineIn.getInstance())
							
						)
					));
		
	}
	

}
