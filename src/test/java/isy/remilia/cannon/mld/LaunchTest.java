/*
 * Launch-time behaviour is checked through GameHost: each test writes any preferences it needs,
 * launches MainActivity, idles the main looper until the wanted scene shows, then reads scene
 * fields, saved preferences and visible texts. The tests cover the loading spinner, the title and
 * its hopping characters, the one-time opening event, the site button, Back, resuming a run, and
 * music across the activity's pause and resume.
 */
package isy.remilia.cannon.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import miroTo.SOUNDS;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Launch, loading, title, the opening event, Back, and the activity's pause and resume. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@After
	public void closeGame() {
		// Closes every host the test opened, including relaunches, so no activity or music thread
		// carries over into the next test.
		GameHost.closeAll();
	}

	@Test
	public void launchLoadsTheGameDataBehindTheSpinnerThenShowsTheTitle() {
		GameHost host = GameHost.launch();
		// Right after setup the engine shows the LoadingScene; its spinner is visible while the
		// game data still loads on its own thread.
		LoadingScene loading = (LoadingScene) host.scene();
		assertTrue(GameHost.<Sprite>get(loading, "sp_load").isVisible());

		TitleScene title = host.waitFor(TitleScene.class);
		GameData gd = host.activity.gd;
		// The data load gives one sound effect per SOUNDS constant.
		assertEquals(SOUNDS.values().length, gd.se.size());
		for (ENUM_CHARA ec : ENUM_CHARA.values()) {
			// Every character's loaded record carries the enum's own name, and every supporter
			// skill has a non-empty name.
			assertEquals(ec.getname(), gd.getCDC(ec).name);
			assertFalse(gd.getSBD_supporter(ec).name.isEmpty());
		}
		// The flag is already set on reaching the title; the Back test shows it cleared again when
		// the game finishes.
		assertTrue(GameHost.prefs().getBoolean("onGame", false));
		// The music starts a few frames after the scene shows, so the test idles before checking
		// it.
		host.idle(500);
		assertTrue(title.bgm[0].isPlaying());
		assertTrue(host.texts().contains("Ver 1.0"));
	}

	@Test
	public void titleCharactersHopAcrossTheGround() {
		GameHost host = GameHost.launch();
		TitleScene title = host.waitFor(TitleScene.class);
		host.idle(100);
		AnimatedSprite baller = firstBaller(title);
		float x = baller.getX();
		int tile = baller.getCurrentTileIndex();
		// Each half of a hop lasts at most 1.4 s; at the top the kind's second tile shows.
		host.idle(1500);
		assertTrue(baller.getX() > x);
		assertNotEquals(tile, baller.getCurrentTileIndex());
		assertEquals(tile / 2, baller.getCurrentTileIndex() / 2);
	}

	private static AnimatedSprite firstBaller(TitleScene title) {
		for (int i = 0; i < title.getChildCount(); i++) {
			IEntity e = title.getChildByIndex(i);
			// Tag 10 marks the hopping characters; the first such child in the scene's order is
			// taken.
			if (e.getTag() == 10) {
				return (AnimatedSprite) e;
			}
		}
		throw new AssertionError("no baller on the title");
	}

	@Test
	public void startPlaysTheOpeningOnceAndLaterGoesStraightToTheMenu() {
		GameHost host = GameHost.launch();
		host.waitFor(TitleScene.class);
		host.tapOn("bt_start");
		EventScene opening = host.waitFor(EventScene.class);
		host.idle(1000);
		// After a second of idling, the opening's first line is the only visible text, so it comes
		// first in tree order.
		assertEquals("退屈ね。\n何か面白い遊びはないかしら。", host.texts().get(0));
		int lines = opening.ar.size();
		for (int i = 1; i < lines; i++) {
			host.tap(400, 240);
			host.idle(300);
			assertEquals(opening.ar.get(i).s, host.texts().get(host.texts().size() - 1));
		}
		// A tap past the last line leaves the event for the menu and saves that the opening has
		// ended.
		host.tap(400, 240);
		host.waitFor(MenuScene.class);
		assertTrue(GameHost.prefs().getBoolean("isOpeningEnd", false));

		host.back();
		// Back and close end this run; the relaunch reads the saved flag, so Start now goes
		// through loading straight to the menu.
		host.close();
		GameHost again = GameHost.launch();
		again.waitFor(TitleScene.class);
		again.tapOn("bt_start");
		again.idle(1200);
		assertTrue(again.scene() instanceof LoadingScene);
		again.waitFor(MenuScene.class);
	}

	@Test
	public void siteButtonOpensTheSiteInABrowser() {
		GameHost host = GameHost.launch();
		host.waitFor(TitleScene.class);
		host.tapOn("bt_isy");
		// Robolectric records the started intent instead of opening a browser.
		Intent intent = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().startsWith("http"));
	}

	@Test
	public void backFinishesTheGameAndTheNextLaunchStartsAtTheTitle() {
		// These flags make the launch skip the title and open the menu, as after an earlier run
		// that was left unfinished.
		GameHost.prefs().edit().putBoolean("onGame", true).putBoolean("isOpeningEnd", true).commit();
		GameHost host = GameHost.launch();
		host.waitFor(MenuScene.class);
		host.back();
		// One frame lets the Back key be handled before the flag and the finishing state are read.
		host.idle(17);
		assertFalse(GameHost.prefs().getBoolean("onGame", true));
		assertTrue(host.activity.isFinishing());
		host.close();

		GameHost again = GameHost.launch();
		again.waitFor(TitleScene.class);
	}

	@Test
	public void unfinishedLaunchResumesIntoTheRunWhenLastSeenThere() {
		// With lastMain set and a full team saved (kicker 0, baller 1, supporter 2), the launch
		// resumes straight into the run.
		GameHost.prefs().edit().putBoolean("onGame", true).putBoolean("lastMain", true)
				.putInt("kicker", 0).putInt("baller", 1).putInt("supporter", 2).commit();
		GameHost host = GameHost.launch();
		host.waitFor(MainScene.class);
	}

	@Test
	public void pauseAndResumeOfTheActivityPauseAndRestartTheMusic() {
		GameHost host = GameHost.launch();
		TitleScene title = host.waitFor(TitleScene.class);
		host.idle(100);
		assertTrue(title.bgm[0].isPlaying());
		host.controller.pause();
		// The activity's pause stops the title music at once, and its resume restarts it without
		// any idling.
		assertFalse(title.bgm[0].isPlaying());
		host.controller.resume();
		assertTrue(title.bgm[0].isPlaying());
	}
}
