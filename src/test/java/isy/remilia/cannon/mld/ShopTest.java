/*
 * Drives the menu's shop, scout and prepare screens through GameHost. Each test commits points,
 * levels, caps or unlocks to SharedPreferences, opens the menu with GameHost.atMenu, and presses
 * named button arrays by index. It then checks the new pref values, the shown text and whether the
 * buy or yes button is visible. closeAll runs after each test so the next one opens its own host.
 */
package isy.remilia.cannon.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import miroTo.BTTextSprite;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu's shop, scout and prepare screens. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	/**
	 * Indices into bts_menu.
	 */
	static final int SHOP = 2, SCOUT = 3, PREPARE = 4;
	/**
	 * Indices into bt_shops, one per good sold in the shop.
	 */
	static final int MANA = 0, GAGE = 1, SAKUYA = 2, GIMMICK = 3, MIRROR = 4, STAGE = 5;

	@After
	public void closeGame() {
		GameHost.closeAll();
	}

	private static SharedPreferences prefs() {
		return GameHost.prefs();
	}

	/**
	 * Opens the menu, the shop tab, then the given good's page.
	 */
	private static GameHost shop(int good) {
		GameHost host = GameHost.atMenu();
		host.press("bts_menu", SHOP);
		host.press("bt_shops", good);
		return host;
	}

	private static boolean buyShown(GameHost host) {
		return GameHost.<BTTextSprite>get(host.scene(), "bt_shop_buy").isVisible();
	}

	/**
	 * With extendMana at 13 the price is 12400, and 20000 - 12400 = 7600 remain. After the buy,
	 * level 14 brings the medal and the maximum message, and the buy button is hidden.
	 */
	@Test
	public void manaShowsItsPriceSpendsSavesWinsItsMedalAndStopsAtTheMaximum() {
		prefs().edit().putInt("point", 20000).putInt("extendMana", 13).commit();
		GameHost host = shop(MANA);
		assertTrue(host.shown().contains("必要なポイントは12400です。"));
		host.press("bt_shop_buy");
		assertEquals(7600, prefs().getInt("point", 0));
		assertEquals(14, prefs().getInt("extendMana", 0));
		assertTrue(prefs().getBoolean("medal_" + ENUM_MEDAL.MARYOKUNOHONRYU.ordinal(), false));
		assertTrue(host.shown().contains("これ以上は増やすことはできません。"));
		assertFalse(buyShown(host));
	}

	@Test
	public void shortPointsHideTheBuyButton() {
		// 9999 points is one short of the 10000 price, so the buy button stays hidden and the
		// short-points message shows.
		prefs().edit().putInt("point", 9999).commit();
		GameHost host = shop(SAKUYA);
		assertTrue(host.shown().contains("必要なポイントは10000です。"));
		assertFalse(buyShown(host));
		assertTrue(host.shown().contains("ポイントが\n足りない！"));
	}

	/**
	 * Buying the first gauge sets both the cap and the chosen level to 1 and leaves 5000 - 3000 =
	 * 2000. The next level's 6500 is out of reach, so buy hides.
	 */
	@Test
	public void kickGaugeHeightIsBoughtAndSetToTheNewLevel() {
		prefs().edit().putInt("point", 5000).commit();
		GameHost host = shop(GAGE);
		host.press("bt_shop_gages", 0);
		assertTrue(host.shown().contains("必要ポイントは3000です。"));
		host.press("bt_shop_buy");
		assertEquals(2000, prefs().getInt("point", 0));
		assertEquals(1, prefs().getInt("cap_gageHigh", 0));
		assertEquals(1, prefs().getInt("gage_highLv", 0));
		assertTrue(host.shown().contains("必要ポイントは6500です。"));
		assertFalse(buyShown(host));
	}

	@Test
	public void sakuyaExtendsTheCorridorToItsLastLevelWithItsMedal() {
		// Level 2 to 3 costs 55000 and leaves 5000; the last level brings the medal and the
		// maxed-out message.
		prefs().edit().putInt("point", 60000).putInt("extendLV", 2).commit();
		GameHost host = shop(SAKUYA);
		assertTrue(host.shown().contains("「無限」まで拡張します。\n必要なポイントは55000です。"));
		host.press("bt_shop_buy");
		assertEquals(3, prefs().getInt("extendLV", 0));
		assertEquals(5000, prefs().getInt("point", 0));
		assertTrue(prefs().getBoolean("medal_" + ENUM_MEDAL.SUPERSAKUYA.ordinal(), false));
		assertTrue(host.shown().contains("咲夜の能力は最大まで強化されています。"));
	}

	@Test
	public void gimmickRateRaisesCapAndLevelTogetherUpToThree() {
		// Gimmick 0's cap is preset to 3. Buying gimmick 1 sets both its cap and its chosen level
		// to 2 and leaves 4000 - 3500 = 500. Gimmick 0, already at 3, is reported as maxed with no
		// buy button.
		prefs().edit().putInt("point", 4000).putInt("cap_gmlv_0", 3).commit();
		GameHost host = shop(GIMMICK);
		host.press("bt_shop_gimmicks", 1);
		assertTrue(host.shown().contains("必要ポイントは3500です。"));
		host.press("bt_shop_buy");
		assertEquals(500, prefs().getInt("point", 0));
		assertEquals(2, prefs().getInt("cap_gmlv_1", 0));
		assertEquals(2, prefs().getInt("gmlv_1", 0));

		host.press("bt_shop_cancel");
		host.press("bt_shop_gimmicks", 0);
		assertTrue(host.shown().contains("空気の泡の出現率はすでに最大です。"));
		assertFalse(buyShown(host));
	}

	@Test
	public void mirrorIsBoughtOnce() {
		// The points match the 12000 price exactly, leaving 0. A second visit shows it as already
		// unlocked.
		prefs().edit().putInt("point", 12000).commit();
		GameHost host = shop(MIRROR);
		host.press("bt_shop_buy");
		assertTrue(prefs().getBoolean("canSameUse", false));
		assertEquals(0, prefs().getInt("point", -1));
		assertTrue(host.shown().contains("すでに機能を解放済みです。"));
		assertFalse(buyShown(host));
	}

	@Test
	public void stageIsUnlockedOnce() {
		// Stage 1 costs 3000; the purchase saves stageUnlock_1, and its page then reports it as
		// unlocked.
		prefs().edit().putInt("point", 3000).commit();
		GameHost host = shop(STAGE);
		host.press("bt_shop_stages", 1);
		assertTrue(host.shown().contains("必要ポイントは3000です。"));
		host.press("bt_shop_buy");
		assertTrue(prefs().getBoolean("stageUnlock_1", false));
		assertTrue(host.shown().contains("霧の湖 -ほとりはすでに解放済みです。"));
	}

	@Test
	public void scoutSpendsUnlocksSavesAndPlaysTheScoutEvent() {
		// Scout slot 0 costs 12000 and sets unlock_5. The yes button, pressed again on the success
		// message, opens EventScene, whose first line is Flandre's.
		prefs().edit().putInt("point", 13000).commit();
		GameHost host = GameHost.atMenu();
		host.press("bts_menu", SCOUT);
		host.press("bt_scouts", 0);
		assertTrue(host.shown().contains("必要ポイントは12000です。"));
		host.press("bt_scout_yes");
		assertEquals(1000, prefs().getInt("point", 0));
		assertTrue(prefs().getBoolean("unlock_5", false));
		assertTrue(host.shown().contains("「フランドール」をスカウトしました！"));
		host.press("bt_scout_yes");
		EventScene event = host.waitFor(EventScene.class);
		assertEquals(ENUM_CHARA.FLANDRE, event.ar.get(0).ec);
	}

	@Test
	public void scoutRefusesShortPointsAndTheLastOneBeforeTheOthers() {
		// Slot 4 is refused even with 20000 points because the others are not all scouted yet; no
		// returns scoutphase to MAIN.
		prefs().edit().putInt("point", 20000).commit();
		GameHost host = GameHost.atMenu();
		host.press("bts_menu", SCOUT);
		host.press("bt_scouts", 4);
		assertTrue(host.shown().contains("他のキャラクターを全てスカウトした上で\n必要ポイントは11111です。"));
		assertFalse(GameHost.<BTTextSprite>get(host.scene(), "bt_scout_yes").isVisible());
		assertTrue(host.shown().contains("まだスカウト\nできない！"));
		host.press("bt_scout_no");
		assertEquals("MAIN", GameHost.get(host.scene(), "scoutphase").toString());

		// Points are lowered in memory only, and slot 1 is then refused for short points, so
		// unlock[6] stays false.
		host.activity.pd.point = 100;
		host.press("bt_scouts", 1);
		assertFalse(GameHost.<BTTextSprite>get(host.scene(), "bt_scout_yes").isVisible());
		assertTrue(host.shown().contains("ポイントが\n足りない！"));
		assertFalse(host.activity.pd.unlock[6]);
	}

	@Test
	public void prepareCyclesGimmickLevelsWithinTheirCap() {
		// With cap and level both 2, presses cycle 2 → 0 → 1 → 2, saving each level and showing
		// it.
		prefs().edit().putInt("cap_gmlv_0", 2).putInt("gmlv_0", 2).commit();
		GameHost host = GameHost.atMenu();
		host.press("bts_menu", PREPARE);
		host.press("bt_prepares", 0);
		int[] levels = {0, 1, 2};
		for (int level : levels) {
			host.press("bt_prepare_gimmicks", 0);
			assertEquals(level, prefs().getInt("gmlv_0", -1));
			assertTrue(host.shown().contains("空気の泡\nレベル" + level));
		}
	}

	@Test
	public void prepareCyclesTheGaugesWithinWhatWasBought() {
		// The height gauge wraps between 0 and its bought cap 1. With no power cap bought, the
		// power level stays 0. With gageLow saved, the cursor speed toggles between 0 (shown as
		// slow) and 1.
		prefs().edit().putInt("cap_gageHigh", 1).putInt("gage_highLv", 1).putBoolean("gageLow", true).commit();
		GameHost host = GameHost.atMenu();
		host.press("bts_menu", PREPARE);
		host.press("bt_prepares", 1);
		host.press("bt_prepare_gages", 0);
		assertEquals(0, prefs().getInt("gage_highLv", -1));
		host.press("bt_prepare_gages", 0);
		assertEquals(1, prefs().getInt("gage_highLv", -1));
		host.press("bt_prepare_gages", 1);
		assertEquals(0, prefs().getInt("gage_powerLv", -1));
		host.press("bt_prepare_gages", 2);
		assertEquals(0, prefs().getInt("gage_spdLv", -1));
		assertTrue(host.shown().contains("カーソル速度\n遅い"));
		host.press("bt_prepare_gages", 2);
		assertEquals(1, prefs().getInt("gage_spdLv", -1));
	}

	@Test
	public void prepareChoosesOnlyUnlockedStages() {
		// Only stage 2 is unlocked. Pressing stage 1 changes neither pd.stage nor the prefs, and
		// pressing stage 2 saves it and names it.
		prefs().edit().putBoolean("stageUnlock_2", true).commit();
		GameHost host = GameHost.atMenu();
		host.press("bts_menu", PREPARE);
		host.press("bt_prepares", 2);
		host.press("bt_prepare_stages", 1);
		assertEquals(ENUM_STAGEDATA.KOUMAKAN, host.activity.pd.stage);
		assertFalse(prefs().contains("stage"));
		host.press("bt_prepare_stages", 2);
		assertEquals(2, prefs().getInt("stage", -1));
		assertTrue(host.shown().contains("現在のステージ：競技場"));
	}
}
