/*
 * Tests team select and the match-up scene that follows it, entered from the menu through
 * teamSelect(). A character button opens the role choices; a role button fills that role in
 * PlayerData and saves the character's ordinal under the role's pref key. The start button appears
 * only once all three roles are filled. Start leads either to the timed match-up or, with
 * matchupcut saved, straight to LoadingScene and MainScene.
 */
package isy.remilia.cannon.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import miroTo.BTTextSprite;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Team select and the match-up that follows it. */
@RunWith(RobolectricTestRunner.class)
public class TeamSelectTest {
	/**
	 * Indices into bt_choices; SKILLS opens the skill details instead of filling a role.
	 */
	static final int KICKER = 0, BALLER = 1, SUPPORTER = 2, SKILLS = 3;

	@After
	public void closeGame() {
		GameHost.closeAll();
	}

	/**
	 * Goes through the menu's team-select button, then idles 300 ms so the scene has set up its
	 * buttons before the first press.
	 */
	static GameHost teamSelect() {
		GameHost host = GameHost.atMenu();
		host.press("bts_menu", MenuTest.GOSELECT);
		host.waitFor(TeamSelectScene.class);
		host.idle(300);
		return host;
	}

	/**
	 * Opens the character's choices, then presses the role; a locked character leaves the choices
	 * hidden, so the second press has no effect.
	 */
	static void choose(GameHost host, ENUM_CHARA chara, int role) {
		host.press("bt_chara", chara.ordinal());
		host.press("bt_choices", role);
	}

	@Test
	public void aLockedCharacterDoesNothingAndAnUnlockedOneOpensItsChoices() {
		GameHost host = teamSelect();
		BTTextSprite[] choices = GameHost.get(host.scene(), "bt_choices");
		host.press("bt_chara", ENUM_CHARA.FLANDRE.ordinal());
		assertFalse(choices[KICKER].isVisible());
		host.press("bt_chara", ENUM_CHARA.SAKUYA.ordinal());
		assertTrue(choices[KICKER].isVisible());
		assertTrue(host.shown().contains("選択中\n咲夜"));
	}

	/**
	 * The saved values are ordinals (Remilia 0, Sakuya 1, Meiling 2). Start counts usage under the
	 * kicker's and the supporter's ordinals and saves lastMain before the match-up appears.
	 */
	@Test
	public void theTeamIsSavedRoleByRoleAndStartCountsUsageOnTheWayToTheMatchUp() {
		GameHost host = teamSelect();
		BTTextSprite start = GameHost.get(host.scene(), "bt_start");
		choose(host, ENUM_CHARA.REMILIA, KICKER);
		choose(host, ENUM_CHARA.SAKUYA, BALLER);
		assertFalse(start.isVisible());
		choose(host, ENUM_CHARA.MEILING, SUPPORTER);
		assertEquals(0, GameHost.prefs().getInt("kicker", -1));
		assertEquals(1, GameHost.prefs().getInt("baller", -1));
		assertEquals(2, GameHost.prefs().getInt("supporter", -1));
		assertTrue(host.shown().contains("キッカー\nレミリア"));
		assertTrue(start.isVisible());

		// Every media source reports a 1000 ms length, so the match-up track ends within the 1500
		// ms idle.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		host.press(start);
		assertEquals(1, GameHost.prefs().getInt("usage_0", 0));
		assertEquals(1, GameHost.prefs().getInt("usage_2", 0));
		assertTrue(GameHost.prefs().getBoolean("lastMain", false));
		MatchUpScene matchUp = host.waitFor(MatchUpScene.class);

		// The match-up music plays once; leaving the app and coming back does not replay it.
		host.idle(1500);
		host.controller.pause();
		host.controller.resume();
		assertFalse(matchUp.bgm[0].isPlaying());
	}

	/**
	 * Without canSameUse, choosing Remilia for a second role moves her there and empties the
	 * first. With it bought, she fills both.
	 */
	@Test
	public void oneCharacterFillsOneRoleUnlessTheMirrorWasBought() {
		GameHost host = teamSelect();
		PlayerData pd = host.activity.pd;
		choose(host, ENUM_CHARA.REMILIA, KICKER);
		choose(host, ENUM_CHARA.REMILIA, BALLER);
		assertNull(pd.kicker);
		assertEquals(ENUM_CHARA.REMILIA, pd.baller);
		choose(host, ENUM_CHARA.REMILIA, SUPPORTER);
		assertNull(pd.baller);
		assertEquals(ENUM_CHARA.REMILIA, pd.supporter);
		host.close();

		GameHost.prefs().edit().putBoolean("canSameUse", true).commit();
		GameHost mirror = teamSelect();
		choose(mirror, ENUM_CHARA.REMILIA, KICKER);
		choose(mirror, ENUM_CHARA.REMILIA, BALLER);
		assertEquals(ENUM_CHARA.REMILIA, mirror.activity.pd.kicker);
		assertEquals(ENUM_CHARA.REMILIA, mirror.activity.pd.baller);
	}

	@Test
	public void lightModeHasNoPicturesAndStillMovesACharacterBetweenRoles() {
		// In light mode the role pictures are never made, so sp_kicker is null. Patchouli still
		// moves from role to role and ends as supporter, saved as ordinal 3.
		GameHost.prefs().edit().putBoolean("lightmode", true).commit();
		GameHost host = teamSelect();
		choose(host, ENUM_CHARA.PATCHOULI, BALLER);
		choose(host, ENUM_CHARA.PATCHOULI, KICKER);
		choose(host, ENUM_CHARA.PATCHOULI, SUPPORTER);
		host.idle(100);
		assertNull(GameHost.get(host.scene(), "sp_kicker"));
		assertNull(host.activity.pd.kicker);
		assertEquals(ENUM_CHARA.PATCHOULI, host.activity.pd.supporter);
		assertEquals(3, GameHost.prefs().getInt("supporter", -1));
	}

	@Test
	public void skillDetailsShowTheThreeSkillsFromTheCharacterFile() {
		GameHost host = teamSelect();
		// The three texts come from Sakuya's skills. Closing the details removes them from what is
		// shown.
		choose(host, ENUM_CHARA.SAKUYA, SKILLS);
		String shown = host.shown();
		assertTrue(shown, shown.contains("キッカーアクティブ「時間停止」 消費マナ:20"));
		assertTrue(shown, shown.contains("5秒の間時間を止めます。\n止まっている間はギミックを動かせます。"));
		assertTrue(shown, shown.contains("ボーラーパッシブ「時間遡行」"));
		assertTrue(shown, shown.contains("停止した時マナを10消費して500m戻り再び飛びます。"));
		assertTrue(shown, shown.contains("サポータースキル「最高速の奉仕」"));
		host.press("bt_sclose");
		assertFalse(host.shown().contains("時間停止"));
	}

	@Test
	public void withTheReactionCutStartGoesStraightToTheRun() {
		// matchupcut skips the match-up: 1500 ms after start the game is loading, then the run
		// opens.
		GameHost.prefs().edit().putBoolean("matchupcut", true).commit();
		GameHost host = teamSelect();
		choose(host, ENUM_CHARA.REMILIA, KICKER);
		choose(host, ENUM_CHARA.SAKUYA, BALLER);
		choose(host, ENUM_CHARA.MEILING, SUPPORTER);
		host.press("bt_start");
		host.idle(1500);
		assertTrue(host.scene() instanceof LoadingScene);
		host.waitFor(MainScene.class);
	}

	@Test
	public void backFromTheTeamViewClearsTheSavedTeam() {
		// A saved team is cleared to -1 when back is pressed, then the menu returns.
		GameHost.prefs().edit().putInt("kicker", 0).putInt("baller", 1).putInt("supporter", 2).commit();
		GameHost host = teamSelect();
		host.press("bt_back");
		assertEquals(-1, GameHost.prefs().getInt("kicker", 0));
		assertEquals(-1, GameHost.prefs().getInt("supporter", 0));
		host.waitFor(MenuScene.class);
	}

	/**
	 * The idles add up along the intro: both names by 2200 ms, the exchange by 4700 ms, and still
	 * the match-up at 7700 ms before the run loads.
	 */
	@Test
	public void matchUpIntroducesBothSidesTheirTalkAndTheSupporterThenStartsTheRun() {
		GameHost host = teamSelect();
		choose(host, ENUM_CHARA.REMILIA, KICKER);
		choose(host, ENUM_CHARA.SAKUYA, BALLER);
		choose(host, ENUM_CHARA.MEILING, SUPPORTER);
		host.press("bt_start");
		MatchUpScene matchUp = host.waitFor(MatchUpScene.class);
		host.idle(500);
		assertTrue(host.shown().contains("レミリア | 紅い館の主"));
		host.idle(1700);
		assertTrue(host.shown().contains("咲夜 | 完璧なメイド"));
		host.idle(2500);
		assertTrue(host.shown().contains("咲夜！\n覚悟しなさい！ | レミリア！\nどうぞお手柔らかに。"));
		AnimatedSprite supporter = GameHost.get(matchUp, "sp_supporter");
		assertEquals(ENUM_CHARA.MEILING.ordinal(), supporter.getCurrentTileIndex());
		assertTrue(supporter.isVisible());
		host.idle(3000);
		assertTrue(host.scene() == matchUp);
		host.waitFor(MainScene.class);
	}

	/**
	 * A tap during the match-up reaches LoadingScene within 1100 ms, long before the intro would
	 * end.
	 */
	@Test
	public void aTapSkipsTheMatchUp() {
		GameHost host = teamSelect();
		choose(host, ENUM_CHARA.REMILIA, KICKER);
		choose(host, ENUM_CHARA.SAKUYA, BALLER);
		choose(host, ENUM_CHARA.MEILING, SUPPORTER);
		host.press("bt_start");
		host.waitFor(MatchUpScene.class);
		host.tap(400, 240);
		host.idle(1100);
		assertTrue(host.scene() instanceof LoadingScene);
	}
}
