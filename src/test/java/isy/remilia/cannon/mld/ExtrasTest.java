package isy.remilia.cannon.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Medal popups, music and the seamless loop, and the two scenes kept for callers. */
@RunWith(RobolectricTestRunner.class)
public class ExtrasTest {

	@After
	public void closeGame() {
		GameHost.closeAll();
	}

	@Test
	public void medalsWonTogetherAreSavedAtOnceAndPopUpOneAfterAnother() {
		GameHost host = RunTest.run(ENUM_CHARA.REMILIA, ENUM_CHARA.SAKUYA, ENUM_CHARA.MEILING);
		MainScene ms = (MainScene) host.scene();
		RunTest.kick(host, ms, 0.9f, 0.9f);
		assertTrue(GameHost.prefs().getBoolean("medal_" + ENUM_MEDAL.FIRSTKICK.ordinal(), false));
		assertTrue(GameHost.prefs().getBoolean("medal_" + ENUM_MEDAL.EIENNARUSYUJU.ordinal(), false));
		host.idle(100);
		assertTrue(host.shown().contains("メダル獲得！\n「ケツキャノン入門」"));
		host.idle(1800);
		assertTrue(host.shown().contains("メダル獲得！\n「永遠なる主従」"));
		host.idle(2000);
		assertFalse(host.shown().contains("メダル獲得！"));
	}

	@Test
	public void scenesPlayTheirMusicAtTheSavedVolume() {
		GameHost.prefs().edit().putInt("vol_bgm", 1).commit();
		GameHost host = GameHost.launch();
		TitleScene title = host.waitFor(TitleScene.class);
		host.idle(100);
		assertTrue(title.bgm[0].isPlaying());
		assertEquals(0.4f, shadowOf(title.bgm[0].getMediaPlayer()).getLeftVolume(), 0.001f);
	}

	@Test
	public void theExtraLoopAlternatesTwoPlayersAndFollowsTheActivitysPauseAndResume() throws Exception {
		GameHost.prefs().edit().putBoolean("exMusicLoop", true).commit();
		// The loop keeps time by the wall clock, so the track is short enough to wait for.
		GameHost host = GameHost.launch(1500);
		TitleScene title = host.waitFor(TitleScene.class);
		MediaPlayer first = title.exmp[0];
		MediaPlayer second = title.exmp[1];
		assertFalse(title.bgm[0].isPlaying());
		host.idle(300);
		// The first player ends its muted tail first and plays the track from the start.
		assertTrue(first.isPlaying());
		assertEquals(1f, shadowOf(first).getLeftVolume(), 0.001f);
		assertTrue(title.rsl != null);
		Thread loop = GameHost.get(title, "thr");
		host.idle(300);
		assertFalse(second.isPlaying());

		// Just before the first player ends, the loop starts the second one from the start.
		for (int i = 0; i < 50 && !second.isPlaying(); i++) {
			Thread.sleep(100);
			host.idle(1);
		}
		assertTrue(second.isPlaying());

		host.controller.pause();
		assertFalse(first.isPlaying() || second.isPlaying());
		assertNull(title.rsl);
		loop.join(2000);
		assertFalse(loop.isAlive());

		// On resume the same players run their muted tails again and the loop starts anew.
		host.controller.resume();
		host.idle(300);
		assertTrue(first.isPlaying());
		assertEquals(1f, shadowOf(first).getLeftVolume(), 0.001f);
		assertTrue(GameHost.<Thread>get(title, "thr").isAlive());
	}

	@Test
	public void talkTestSceneShowsEachMatchUpPairInTurn() {
		GameHost host = GameHost.atMenu();
		host.activity.CallLoadingScene(new TalkTestScene(host.activity), true);
		host.waitFor(TalkTestScene.class);
		assertEquals("レミリア！\n覚悟しなさい！ | レミリア！\nちょっと、私を蹴るの！？", host.shown());
		host.tap(400, 240);
		assertEquals("咲夜！\n覚悟しなさい！ | レミリア！\nどうぞお手柔らかに。", host.shown());
		// Taps past the hundredth and last pair leave it shown.
		for (int i = 0; i < 100; i++) {
			host.tap(400, 240);
		}
		assertEquals("雛ちゃん！\n回転をつけて蹴るわ。 | 雛ちゃん！\n厄も一緒に飛んでいくわ。", host.shown());
	}

	@Test
	public void tempSceneButtonFadesAndLoadsAFreshTempScene() {
		GameHost host = GameHost.atMenu();
		host.activity.CallLoadingScene(new TempScene(host.activity), true);
		TempScene first = host.waitFor(TempScene.class);
		host.idle(100);
		assertTrue(first.bgm[0].isPlaying());
		host.press("bt_button");
		host.idle(1000);
		TempScene next = host.waitFor(TempScene.class);
		assertNotSame(first, next);
	}
}
