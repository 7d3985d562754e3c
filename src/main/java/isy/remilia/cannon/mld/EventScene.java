/*
 * Plays a scripted conversation. The constructor reads one event's CSV into a list of speaker and
 * text pairs, and queues the wall, window, face and BGM assets by their codes. prepare then builds
 * one hidden talk window per line below the screen. Each accepted tap raises progress and slides
 * every window up to that index by 140 pixels, so the newest line enters from below and older ones
 * scroll off. After the last line, a tap fades to black, releases the scene and loads the menu.
 * The step flag keeps taps from running while no slide has finished.
 */
package isy.remilia.cannon.mld;

import miroTo.Intint;
import miroTo.SOUNDS;

import android.content.res.AssetManager;
import android.view.KeyEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground.ParallaxEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class EventScene extends BaseScene {

	/**
	 * Texture codes that the constructor queues in arTR. getTR looks regions up by the same code,
	 * and both entries return true from isLoad.
	 */
	private enum EN_TR {
		WINDOW_EVENT() {
			@Override
			public String getCode() {
				return "event/window_event";
			}

			@Override
			public boolean isLoad(BaseScene bs) {
				return true;
			}
		},
		WALL() {
			@Override
			public String getCode() {
				return "background/wall";
			}

			@Override
			public boolean isLoad(BaseScene bs) {
				return true;
			}
		};
		public abstract String getCode();

		public abstract boolean isLoad(BaseScene bs);
	}

	/**
	 * Tiled face sheet. getTTR keys it by the DefineAnimatedSpriteBase path, and prepare picks a
	 * tile by the speaker's ENUM_CHARA ordinal.
	 */
	private enum EN_TTR {
		TALKFACES() {
			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("event/talkfaces", new Intint(4, 3));
			}
		};
		public abstract DefineAnimatedSpriteBase getDas();
	}

	/**
	 * Music codes are loaded in declaration order, so an entry's ordinal is its index into bgm.
	 * MAIN is index 0, which is the track prepare plays.
	 */
	private enum EN_BGM {
		MAIN() {
			@Override
			public String getCode() {
				return "bgm_select";
			}
		};
		public abstract String getCode();
	}

	public ITextureRegion getTR(EN_TR en) {
		return hsTRs.get(en.getCode());
	}

	public TiledTextureRegion getTTR(EN_TTR en) {
		return hsTTRs.get(en.getDas().s);
	}

	public Music getBGM(EN_BGM en) {
		return bgm[en.ordinal()];
	};

	public class TALKS {
		public ENUM_CHARA ec = null;
		public String s = "";
	}
	public ArrayList<TALKS> ar;
	public WINDOW_TALK[] wt;
	/**
	 * One widget group per line. sheet holds the face and the window and is the only node that
	 * gets moved, and text is a child of window, so it moves with it.
	 */
	public class WINDOW_TALK {
		public Entity sheet = new Entity();
		public Sprite face;
		public Sprite window;
		public Text text;
	}

	private ParallaxBackground pb;
	private Rectangle rect_ground;
	private Rectangle rect_under;
	private PHASE phase;
	private int progress;//会話イベントの進行具合
	private boolean step;//すべてのウィンドウアニメーションが完了している
	private int bcount;

	private enum PHASE {
		WAIT, MAIN, MOVE, SKIP;
	}

	/**
	 * getTalks must fill ar before wt is sized from it, since every later loop walks wt and ar in
	 * step.
	 */
	public EventScene(MultiSceneActivity baseActivity, ENUM_EVENT ee) {
		super(baseActivity);
		setBackground(new Background(0, 0, 0));

		for (int i = 0; i < EN_TR.values().length; i++) {
			if (EN_TR.values()[i].isLoad(this)) {
				String sn = EN_TR.values()[i].getCode();
				if (!sn.isEmpty()) {
					arTR.add(EN_TR.values()[i].getCode());
				}
			}
		}

		for (int i = 0; i < EN_TTR.values().length; i++) {
			DefineAnimatedSpriteBase tdas = EN_TTR.values()[i].getDas();
			if (tdas != null) {
				arTTR.add(EN_TTR.values()[i].getDas());
			}
		}

		for (int i = 0; i < EN_BGM.values().length; i++) {
			String sn = EN_BGM.values()[i].getCode();
			if (!sn.isEmpty()) {
				arBGM.add(EN_BGM.values()[i].getCode());
			}
		}
		// bgm is left unallocated when no codes are queued. With MAIN always present, it gets
		// length 1.
		if (arBGM.size() > 0) {
			bgm = new Music[arBGM.size()];
		}

		try {//BGM読み込み
			for (int i = 0; i < bgm.length; i++) {
				bgm[i] = MusicFactory.createMusicFromAsset(baseActivity.getMusicManager(), getma(),
						arBGM.get(i) + ".ogg");
			}

			// With exMusicLoop set, every exmp slot gets its own player for the first BGM file,
			// and prepare starts these through playMediaPlayer instead of PlayBGM.
			if (pd.exMusicLoop) {
				for (int i = 0; i < exmp.length; i++) {
					exmp[i] = MusicFactory.createMusicFromAsset(baseActivity.getMusicManager(), getma(),
							arBGM.get(0) + ".ogg").getMediaPlayer();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			print("failed load bgm");
		}
		ar = new ArrayList<>();
		getTalks(ee);

		wt = new WINDOW_TALK[ar.size()];
		print("wt:" + wt.length);

		{//広告停止
			// Ads are stopped for the length of the event scene.
			getma().Ad_stop();
			getma().ADmob_stop();
		}
	}
	@Override
	public void prepare() {
		phase = PHASE.MAIN;
		// The ground strip is 800x10 at y 400. The fill below it starts at y 410 and is 390 tall
		// (400 minus 10), so it reaches y 800.
		rect_ground = new Rectangle(0, 0, 800, 10, getma().getVertexBufferObjectManager());
		rect_ground.setPosition(0, 400);
		rect_ground.setColor(0.5f, 0, 0);
		attachChild(rect_ground);

		rect_under = new Rectangle(0, 0, 800, 400 - rect_ground.getHeight(), getma().getVertexBufferObjectManager());
		rect_under.setPosition(0, rect_ground.getY() + rect_ground.getHeight());
		rect_under.setColor(0.2f, 0.2f, 0.2f);
		attachChild(rect_under);

		Sprite swall = getSprite(getTR(EN_TR.WALL));
		// The wall sprite is the background's only parallax layer.
		pb = new ParallaxBackground(0, 0, 0);
		pb.attachParallaxEntity(new ParallaxEntity(-1.0f, swall));
		setBackground(pb);

		progress = 0;
		step = false;
		// Each sheet starts hidden at y 480, and windowStep lifts it 140 per step: 480, 340, 200,
		// 60, -80, then -220, where it is hidden and never moved again.
		for (int i = 0; i < wt.length; i++) {
			wt[i] = new WINDOW_TALK();
			wt[i].sheet.setY(480);
			//face
			ITextureRegion tr = getTTR(EN_TTR.TALKFACES).getTextureRegion(ar.get(i).ec.ordinal());
			// The face tile index is the speaker's ENUM_CHARA ordinal. The window is placed
			// directly to the right of the face.
			wt[i].face = getSprite(tr);
			wt[i].face.setX(90);
			wt[i].sheet.attachChild(wt[i].face);
			//window
			wt[i].window = getSprite(getTR(EN_TR.WINDOW_EVENT));
			wt[i].window.setX(wt[i].face.getX() + wt[i].face.getWidth());
			wt[i].sheet.attachChild(wt[i].window);
			//talktext
			wt[i].text = getTEXT_L(gd.font_22,200);
			wt[i].text.setText(ar.get(i).s);
			// The text sits 16 px in from the window's left edge and is centred vertically in the
			// window.
			wt[i].text.setPosition(16, wt[i].window.getHeight() / 2 - wt[i].text.getHeight() / 2);
			wt[i].window.attachChild(wt[i].text);

			wt[i].sheet.setVisible(false);
			attachChild(wt[i].sheet);
		}

		// The first window slides in half a second after prepare. When that slide finishes it sets
		// step, which enables the first tap.
		registerEntityModifier(new DelayModifier(0.5f, new IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				windowStep();
			}
		}));

		if (!pd.exMusicLoop) {
			this.PlayBGM(0);
		} else {
			this.playMediaPlayer();
		}
	}

	@Override
	public void plusLoadContents() {
		for (int i = 0; i < ar.size();i++) {
			// Glyphs for every talk line are prepared on font_22 so the text can be drawn.
			gd.font_22.prepareLetters(ar.get(i).s.toCharArray());
		}
	}

	@Override
	public void plusEndSceneRelease() {

	}

	/**
	 * The back key ends the game. The method always returns false.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		if (e.getAction() == KeyEvent.ACTION_DOWN) {
			if (e.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				getma().GameFinish();
			}
		}
		return false;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		// The same value is set every frame, so the wall layer keeps a fixed offset.
		pb.setParallaxValue(1f);
		batchDetLoop();
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {
		pos.x = pte.getX();
		pos.y = pte.getY();

		// A tap counts only in MAIN and only after a slide has finished, so taps during a slide or
		// after the fade has begun are ignored.
		if (pte.getAction() == TouchEvent.ACTION_DOWN) {
			if (phase == PHASE.MAIN) {
				if (step) {
					step = false;
					progress += 1;
					if (progress >= ar.size()) {
						// Switching to MOVE keeps further taps from starting a second fade.
						phase = PHASE.MOVE;
						setFadeOut(1f,Color.BLACK,new IEntityModifierListener() {
							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
								EndSceneRelease();
								getma().CallLoadingScene(new MenuScene(getma()),true);
							}
						});
					} else {
						windowStep();
					}
					// The sound plays both when a line advances and on the final tap that starts
					// the fade.
					gd.pse(SOUNDS.PON);
				}
			}
		} else if (pte.getAction() == TouchEvent.ACTION_UP || //タッチが離れた
				pte.getAction() == TouchEvent.ACTION_CANCEL) {//タッチがキャンセルされた
			// Releasing or cancelling a touch clears lastbt.
			lastbt = null;
		}
		return false;
	}

	/**
	 * Returns a new listener that hides whichever entity its modifier finishes on.
	 */
	public IEntityModifierListener getDel() {
		return new IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				pItem.setVisible(false);
			}
		};
	}

	/**
	 * Skips the header row, then takes the first comma token as the face key and the second as the
	 * text. Tokens after the second are ignored, and an IOException leaves ar holding the rows
	 * read so far.
	 */
	public void getTalks(ENUM_EVENT ee) {

		AssetManager as = getma().getResources().getAssets(); //assetsフォルダにあるfileを操作する

		try {
			InputStream stream_in;//ファイルの入力ストリーム
			//str_inにファイルを読み込む assetsフォルダにある file.csvを読み込む
			stream_in = as.open("data/event/" + ee.getFileName() + ".csv");
			//bufferedReaderできるようにする
			BufferedReader br = new BufferedReader(new InputStreamReader(stream_in, "UTF-8"));

			String line;
			StringTokenizer st;
			boolean isFirstLine = true;
			while ((line = br.readLine()) != null) {//1行読み込み
				if (isFirstLine) {//1行目は項目情報なので省く
					isFirstLine = false;
					continue;
				}
				st = new StringTokenizer(line, ",");
				TALKS tmp = new TALKS();
				String face = st.nextToken();
				tmp.ec = ENUM_CHARA.get(face);
				tmp.s = st.nextToken();

				tmp.s = tmp.s.replaceAll("@n", "\n");
				ar.add(tmp);
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Only windows with an index up to progress move, and only while their y is at least -120. All
	 * such sheets move together, so one tap scrolls the whole stack.
	 */
	private void windowStep() {
		for (int i = 0; i < wt.length; i++) {
			if(i <= progress) {
				if (wt[i].sheet.getY() + 120 >= 0) {
					wt[i].sheet.setVisible(true);
					wt[i].sheet.registerEntityModifier(new MoveYModifier(0.2f,
																		wt[i].sheet.getY(),wt[i].sheet.getY() - 140,
																		new IEntityModifierListener() {
																			@Override
																			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
																			@Override
																			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
																				// step becomes true as soon as the first of these
																				// slides ends, which lets the next tap through. A
																				// sheet that ends above y -120 is hidden.
																				if (!step) {
																					step = true;
																				}
																				if (pItem.getY() + 120 < 0) {
																					pItem.setVisible(false);
																				}
																			}
																		}));
				}
			}
		}
	}
}
