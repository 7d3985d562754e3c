/*
 * Menu behaviour is checked through GameHost: each test opens the menu via atMenu, presses buttons
 * by field name and index, then reads the menu's fields, PlayerData, visible texts, logs and saved
 * preferences. It covers the interstitial counter, the main grid's buttons, the system settings
 * (volumes, light mode, reaction cut, extra music loop) and when each is saved, the one-time clear
 * message, the idle medal, and the Back button of sub-screens.
 */
package isy.remilia.cannon.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import miroTo.BTTextSprite;

import org.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The menu's main grid, the system settings, the clear message and the idle medal. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@After
	public void closeGame() {
		GameHost.closeAll();
	}
	// Main grid buttons, in MENUPHASE order.
	static final int GOSELECT = 0, LASTTEAM = 1, SHOP = 2, SCOUT = 3, PREPARE = 4, RANKING = 5, RECORD = 6,
			HOWTO = 7, SERIES = 8, SYSTEM = 9;

	@Test
	public void openingTheMenuSavesWhereThePlayerIsAndCountsTheInterstitial() {
		// Each menu visit adds one to the counter: from 4 the visit leaves 5, without showing an
		// interstitial.
		GameHost.prefs().edit().putInt("intAD", 4).commit();
		GameHost host = GameHost.atMenu();
		// Reaching the menu saves that the player is no longer in a run.
		assertFalse(GameHost.prefs().getBoolean("lastMain", true));
		assertTrue(GameHost.prefs().getBoolean("isOpeningEnd", false));
		assertEquals(5, GameHost.prefs().getInt("intAD", 0));
	}

	@Test
	public void interstitialShowsOnTheSixthVisitAndTheCountStartsAgain() {
		// From 5 the sixth visit shows the interstitial and resets the count to 0 instead of
		// raising it to 6.
		GameHost.prefs().edit().putInt("intAD", 5).commit();
		GameHost.atMenu();
		assertEquals(0, GameHost.prefs().getInt("intAD", -1));
	}

	@Test
	public void memberSelectOpensTeamSelect() {
		GameHost host = GameHost.atMenu();
		host.press("bts_menu", GOSELECT);
		host.waitFor(TeamSelectScene.class);
	}

	@Test
	public void lastTeamIsDeadWithoutATeamAndStartsTheRunWithOne() {
		GameHost host = GameHost.atMenu();
		host.press("bts_menu", LASTTEAM);
		// Without a saved team the button does nothing: after a second the menu is still shown.
		// The run is closed before saving a team and opening the menu again.
		host.idle(1000);
		assertTrue(host.scene() instanceof MenuScene);
		host.close();

		GameHost.prefs().edit().putInt("kicker", 0).putInt("baller", 1).putInt("supporter", 2).commit();
		GameHost again = GameHost.atMenu();
		again.press("bts_menu", LASTTEAM);
		again.waitFor(MainScene.class);
	}

	@Test
	public void recordCountsTheVisitAndOpensTheRecords() {
		GameHost host = GameHost.atMenu();
		host.press("bts_menu", RECORD);
		// The visit is counted on the press itself, before the records scene has loaded.
		assertEquals(1, GameHost.prefs().getInt("count_record", 0));
		host.waitFor(RecordScene.class);
	}

	@Test
	public void howToOpensTheHowToPages() {
		GameHost host = GameHost.atMenu();
		host.press("bts_menu", HOWTO);
		host.waitFor(HowtoScene.class);
	}

	@Test
	public void rankingFirstExplainsItselfThenShowsTheScoreCentre() {
		GameHost host = GameHost.atMenu();
		// The same window_rank sprite later holds the clear message; here it holds the ranking
		// notice.
		Sprite notice = GameHost.get(host.scene(), "window_rank");
		host.press("bts_menu", RANKING);
		// The first press shows the notice and saves that it was seen, without opening the score
		// screen.
		assertTrue(notice.isVisible());
		assertTrue(GameHost.prefs().getBoolean("isNoticedRanking", false));
		// A tap anywhere closes the notice; nothing has been logged under the ScoreCenter tag yet.
		host.tap(400, 240);
		assertFalse(notice.isVisible());
		assertTrue(ShadowLog.getLogsForTag("ScoreCenter").isEmpty());

		host.press("bts_menu", RANKING);
		// With the notice already seen, the second press goes to the score screen, logging once
		// under that tag.
		assertEquals(1, ShadowLog.getLogsForTag("ScoreCenter").size());
	}

	@Test
	public void seriesButtonOpensTheSeriesPage() {
		GameHost host = GameHost.atMenu();
		host.press("bts_menu", SERIES);
		Intent intent = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
	}

	@Test
	public void soundVolumesStepDownAreHeardAtOnceAndAreSavedOnOk() {
		GameHost host = GameHost.atMenu();
		MenuScene menu = (MenuScene) host.scene();
		host.press("bts_menu", SYSTEM);
		// Entry 0 of the system list is the sound page.
		host.press("bt_systems", 0);
		BTTextSprite se = GameHost.get(menu, "bt_system_change_volse");
		BTTextSprite bgm = GameHost.get(menu, "bt_system_change_volbgm");
		// The sound volume starts at 3 and each press steps it down, wrapping from 0 back to 3: 3
		// to 2, 1, 0, then 3.
		int[] steps = {2, 1, 0, 3};
		for (int step : steps) {
			ShadowLog.clear();
			host.press(se);
			assertEquals(step, host.activity.pd.vol_se);
			// Each change is played at once: the "Sound" log's first message ends with the new
			// step's volume, e.g. getVolume(2).
			assertTrue(ShadowLog.getLogsForTag("Sound").get(0).msg.endsWith(" " + host.activity.pd.getVolume(step)));
		}
		// One BGM press steps 3 to 2, whose volume 0.8 is set on the playing menu music before
		// anything is saved.
		host.press(bgm);
		assertEquals(2, host.activity.pd.vol_bgm);
		assertEquals(0.8f, shadowOf(menu.bgm[0].getMediaPlayer()).getLeftVolume(), 0.001f);
		assertTrue(host.shown().contains("BGM音量\n2"));
		assertFalse(GameHost.prefs().contains("vol_bgm"));

		// OK saves both values; the sound volume is back at 3 after the wrap.
		host.press("bt_systems_ok");
		assertEquals(2, GameHost.prefs().getInt("vol_bgm", -1));
		assertEquals(3, GameHost.prefs().getInt("vol_se", -1));
	}

	@Test
	public void soundDefaultResetsBothVolumesOnlyWhenReleasedWhereItWasPressed() {
		GameHost host = GameHost.atMenu();
		MenuScene menu = (MenuScene) host.scene();
		host.press("bts_menu", SYSTEM);
		host.press("bt_systems", 0);
		// One press on each: both volumes step from 3 to 2.
		host.press("bt_system_change_volse");
		host.press("bt_system_change_volbgm");
		BTTextSprite reset = GameHost.get(menu, "bt_systems_deafult");

		// A press that starts elsewhere and ends on the button does not count.
		host.touch(android.view.MotionEvent.ACTION_DOWN, 400, 20);
		host.touch(android.view.MotionEvent.ACTION_UP, reset.getX() + 20, reset.getY() + 20);
		assertEquals(2, host.activity.pd.vol_se);

		// A press and release on the button resets both volumes to 3 and updates the shown label.
		host.press(reset);
		assertEquals(3, host.activity.pd.vol_se);
		assertEquals(3, host.activity.pd.vol_bgm);
		assertTrue(host.shown().contains("サウンド音量\n3"));
	}

	@Test
	public void lightModeAndReactionCutToggleAndAreSavedOnOk() {
		GameHost host = GameHost.atMenu();
		host.press("bts_menu", SYSTEM);
		host.press("bt_systems", 1);
		// Entry 1 toggles light mode; the new value is held in PlayerData until OK.
		host.press("bt_system_change");
		assertTrue(host.activity.pd.lightmode);
		assertFalse(GameHost.prefs().getBoolean("lightmode", false));
		host.press("bt_systems_ok");
		assertTrue(GameHost.prefs().getBoolean("lightmode", false));

		host.press("bt_systems", 2);
		// Entry 2 toggles the reaction cut from off: on, off, on, so three presses leave it on.
		host.press("bt_system_change");
		host.press("bt_system_change");
		host.press("bt_system_change");
		host.press("bt_systems_ok");
		assertTrue(GameHost.prefs().getBoolean("matchupcut", false));
		assertTrue(host.shown().contains("演出カット 現在:オン"));
	}

	@Test
	public void extraMusicLoopIsSavedAtOnceAndReloadsTheMenuOnTheLoopPlayers() {
		GameHost host = GameHost.atMenu();
		MenuScene before = (MenuScene) host.scene();
		host.press("bts_menu", SYSTEM);
		host.press("bt_systems", 3);
		// Unlike the other settings, the extra loop is saved on the press itself, with no OK.
		host.press("bt_system_change");
		assertTrue(GameHost.prefs().getBoolean("exMusicLoop", false));
		host.idle(600);
		// The menu then reloads as a new instance whose music runs on the loop players, not on the
		// normal player.
		MenuScene after = host.waitFor(MenuScene.class);
		assertTrue(after != before);
		host.idle(1000);
		assertTrue(after.exmp[0].isPlaying());
		assertFalse(after.bgm[0].isPlaying());
	}

	@Test
	public void clearMessageShowsOnceAfterTheFirstClearAndClosesOnTouch() {
		// isCleared shows the clear message at the menu; the ranking notice is marked as seen
		// beforehand.
		GameHost.prefs().edit().putBoolean("isCleared", true).putBoolean("isNoticedRanking", true).commit();
		GameHost host = GameHost.atMenu();
		Sprite window = GameHost.get(host.scene(), "window_rank");
		assertTrue(window.isVisible());
		assertTrue(host.shown().contains("ゲームクリア"));
		host.tap(400, 240);
		// A tap closes the message and saves that the end event was seen; the medal is saved
		// within two more seconds.
		assertFalse(window.isVisible());
		assertTrue(GameHost.prefs().getBoolean("flag_endEvent", false));
		host.idle(2000);
		assertTrue(GameHost.prefs().getBoolean("medal_" + ENUM_MEDAL.REMILIAKETSUCANNON.ordinal(), false));
	}

	@Test
	public void aMinuteWithoutTouchWinsTheIdleMedal() {
		GameHost host = GameHost.atMenu();
		// Untouched for 59 s the medal is not won, yet by 61 s it is saved: the threshold lies
		// between the two.
		host.idle(59000);
		assertFalse(host.activity.pd.isGotMedal(ENUM_MEDAL.NEOCHI));
		host.idle(2000);
		assertTrue(GameHost.prefs().getBoolean("medal_" + ENUM_MEDAL.NEOCHI.ordinal(), false));
	}

	@Test
	public void backButtonOfASubScreenReturnsToTheMainGrid() {
		GameHost host = GameHost.atMenu();
		host.press("bts_menu", SYSTEM);
		assertTrue(GameHost.<BTTextSprite>get(host.scene(), "bt_back").isVisible());
		host.press("bt_back");
		// Back from a sub-screen clears the menu phase to null and shows the main grid again, from
		// which another sub-screen opens.
		assertNull(GameHost.get(host.scene(), "mphase"));
		assertTrue(host.shown().contains("メインメニュー"));
		host.press("bts_menu", SHOP);
		assertTrue(host.shown().contains("強化/購入"));
	}
}
