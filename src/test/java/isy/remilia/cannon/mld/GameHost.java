package isy.remilia.cannon.mld;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import miroTo.SPUtil;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import jp.maru.scorecenter.ScoreCenter;

/**
 * The host's part of a run: Robolectric builds MainActivity, the main looper is idled to advance
 * the engine, and taps go to the render view in camera coordinates.
 */
final class GameHost {
	static final String PREFS = "shared_preference_1.0";
	/**
	 * The length of every music asset (mfx/*.ogg are a minute of silence). Robolectric's media
	 * player doubles its pending events on each pass of a looping track, so short tracks would
	 * swamp long runs.
	 */
	static final int TRACK_MILLIS = 60000;

	private static final List<GameHost> OPEN = new ArrayList<>();

	final ActivityController<MainActivity> controller;
	final MainActivity activity;
	private boolean closed;

	private GameHost() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		OPEN.add(this);
	}

	/** Launches the game on whatever the preferences file already holds. */
	static GameHost launch() {
		return launch(TRACK_MILLIS);
	}

	/** The same, with music tracks of the given length. */
	static GameHost launch(int trackMillis) {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(trackMillis, 0));
		resetStatic(SPUtil.class, "instance");
		resetStatic(ScoreCenter.class, "sInstance");
		return new GameHost();
	}

	/** Launches straight into the menu, as after an unfinished earlier launch. */
	static GameHost atMenu() {
		prefs().edit().putBoolean("onGame", true).putBoolean("isOpeningEnd", true).commit();
		GameHost host = launch();
		host.waitFor(MenuScene.class);
		host.idle(300);
		return host;
	}

	/** Taps a button and lets its slide or fade run. */
	void press(RectangularShape button) {
		tapOn(button);
		idle(500);
	}

	/** Taps the button held in the named field of the current scene and lets it settle. */
	void press(String field) {
		press((RectangularShape) get(scene(), field));
	}

	/** Taps element i of the named button array of the current scene and lets it settle. */
	void press(String arrayField, int i) {
		press(GameHost.<RectangularShape[]>get(scene(), arrayField)[i]);
	}

	/** Ends this run of the activity, as leaving the app would; its music stops with it. */
	void close() {
		if (!closed) {
			closed = true;
			controller.pause().stop().destroy();
		}
	}

	/** Closes every run a test started, so no music thread outlives the test. */
	static void closeAll() {
		for (GameHost host : OPEN) {
			host.close();
		}
		OPEN.clear();
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static void resetStatic(Class<?> c, String name) {
		try {
			field(c, name).set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	Scene scene() {
		return activity.getEngine().getScene();
	}

	void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Idles until the given scene is shown (scene loads run on their own thread). */
	<T extends Scene> T waitFor(Class<T> type) {
		for (int i = 0; i < 1200; i++) {
			if (type.isInstance(scene())) {
				return type.cast(scene());
			}
			idle(50);
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("Still showing " + scene().getClass().getSimpleName() + ", not " + type.getSimpleName());
		return null;
	}

	void touch(int action, float x, float y) {
		View view = activity.findViewById(R.id.renderview);
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x * view.getWidth() / 800f, y * view.getHeight() / 480f, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A press and release at camera coordinates, then one frame. */
	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(17);
	}

	/** Taps the middle of a shape, wherever it hangs in the scene or on the HUD. */
	void tapOn(RectangularShape s) {
		float x = s.getX() + s.getWidth() / 2;
		float y = s.getY() + s.getHeight() / 2;
		for (IEntity p = s.getParent(); p != null; p = p.getParent()) {
			x += p.getX();
			y += p.getY();
		}
		tap(x, y);
	}

	/** Taps the shape held in the named field of the current scene. */
	void tapOn(String field) {
		tapOn((RectangularShape) get(scene(), field));
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name) {
		try {
			return (T) field(o.getClass(), name).get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void set(Object o, String name, Object value) {
		try {
			field(o.getClass(), name).set(o, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Class<?> c, String name) throws NoSuchFieldException {
		for (; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** All visible texts, joined: what the scene and its HUD show. */
	String shown() {
		return String.join(" | ", texts());
	}

	/** The texts that show: visible Text entities on the scene and on the HUD, in tree order. */
	List<String> texts() {
		List<String> out = new ArrayList<>();
		collect(scene(), out);
		collect(activity.camera.getHUD(), out);
		return out;
	}

	private static void collect(IEntity e, List<String> out) {
		if (e == null || !e.isVisible()) {
			return;
		}
		if (e instanceof Text && ((Text) e).getText().length() > 0) {
			out.add(((Text) e).getText().toString());
		}
		for (int i = 0; i < e.getChildCount(); i++) {
			collect(e.getChildByIndex(i), out);
		}
	}
}
