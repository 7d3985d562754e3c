/*
 * Drives MainScene through whole runs under Robolectric. Each test commits a team and flags to
 * SharedPreferences, resumes with run(), then taps through READY, the height gauge and the power
 * gauge with kick() or aim(). It then checks speeds, mana, distance, saved prefs, logged sounds
 * and shown text. Helpers read private scene fields by name through GameHost.get and advance time
 * with host.idle, polling frame by frame until a phase, a gauge reading, a tagged entity or the
 * result panel appears. Tests also write MainScene's public fields (distance, spd, mana, ra)
 * directly to force a case.
 */
package isy.remilia.cannon.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import java.util.Random;

import miroTo.BTTextSprite;
import miroTo.BTsprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import jp.maru.scorecenter.ScoreCenter;

/** The run in MainScene: aiming, the kick, the flight and the result. */
@RunWith(RobolectricTestRunner.class)
public class RunTest {
	/**
	 * Indices into the bt_result button array, passed to host.press("bt_result", index) by the
	 * result tests.
	 */
	static final int RETRY = 0, MEMBER = 1, TWEET = 2, MENU = 3, RANKING = 4;

	@After
	public void closeGame() {
		GameHost.closeAll();
	}

	/**
	 * Resumes into a run with the given team, as after a launch that ended in the run. Gimmicks
	 * come at random; a fixed seed keeps each flight the same every time.
	 */
	static GameHost run(ENUM_CHARA kicker, ENUM_CHARA baller, ENUM_CHARA supporter) {
		// The flags and the three role ordinals are committed before launch so the launched game
		// reads them as it starts; a team written afterwards would not be picked up by this host.
		GameHost.prefs().edit().putBoolean("onGame", true).putBoolean("lastMain", true)
				.putInt("kicker", kicker.ordinal()).putInt("baller", baller.ordinal())
				.putInt("supporter", supporter.ordinal()).commit();
		GameHost host = GameHost.launch();
		// The Random is swapped the moment MainScene appears and before any idle time, so every
		// later gimmick draw comes from seed 3.
		host.waitFor(MainScene.class).ra = new Random(3);
		host.idle(300);
		return host;
	}

	/** A team whose baller has no passive that turns the end of a flight around. */
	static GameHost run() {
		return run(ENUM_CHARA.REMILIA, ENUM_CHARA.MEILING, ENUM_CHARA.PATCHOULI);
	}

	/** The cursor's reading on the kick gauge, 0 at the bottom and 1 at the top. */
	static float cursor(MainScene ms) {
		Sprite cur = GameHost.get(ms, "gage_cur");
		// The cursor's vertical centre is mapped linearly: a centre at y 241 reads 0, at y 9 reads
		// 1, and at y 125 reads (241 - 125) / 232 = 0.5.
		return (cur.getY() + cur.getHeight() / 2 - 9f - 232f) * -1f / 232f;
	}

	/** Waits frame by frame until the cursor reads at least the given value, then taps. */
	static float tapAtCursor(GameHost host, MainScene ms, float atLeast) {
		// Polls at most 300 frames of 17 ms; if the reading never gets there, the tap still
		// happens at whatever the cursor shows.
		for (int i = 0; i < 300 && cursor(ms) < atLeast; i++) {
			host.idle(17);
		}
		// The reading is taken before the tap, so callers can multiply it by a level speed and
		// compare with what the tap stored.
		float reading = cursor(ms);
		host.tap(400, 240);
		return reading;
	}

	static void waitForPhase(GameHost host, MainScene ms, String phase) {
		// The phase field is compared through toString, so it works whatever the field's declared
		// type is; after up to 300 frames the assert reports the phase actually reached.
		for (int i = 0; i < 300 && !phase.equals(GameHost.get(ms, "phase").toString()); i++) {
			host.idle(17);
		}
		assertEquals(phase, GameHost.get(ms, "phase").toString());
	}

	/** From aiming: height, power, then the charge; the flight starts with these gauge readings. */
	static void aim(GameHost host, MainScene ms, float upper, float power) {
		tapAtCursor(host, ms, upper);
		waitForPhase(host, ms, "SETPOWER");
		tapAtCursor(host, ms, power);
		waitForPhase(host, ms, "MAIN");
	}

	/** A tap on READY, then aiming. */
	static void kick(GameHost host, MainScene ms, float upper, float power) {
		host.tap(400, 240);
		aim(host, ms, upper, power);
	}

	static boolean resultShown(MainScene ms) {
		// The first result button's visibility stands for the whole result panel.
		return GameHost.<BTTextSprite[]>get(ms, "bt_result")[0].isVisible();
	}

	static void waitForResult(GameHost host, MainScene ms) {
		// Polls up to 120 steps of 500 ms, one minute of game time, because a real flight can
		// bounce and slide for a long while.
		for (int i = 0; i < 120 && !resultShown(ms); i++) {
			host.idle(500);
		}
		assertTrue("no result", resultShown(ms));
	}

	/** Ends the flight at once: no speed, on the ground. */
	static void stop(MainScene ms) {
		// All three are zeroed together so the next frames see a stopped ball on the ground;
		// leaving height or udspd set would keep the flight going.
		ms.spd = 0;
		ms.udspd = 0;
		ms.height = 0;
	}

	static Random zeros() {
		// Only nextInt(int) is overridden, so every bounded pick takes its first option, 0; the
		// other Random methods still give random values.
		return new Random() {
			@Override
			public int nextInt(int bound) {
				return 0;
			}
		};
	}

	/**
	 * The gauge readings come back from tapAtCursor, so the expected speeds are level speed ×
	 * reading. For example, a reading of 0.5 expects udspd = getHighLvUdspd() × 0.5. The power
	 * reading stays below 0.97 so the full-power rule is not triggered.
	 */
	@Test
	public void aKickSetsHeightAndPowerFromTheCursorAndTheBallerFliesAfterTheCharge() {
		GameHost host = run();
		MainScene ms = (MainScene) host.scene();
		Sprite ready = GameHost.get(ms, "sp_ready");
		assertTrue(ready.isVisible());
		host.tap(400, 240);
		assertFalse(ready.isVisible());
		assertTrue(GameHost.<Sprite>get(ms, "gage_kick").isVisible());

		float upper = tapAtCursor(host, ms, 0.5f);
		assertEquals(host.activity.pd.getHighLvUdspd() * upper, ms.udspd, 0.001f);
		waitForPhase(host, ms, "SETPOWER");
		float power = tapAtCursor(host, ms, 0.4f);
		assertTrue(power < 0.97f);
		assertEquals(host.activity.pd.getPowerLvSpd() * power, ms.spd, 0.001f);
		// 700 ms after the power tap the phase is CHARGE; after 1100 ms more, the flight is in
		// MAIN and the distance keeps growing.
		host.idle(700);
		assertEquals("CHARGE", GameHost.get(ms, "phase").toString());
		host.idle(1100);
		assertEquals("MAIN", GameHost.get(ms, "phase").toString());
		assertEquals(1, host.activity.pd.count_play);
		float d = ms.distance;
		host.idle(500);
		assertTrue(ms.distance > d);
		assertTrue(host.shown().contains("飛距離 "));
		assertTrue(GameHost.prefs().getBoolean("medal_" + ENUM_MEDAL.FIRSTKICK.ordinal(), false));
	}

	/** READY, a low height, then power at the top of the gauge; stops before the charge. */
	static void fullPowerKick(GameHost host, MainScene ms) {
		// Taps READY, then the height gauge at a low reading, then waits for the power gauge to
		// reach 0.97 or more.
		host.tap(400, 240);
		tapAtCursor(host, ms, 0.2f);
		waitForPhase(host, ms, "SETPOWER");
		tapAtCursor(host, ms, 0.97f);
	}

	/**
	 * Three teams are run one after the other. Each host is closed before the next run starts.
	 */
	@Test
	public void kickPowerRulesFullPowerAtTheTopMeilingsAndRumiasPassives() {
		GameHost.prefs().edit().putInt("cap_gagePower", 2).putInt("gage_powerLv", 2).commit();
		GameHost host = run();
		MainScene ms = (MainScene) host.scene();
		fullPowerKick(host, ms);
		// The bought power level 2 gives 36, and full power multiplies it by 1.25.
		assertEquals(45f, ms.spd, 0.001f);
		assertEquals(1, host.activity.pd.count_fullpower);
		assertTrue(host.shown().contains("FULL\nPOWER\nKICK!!"));
		host.close();

		// A Meiling kick at full power gives 36 × 5 = 180 rather than 36 × 1.25. She also raises
		// the mana pool to 38 and fills it.
		GameHost meiling = run(ENUM_CHARA.MEILING, ENUM_CHARA.REMILIA, ENUM_CHARA.REMILIA);
		MainScene ms2 = (MainScene) meiling.scene();
		fullPowerKick(meiling, ms2);
		assertEquals(36f * 5, ms2.spd, 0.001f);
		assertEquals(38, ms2.max_mana);
		assertEquals(38f, ms2.mana, 0.001f);
		meiling.close();

		GameHost rumia = run(ENUM_CHARA.RUMIA, ENUM_CHARA.REMILIA, ENUM_CHARA.REMILIA);
		MainScene ms3 = (MainScene) rumia.scene();
		rumia.tap(400, 240);
		// Rumia's passive hands over an item before the kick.
		assertEquals(1, GameHost.<AnimatedSprite>get(ms3, "sp_itemsl").getCurrentTileIndex());
		// This tap sets the height as soon as aiming starts; the power tap then comes right after
		// SETPOWER, at the lowest readings.
		rumia.tap(400, 240);
		waitForPhase(rumia, ms3, "SETPOWER");
		// The lowest readings count as full power with Rumia kicking.
		rumia.tap(400, 240);
		assertEquals(36f * 1.25f, ms3.spd, 0.001f);
	}

	/**
	 * Points start at 100, so the earned figure in the text is the saved total minus 100. The
	 * record appears twice because this first run also sets the best record.
	 */
	@Test
	public void theFlightBouncesSlidesStopsAndTheResultSavesRecordPointsAndCounters() {
		GameHost.prefs().edit().putInt("point", 100).commit();
		GameHost host = run();
		MainScene ms = (MainScene) host.scene();
		ShadowLog.clear();
		kick(host, ms, 0.6f, 0.6f);
		waitForResult(host, ms);
		String log = ShadowLog.getLogsForTag("Sound").toString();
		assertTrue(log.contains("se_bound"));
		assertTrue(log.contains("se_slide"));

		float record = GameHost.prefs().getFloat("bestRecord", 0);
		assertTrue(record > 0);
		int points = GameHost.prefs().getInt("point", 0);
		assertTrue(host.shown().contains("今回の記録：" + record + "m\n最高記録：" + record + "m\n獲得ポイント：" + (points - 100)
				+ "\n所持ポイント：" + points));
		assertEquals(1, GameHost.prefs().getInt("count_play", 0));
		assertTrue(GameHost.prefs().getBoolean("flag_playstage_0", false));
		ShadowLog.clear();
		// The ScoreCenter call is logged under its own tag; its first message must carry the saved
		// best record.
		ScoreCenter.getInstance().show();
		assertTrue(ShadowLog.getLogsForTag("ScoreCenter").get(0).msg.contains("=" + record));
	}

	/**
	 * The first half checks that a best record below the run's 1000 m is raised to 1000. The
	 * second half checks that a higher best record is kept. With the default team (Patchouli
	 * supporting) and mana at 0, 1000 m earns exactly 1000 points.
	 */
	@Test
	public void pointsFollowDistanceManaAndSupporterAndTheBestRecordOnlyRises() {
		GameHost.prefs().edit().putFloat("bestRecord", 500f).commit();
		GameHost host = run(ENUM_CHARA.REMILIA, ENUM_CHARA.MEILING, ENUM_CHARA.RUMIA);
		MainScene ms = (MainScene) host.scene();
		kick(host, ms, 0.3f, 0.3f);
		ms.distance = 1000;
		stop(ms);
		waitForResult(host, ms);
		// 1000 m with full mana (30 of 30) gives 1300, and Rumia supporting gives (int) (1300 * 1.3f).
		assertTrue(host.shown(), host.shown().contains("獲得ポイント：1689"));
		assertEquals(1000f, GameHost.prefs().getFloat("bestRecord", 0), 0.001f);
		host.close();

		GameHost.prefs().edit().putFloat("bestRecord", 5000f).putInt("point", 0).commit();
		GameHost again = run();
		MainScene ms2 = (MainScene) again.scene();
		kick(again, ms2, 0.3f, 0.3f);
		ms2.distance = 1000;
		ms2.mana = 0;
		stop(ms2);
		waitForResult(again, ms2);
		assertTrue(again.shown().contains("最高記録：5000.0m\n獲得ポイント：1000"));
		assertEquals(5000f, GameHost.prefs().getFloat("bestRecord", 0), 0.001f);
	}

	/**
	 * Sakuya as baller rewinds 500 m once mana covers it: 30 - 10 = 20 after the first rewind. The
	 * next one would cost 16, so with mana at 15 the run ends in a result.
	 */
	@Test
	public void sakuyaTurnsTime500mBackOnceManaCoversItAndFlandreContinuesOnce() {
		GameHost host = run(ENUM_CHARA.REMILIA, ENUM_CHARA.SAKUYA, ENUM_CHARA.MEILING);
		MainScene ms = (MainScene) host.scene();
		kick(host, ms, 0.3f, 0.3f);
		ms.distance = 1000;
		stop(ms);
		host.idle(1500);
		assertEquals(500f, ms.distance, 1f);
		// The rewind costs the baller skill's 10 mana, then 6 more each time.
		assertEquals(20f, ms.mana, 0.001f);
		ms.distance = 1000;
		ms.mana = 15;
		stop(ms);
		waitForResult(host, ms);
		host.close();

		// Flandre's continue needs no mana: with mana at 0 the run still goes back to aiming.
		GameHost flandre = run(ENUM_CHARA.REMILIA, ENUM_CHARA.FLANDRE, ENUM_CHARA.MEILING);
		MainScene ms2 = (MainScene) flandre.scene();
		kick(flandre, ms2, 0.3f, 0.3f);
		ms2.mana = 0;
		stop(ms2);
		flandre.idle(1500);
		// The continue goes back to aiming with mana topped up to half, at least the skill's 20.
		assertEquals("SETUPPER", GameHost.get(ms2, "phase").toString());
		assertEquals(20f, ms2.mana, 0.001f);
		// The second stop after the continue leads to the result, so the continue is taken only
		// once per run.
		aim(flandre, ms2, 0.3f, 0.3f);
		stop(ms2);
		waitForResult(flandre, ms2);
	}

	/**
	 * From 2990 m at speed 40 the next frame would pass 3000 m. Instead the distance is held at
	 * 3000, speed drops to 0 and se_wall is logged.
	 */
	@Test
	public void theWallStopsTheBallAtItsDistance() {
		GameHost host = run();
		MainScene ms = (MainScene) host.scene();
		kick(host, ms, 0.5f, 0.5f);
		ms.distance = 2990;
		ms.spd = 40;
		ShadowLog.clear();
		host.idle(1000);
		assertEquals(3000f, ms.distance, 0.001f);
		assertEquals(0f, ms.spd, 0.001f);
		assertTrue(ShadowLog.getLogsForTag("Sound").toString().contains("se_wall"));
		waitForResult(host, ms);
		assertTrue(host.shown().contains("今回の記録：3000.0m"));
	}

	/**
	 * extendLV 3 is preset so that a run reaching 12000 m is possible. The first stop past that
	 * distance saves isCleared, adds points and switches to EventScene, whose first line names the
	 * distance.
	 */
	@Test
	public void reachingTheClearDistanceTheFirstTimeSavesTheClearAndPlaysTheEnding() {
		GameHost.prefs().edit().putInt("extendLV", 3).commit();
		GameHost host = run();
		MainScene ms = (MainScene) host.scene();
		kick(host, ms, 0.3f, 0.3f);
		ms.distance = 12000;
		stop(ms);
		EventScene ending = host.waitFor(EventScene.class);
		assertTrue(GameHost.prefs().getBoolean("isCleared", false));
		assertEquals("ついに12000mを越えたわ！", ending.ar.get(0).s);
		assertTrue(GameHost.prefs().getInt("point", 0) > 0);
	}

	/**
	 * Each stage is saved by ordinal before a fresh run. Only the two named stages show
	 * rect_ground.
	 */
	@Test
	public void everyStageBuildsItsOwnBackground() {
		for (ENUM_STAGEDATA stage : ENUM_STAGEDATA.values()) {
			GameHost.prefs().edit().putInt("stage", stage.ordinal()).commit();
			GameHost host = run();
			MainScene ms = (MainScene) host.scene();
			assertTrue(ms.getBackground() instanceof ParallaxBackground);
			boolean indoorGround = stage == ENUM_STAGEDATA.KOUMAKAN || stage == ENUM_STAGEDATA.KIRINOMIZUUMI;
			assertEquals(indoorGround, GameHost.<Rectangle>get(ms, "rect_ground").isVisible());
			host.close();
		}
	}

	/**
	 * A high, strong kick keeps the flight long enough to tap the icon in the air. The second tap
	 * comes 100 ms later while the skill still lasts, so it takes no mana.
	 */
	@Test
	public void anActiveSkillIsTappedWhenTheManaCoversItAndNotWhileItLasts() {
		GameHost host = run();
		MainScene ms = (MainScene) host.scene();
		kick(host, ms, 0.9f, 0.9f);
		host.idle(100);
		BTsprite icon = GameHost.get(ms, "sp_skill_kicker");
		host.tapOn(icon);
		// Remilia's kicker skill costs 10 mana.
		assertEquals(20f, ms.mana, 0.001f);
		assertTrue(host.shown().contains("マナ残量 20/30"));
		host.idle(100);
		host.tapOn(icon);
		assertEquals(20f, ms.mana, 0.001f);
	}

	/**
	 * Mana at 9 is one short of the 10 the kicker skill costs, so the tap changes nothing.
	 */
	@Test
	public void anActiveSkillIsNotTappedWhenTheManaFallsShort() {
		GameHost host = run();
		MainScene ms = (MainScene) host.scene();
		kick(host, ms, 0.9f, 0.9f);
		ms.mana = 9;
		host.idle(100);
		host.tapOn((BTsprite) GameHost.get(ms, "sp_skill_kicker"));
		assertEquals(9f, ms.mana, 0.001f);
	}

	/**
	 * Stops the flight right after the charge, so the result comes with almost no distance.
	 */
	static void toResult(GameHost host, MainScene ms) {
		kick(host, ms, 0.3f, 0.3f);
		stop(ms);
		waitForResult(host, ms);
	}

	/**
	 * The view's visibility tracks the result panel: VISIBLE on the result, GONE again after a
	 * retry.
	 */
	static int iconCellVisibility(GameHost host) {
		return host.activity.findViewById(R.id.myCell1).getVisibility();
	}

	/**
	 * Retry puts the run back to SETUPPER at 0 m without leaving the scene. The second flight then
	 * uses aim() directly, because no READY tap is needed.
	 */
	@Test
	public void resultRetriesSharesExplainsTheRankingAndGoesBackToTheMenu() {
		GameHost host = run();
		MainScene ms = (MainScene) host.scene();
		toResult(host, ms);
		assertEquals(android.view.View.VISIBLE, iconCellVisibility(host));

		host.press("bt_result", RETRY);
		assertEquals("SETUPPER", GameHost.get(ms, "phase").toString());
		assertEquals(0f, ms.distance, 0f);
		assertTrue(host.shown().startsWith("飛距離 0m"));
		assertFalse(resultShown(ms));
		assertEquals(android.view.View.GONE, iconCellVisibility(host));

		aim(host, ms, 0f, 0f);
		stop(ms);
		waitForResult(host, ms);
		host.press("bt_result", TWEET);
		Intent share = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("レミリアと美鈴とパチュリーのチームで"));

		// The first RANKING press only shows the notice window and saves isNoticedRanking. Once
		// the notice is closed, the next press makes exactly one ScoreCenter call.
		Sprite notice = GameHost.get(ms, "window_rank");
		host.press("bt_result", RANKING);
		assertTrue(notice.isVisible());
		assertTrue(GameHost.prefs().getBoolean("isNoticedRanking", false));
		host.tap(400, 240);
		assertFalse(notice.isVisible());
		ShadowLog.clear();
		host.press("bt_result", RANKING);
		assertEquals(1, ShadowLog.getLogsForTag("ScoreCenter").size());

		host.press("bt_result", MENU);
		host.waitFor(MenuScene.class);
	}

	@Test
	public void resultMembersButtonOpensTeamSelect() {
		GameHost host = run();
		MainScene ms = (MainScene) host.scene();
		toResult(host, ms);
		host.press("bt_result", MEMBER);
		host.waitFor(TeamSelectScene.class);
	}

	/**
	 * Scans only MainScene's direct children and returns the first with the tag, or null.
	 */
	static IEntity firstTagged(MainScene ms, int tag) {
		for (int i = 0; i < ms.getChildCount(); i++) {
			if (ms.getChildByIndex(i).getTag() == tag) {
				return ms.getChildByIndex(i);
			}
		}
		return null;
	}

	/**
	 * Polls up to 300 frames of 17 ms; fails with the tag in the message if nothing with that tag
	 * shows up.
	 */
	static IEntity waitForTagged(GameHost host, MainScene ms, int tag) {
		for (int i = 0; i < 300 && firstTagged(ms, tag) == null; i++) {
			host.idle(17);
		}
		IEntity e = firstTagged(ms, tag);
		assertTrue("nothing tagged " + tag, e != null);
		return e;
	}

	/** Puts an object where the baller meets it on the next frame. */
	static void onBaller(MainScene ms, IEntity thing) {
		// The cast fails for anything that is not a Sprite. The object's centre goes spd pixels
		// ahead of the baller's centre and 40 below it.
		Sprite s = (Sprite) thing;
		AnimatedSprite b = ms.sp_baller;
		s.setPosition(b.getX() + b.getWidth() / 2 - s.getWidth() / 2 + ms.spd, b.getY() + b.getHeight() / 2 + 40 - s.getHeight() / 2);
	}

	/**
	 * With ra returning 0 on every pick, the entities tagged 130, 160 and 101 come in a fixed
	 * order. The entity tagged 130 spawns near x 800 (±50). Setting udspd to -1 first shows that
	 * meeting it flips the fall into a rise above 4. It then leaves the scene and counts as a plus
	 * gimmick.
	 */
	@Test
	public void gimmicksAndItemBallsComeAndActWhenTheBallerMeetsThem() {
		GameHost host = run();
		MainScene ms = (MainScene) host.scene();
		kick(host, ms, 0.9f, 0.9f);
		ms.ra = zeros();
		PlayerData pd = host.activity.pd;

		IEntity bubble = waitForTagged(host, ms, 130);
		assertEquals(800f, bubble.getX(), 50f);
		ms.udspd = -1;
		onBaller(ms, bubble);
		host.idle(17);
		assertEquals(1, pd.count_plusgimmick);
		assertFalse(bubble.hasParent());
		assertTrue(ms.udspd > 4);

		// Distance is moved to 150 before waiting for the entity tagged 160. Meeting it fills the
		// item slot (tile 1), and tapping the slot spends the item and empties it (tile 0).
		ms.distance = 150;
		IEntity ball = waitForTagged(host, ms, 160);
		onBaller(ms, ball);
		host.idle(17);
		assertEquals(1, pd.count_itemball);
		AnimatedSprite slot = GameHost.get(ms, "sp_itemsl");
		assertEquals(1, slot.getCurrentTileIndex());
		ms.mana = 5;
		host.tapOn(slot);
		// The first of the five items is the mana crystal: 10 more mana.
		assertEquals(15f, ms.mana, 0.001f);
		assertEquals(0, slot.getCurrentTileIndex());
		assertEquals(1, pd.count_useitem);

		// Meeting the entity tagged 101 counts as a bad gimmick and sets the private suberi flag.
		IEntity tororo = waitForTagged(host, ms, 101);
		onBaller(ms, tororo);
		host.idle(17);
		assertEquals(1, pd.count_badgimmick);
		assertTrue(GameHost.<Boolean>get(ms, "suberi"));
	}

	/**
	 * Sakuya's kicker skill takes mana from 30 to 10. After 1100 ms the phase is THE_WORLD, and
	 * for the next 500 ms neither the entity tagged 130 nor the distance moves.
	 */
	@Test
	public void timeStopFreezesTheRunAndLetsObstaclesBeDragged() {
		GameHost host = run(ENUM_CHARA.SAKUYA, ENUM_CHARA.MEILING, ENUM_CHARA.PATCHOULI);
		MainScene ms = (MainScene) host.scene();
		kick(host, ms, 0.9f, 0.9f);
		ms.ra = zeros();
		Sprite bubble = (Sprite) waitForTagged(host, ms, 130);
		float spd = ms.spd;
		host.tapOn((BTsprite) GameHost.get(ms, "sp_skill_kicker"));
		assertEquals(10f, ms.mana, 0.001f);
		host.idle(1100);
		assertEquals("THE_WORLD", GameHost.get(ms, "phase").toString());
		float x = bubble.getX();
		float d = ms.distance;
		host.idle(500);
		assertEquals(x, bubble.getX(), 0f);
		assertEquals(d, ms.distance, 0f);

		// A down on the object's centre, a move and an up drag the object so its centre sits on
		// the release point, within 1 px.
		host.touch(MotionEvent.ACTION_DOWN, bubble.getX() + bubble.getWidth() / 2, bubble.getY() + bubble.getHeight() / 2);
		host.touch(MotionEvent.ACTION_MOVE, 400, 300);
		host.touch(MotionEvent.ACTION_UP, 400, 300);
		assertEquals(400f - bubble.getWidth() / 2, bubble.getX(), 1f);
		assertEquals(300f - bubble.getHeight() / 2, bubble.getY(), 1f);

		// When the stop ends the run returns to MAIN, with speed more than 3 above what it was
		// before the skill.
		waitForPhase(host, ms, "MAIN");
		assertTrue(ms.spd > spd + 3);
	}
}
