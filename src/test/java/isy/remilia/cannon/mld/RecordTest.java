/*
 * The records scene and the how-to pages are checked through GameHost: records() opens the menu
 * and the records scene, and each test presses buttons by field name and index, then reads the
 * visible texts, field visibility, the ad banner's visibility and opened scenes. Saved counts,
 * medal flags and clear flags are written to the preferences before launch to set up each case.
 */
package isy.remilia.cannon.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;

import miroTo.BTTextSprite;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The records and medals screen, its banner, and the how-to pages. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

	@After
	public void closeGame() {
		GameHost.closeAll();
	}

	/**
	 * Opens the records scene from the menu and lets it settle for 300 ms.
	 */
	static GameHost records() {
		GameHost host = GameHost.atMenu();
		host.press("bts_menu", MenuTest.RECORD);
		host.waitFor(RecordScene.class);
		host.idle(300);
		return host;
	}

	static int banner(GameHost host) {
		// The visibility of the activity's ad banner view, one of the View constants.
		return host.activity.findViewById(R.id.adView).getVisibility();
	}

	@Test
	public void recordsPageShowsTheSavedCountsAndEachUnlockedCharactersUsage() {
		// Two medal flags are saved (0 and 39), so the medal count shown below is 2.
		GameHost.prefs().edit().putInt("count_play", 3).putFloat("bestRecord", 123.45f).putBoolean("medal_0", true)
				.putBoolean("medal_39", true).putInt("usage_0", 5).commit();
		GameHost host = records();
		assertEquals(View.VISIBLE, banner(host));
		host.press("bt_record");
		String shown = host.shown();
		assertTrue(shown, shown.contains("プレイ回数：3回\n最高飛距離：123.45m\n"));
		assertTrue(shown, shown.contains("所持メダル数：2個\n"));
		// Usage is listed only for unlocked characters: a character with no saved usage shows 0,
		// and a locked one is left out.
		assertTrue(shown, shown.contains("レミリア：5回\n咲夜：0回\n"));
		assertFalse(shown, shown.contains("フランドール"));

		// The first Back leaves the record page, the second leaves the records scene; the banner
		// is hidden again on the menu.
		host.press("bt_back");
		host.press("bt_back");
		host.waitFor(MenuScene.class);
		assertEquals(View.GONE, banner(host));
	}

	@Test
	public void medalPagesShowFourMedalsEachWrapAroundAndOpenTheDetailsOfAGotMedal() {
		GameHost.prefs().edit().putBoolean("medal_0", true).commit();
		GameHost host = records();
		host.press("bt_medal");
		// Medals show four to a page, numbered from 1; medals not yet won show ??? in place of
		// their names.
		assertTrue(host.shown().contains("No.1\nケツキャノン入門 | No.2\n??? | No.3\n??? | No.4\n???"));
		// Left from the first page wraps to the last one (No.37 to No.40).
		host.press("curL");
		assertTrue(host.shown().contains("No.37\n??? | No.38\n??? | No.39\n??? | No.40\n???"));
		// Two presses to the right go from the last page to the first, then to the second (No.5
		// onward); one to the left returns to the first.
		host.press("curR");
		host.press("curR");
		assertTrue(host.shown().contains("No.5\n???"));
		host.press("curL");

		AnimatedSprite[] medals = GameHost.get(host.scene(), "sp_medal");
		// Tapping a medal not yet won opens no details.
		host.press(medals[1]);
		assertFalse(GameHost.<Sprite>get(host.scene(), "window_detail").isVisible());
		host.press(medals[0]);
		assertTrue(host.shown().contains("メダルNo.1「ケツキャノン入門」　ブロンズ\nとりあえず一回蹴った"));
		// A tap in the corner closes the details window.
		host.tap(20, 20);
		host.idle(200);
		assertFalse(GameHost.<Sprite>get(host.scene(), "window_detail").isVisible());
	}

	@Test
	public void theBonusShowsOnlyWithEveryMedal() {
		SharedPreferences.Editor e = GameHost.prefs().edit();
		// Every medal flag but medal_0 is saved, so one medal is still missing and the bonus
		// button stays hidden.
		for (int i = 1; i < ENUM_MEDAL.values().length; i++) {
			e.putBoolean("medal_" + i, true);
		}
		e.commit();
		GameHost host = records();
		BTTextSprite bonus = GameHost.get(host.scene(), "bt_extra");
		assertFalse(bonus.isVisible());
		host.close();

		// With medal_0 added every medal is won, and the bonus button opens its message.
		GameHost.prefs().edit().putBoolean("medal_0", true).commit();
		GameHost all = records();
		all.press("bt_medal");
		all.press("bt_extra");
		assertTrue(all.shown().contains("メダルコンプリートおめでとうございます。"));
	}

	@Test
	public void afterTheClearTheStoryEventsReplay() {
		GameHost host = records();
		// Before the clear, the story-replay button is hidden.
		assertFalse(GameHost.<BTTextSprite>get(host.scene(), "bt_op").isVisible());
		host.close();

		GameHost.prefs().edit().putBoolean("isCleared", true).putBoolean("flag_endEvent", true).commit();
		GameHost cleared = records();
		// After the clear, entry 4 of the scout buttons replays an event whose first line is
		// spoken by HINA.
		cleared.press("bt_scouts", 4);
		EventScene event = cleared.waitFor(EventScene.class);
		assertEquals(ENUM_CHARA.HINA, event.ar.get(0).ec);
	}

	@Test
	public void howToPagesOpenAndCloseAndBackReturnsToTheMenu() {
		GameHost host = GameHost.atMenu();
		host.press("bts_menu", MenuTest.HOWTO);
		host.waitFor(HowtoScene.class);
		host.idle(300);
		// Each bt_main entry opens a page; Back from a page returns to the list, and a further
		// Back returns to the menu.
		host.press("bt_main", 0);
		assertTrue(host.shown().contains("12000mを目指すふっ飛ばしゲームです。"));
		host.press("bt_back");
		host.press("bt_main", 9);
		assertTrue(host.shown().contains("「すべり状態」になります。"));
		host.press("bt_back");
		host.press("bt_back");
		host.waitFor(MenuScene.class);
	}

	@Test
	public void howToPicturesOfGimmicksAndItemsOpenTheirDetails() {
		GameHost host = GameHost.atMenu();
		host.press("bts_menu", MenuTest.HOWTO);
		host.waitFor(HowtoScene.class);
		host.idle(300);
		// Page 6 lists gimmick pictures and page 7 item pictures; tapping one opens its details.
		host.press("bt_main", 6);
		host.press("sp_gmcs", 6);
		assertTrue(host.shown().contains("「とろろ」バッドギミック"));
		// A tap at the left edge closes the details window.
		host.tap(20, 300);
		host.idle(200);
		assertFalse(GameHost.<Sprite>get(host.scene(), "window_detail").isVisible());
		host.press("bt_back");
		host.press("bt_main", 7);
		host.press("sp_items", 3);
		assertTrue(host.shown().contains("「悪魔の翼」\n使用すると一気に加速し"));
	}
}
