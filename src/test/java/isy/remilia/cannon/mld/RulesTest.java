/*
 * Rules that the game rests on are checked directly on PlayerData, SPUtil, Col, the menu's price
 * methods and the loaded game data, with little or no scene navigation: points and their cap,
 * level tables, loading saved data, hit tests, shop prices and order flags, and the character and
 * event data. Each test launches a fresh host and reads results back from the objects and the
 * saved preferences.
 */
package isy.remilia.cannon.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import miroTo.Col;
import miroTo.SPUtil;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the jobs rest on: points, levels, saving, hit tests, prices and the data files. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@After
	public void closeGame() {
		GameHost.closeAll();
	}

	@Test
	public void pointsStayWithinZeroAndTheCapAndAreSavedOnEachChange() {
		GameHost host = GameHost.launch();
		PlayerData pd = host.activity.pd;
		// 9999990 plus 100 would be 10000090; the total is capped at 9999999, and the capped value
		// is saved.
		pd.plusPoint(9999990);
		pd.plusPoint(100);
		assertEquals(9999999, GameHost.prefs().getInt("point", 0));
		// Taking more than is held leaves 0 rather than a negative total, and 0 is saved.
		pd.minusPoint(10000000);
		assertEquals(0, pd.point);
		assertEquals(0, GameHost.prefs().getInt("point", -1));
		// Adding a negative amount does not take the total below 0 either.
		pd.plusPoint(-5);
		assertEquals(0, pd.point);
		pd.plusPoint(300);
		// Holding exactly the price counts as enough; one point more does not.
		assertTrue(pd.isenoughPoint(300));
		assertFalse(pd.isenoughPoint(301));
	}

	@Test
	public void levelTablesGiveTheirValues() {
		GameHost host = GameHost.launch();
		PlayerData pd = host.activity.pd;
		// The wall table gives 3000 at level 0 and 9000 at level 2; level 3 lies past its end and
		// gives -1.
		assertEquals(3000, pd.getWallMax(0));
		assertEquals(9000, pd.getWallMax(2));
		assertEquals(-1, pd.getWallMax(3));
		pd.gage_highLv = 1;
		pd.gage_powerLv = 0;
		assertEquals(12f, pd.getHighLvUdspd(), 0f);
		// Power speed grows with its level: 18 at level 0, 36 at level 2.
		assertEquals(18f, pd.getPowerLvSpd(), 0f);
		pd.gage_powerLv = 2;
		assertEquals(36f, pd.getPowerLvSpd(), 0f);
		pd.gage_spdLv = 0;
		// The speed gage value falls as its level rises: 1 at level 0, 0.4 at level 2.
		assertEquals(1f, pd.getSpdGage(), 0f);
		assertEquals("遅い", pd.getSpdGage_name());
		pd.gage_spdLv = 2;
		assertEquals(0.4f, pd.getSpdGage(), 0f);
		assertEquals(45, pd.getGimmickLvPer(1));
		assertEquals(25, pd.getGimmickLvPer(3));
		// Volume steps map to factors: 0 to silence, 2 to 0.8, which MenuTest also reads from the
		// player's volume.
		assertEquals(0f, pd.getVolume(0), 0f);
		assertEquals(0.8f, pd.getVolume(2), 0f);
		assertFalse(pd.isAllUnlocked());
		assertFalse(pd.isPlayAllStage());
		// The medal count is the number of true entries in gotMedal: two set entries give 2.
		pd.gotMedal[3] = true;
		pd.gotMedal[7] = true;
		assertEquals(2, pd.getMedalNum());
	}

	@Test
	public void savedDataLoadsBackWithTheFirstFiveCharactersAndTheFirstStageAlwaysOpen() {
		// Contradictory and out-of-range values are saved to show which ones loading overrides or
		// turns into defaults.
		GameHost.prefs().edit().putBoolean("unlock_0", false).putBoolean("unlock_9", true).putBoolean("stageUnlock_0", false)
				.putInt("stage", 3).putInt("kicker", 7).putInt("baller", -1).putInt("gmlv_2", 0).putFloat("bestRecord", 12.5f)
				.putBoolean("medal_39", true).commit();
		GameHost host = GameHost.launch();
		PlayerData pd = host.activity.pd;
		// unlock_0 loads as true although false was saved, and stage 0 stays open although false
		// was saved; unlock_9 keeps its saved true, while unlock_8, never saved, is false.
		assertTrue(pd.unlock[0]);
		assertTrue(pd.unlock[9]);
		assertFalse(pd.unlock[8]);
		assertTrue(pd.stageUnlock[0]);
		// Saved indices map to enum constants: stage 3 and kicker 7 give the constants shown,
		// while baller -1 gives no character (null).
		assertEquals(ENUM_STAGEDATA.YOKAINOYAMA, pd.stage);
		assertEquals(ENUM_CHARA.CHIRNO, pd.kicker);
		assertNull(pd.baller);
		// A saved gimmick level of 0 is kept; unsaved gimmick levels and the speed gage level
		// default to 1.
		assertEquals(0, pd.gmlv[2]);
		assertEquals(1, pd.gmlv[0]);
		assertEquals(1, pd.gage_spdLv);
		assertEquals(12.5f, pd.bestRecord, 0f);
		assertTrue(pd.isGotMedal(ENUM_MEDAL.TAISIBOUCHUI));

		SPUtil sp = SPUtil.getInstance(host.activity);
		// save_common stores floats and strings, but the long value is not written at all.
		sp.save_common(2.5f, "f");
		sp.save_common("text", "s");
		sp.save_common(3L, "long");
		assertEquals(2.5f, GameHost.prefs().getFloat("f", 0), 0f);
		assertEquals("text", GameHost.prefs().getString("s", ""));
		assertFalse(GameHost.prefs().contains("long"));
		// reset removes the saved data, the points key among it.
		sp.reset();
		assertFalse(GameHost.prefs().contains("point"));
	}

	@Test
	public void hitTestsUseLocalPositionsTheCameraAndStrictEdges() {
		GameHost host = GameHost.launch();
		BaseScene bs = (BaseScene) host.scene();
		// The box spans x 100 to 140 and y 50 to 70.
		Rectangle r = new Rectangle(100, 50, 40, 20, host.activity.getVertexBufferObjectManager());
		// The point 120, 60 lies inside; on the left edge at x 100 it no longer hits, so the edges
		// are strict.
		bs.pos.x = 120;
		bs.pos.y = 60;
		assertTrue(Col.hitcheck(bs, r));
		bs.pos.x = 100;
		assertFalse(Col.hitcheck(bs, r));
		Entity sheet = new Entity(300, 0);
		// With the box on a sheet offset by 300, x 420 is 120 in the box's own space and hits,
		// while the plain check still sees 420 as outside 100 to 140.
		bs.pos.x = 420;
		assertTrue(Col.hitcheck_parent(bs, r, sheet));
		assertFalse(Col.hitcheck(bs, r));
		// x 95 is 5 left of the box: it misses as it is, but the margin of 6 makes it hit.
		bs.pos.x = 95;
		assertTrue(Col.hitcheck_pos(bs.pos, r, 6));
		assertFalse(Col.hitcheck_pos(bs.pos, r));
		bs.pos.x = 103;
		// Although x 103 lies inside the bare box, this check with arguments 5 and 2 misses.
		assertFalse(Col.hitcheck_pos_corx(bs.pos, r, 5, 2));

		org.andengine.entity.sprite.Sprite a = bs.getSprite(bs.LoadTextuTextureRegion("sp_load"));
		org.andengine.entity.sprite.Sprite b = bs.getSprite(bs.LoadTextuTextureRegion("sp_load"));
		a.setPosition(0, 0);
		// The first box sits 40 lower than its sprite: halves of 128 overlap only with that shift.
		b.setPosition(0, 65);
		assertTrue(Col.SpriteCenter_hitcheck(a, 0.5f, b, 0.5f));
		// Moved up by half of the first sprite's height, the second sprite no longer overlaps the
		// first sprite's shifted box.
		b.setPosition(0, -a.getHeight() * 0.5f);
		assertFalse(Col.SpriteCenter_hitcheck(a, 0.5f, b, 0.5f));
	}

	@Test
	public void shopPricesAndMaximumsFollowTheLevelsBought() {
		GameHost host = GameHost.atMenu();
		MenuScene menu = (MenuScene) host.scene();
		PlayerData pd = host.activity.pd;
		// Prices depend on the levels already bought: three mana extensions give 4400.
		pd.extendMana = 3;
		assertEquals(4400, menu.getManaPrice());
		pd.extendLV = 1;
		assertEquals(30000, menu.getSakuyaPrice());
		// The gimmick price doubles from level 2 to level 3: 6000 to 12000.
		assertEquals(6000, menu.getGimmickPrice(2));
		assertEquals(12000, menu.getGimmickPrice(3));
		// With the caps as set, the four gage slots cost 6500, 5000, 4000 and 2000.
		pd.cap_gageHigh = 1;
		pd.cap_gagePower = 0;
		assertEquals(6500, menu.getGagesPrice(0));
		assertEquals(5000, menu.getGagesPrice(1));
		assertEquals(4000, menu.getGagesPrice(2));
		assertEquals(2000, menu.getGagesPrice(3));
		// Whether a gage slot can be ordered depends on the caps and the speed flag: slot 0 opens
		// at cap_gageHigh 2, while slot 2 stays closed and slot 3 is open.
		assertFalse(menu.getOrderGages(0));
		pd.cap_gageHigh = 2;
		pd.gageSpeedy = true;
		assertTrue(menu.getOrderGages(0));
		assertFalse(menu.getOrderGages(2));
		assertTrue(menu.getOrderGages(3));
	}

	@Test
	public void characterFilesAgreeWithWhichSkillsTheRunLetsBeTapped() {
		GameHost host = GameHost.launch();
		host.waitFor(TitleScene.class);
		GameData gd = host.activity.gd;
		for (ENUM_CHARA ec : ENUM_CHARA.values()) {
			// Three characters have passive kicker skills and three others passive baller skills;
			// every other skill is active, and a kicker skill is active exactly when it costs
			// mana.
			boolean passiveKicker = ec == ENUM_CHARA.MEILING || ec == ENUM_CHARA.RUMIA || ec == ENUM_CHARA.DAIYOSEI;
			boolean passiveBaller = ec == ENUM_CHARA.SAKUYA || ec == ENUM_CHARA.FLANDRE || ec == ENUM_CHARA.HINA;
			assertEquals(ec.name(), !passiveKicker, gd.getSBD_kicker(ec).isActive);
			assertEquals(ec.name(), !passiveBaller, gd.getSBD_baller(ec).isActive);
			assertTrue(ec.name(), gd.getSBD_kicker(ec).isActive == gd.getSBD_kicker(ec).mana > 0);
		}
		assertEquals(300, gd.getSBD_kicker(ENUM_CHARA.SAKUYA).frame);
		assertTrue(gd.getSBD_kicker(ENUM_CHARA.SAKUYA).info.contains("\n"));
		// get looks characters up by their display name; the enum constant's name finds nothing.
		assertEquals(ENUM_CHARA.HINA, ENUM_CHARA.get("雛ちゃん"));
		assertNull(ENUM_CHARA.get("HINA"));
	}

	@Test
	public void everyPairHasAMatchUpTalkAndEveryEventSpeakerIsACharacter() {
		GameHost host = GameHost.launch();
		host.waitFor(TitleScene.class);
		PlayerData pd = host.activity.pd;
		// Every ordered pair, a character with itself included, is tried; building the
		// MatchUpScene is enough to fill its two talk lines, without showing it.
		for (ENUM_CHARA k : ENUM_CHARA.values()) {
			for (ENUM_CHARA b : ENUM_CHARA.values()) {
				pd.kicker = k;
				pd.baller = b;
				String[] talk = GameHost.get(new MatchUpScene(host.activity), "stalk");
				assertNotNull(k + " " + b, talk[0]);
				assertNotNull(k + " " + b, talk[1]);
			}
		}
		// Each event has at least one line, and every line has a speaking character.
		for (ENUM_EVENT ee : ENUM_EVENT.values()) {
			EventScene event = new EventScene(host.activity, ee);
			assertFalse(ee.name(), event.ar.isEmpty());
			for (EventScene.TALKS t : event.ar) {
				assertNotNull(ee.name(), t.ec);
			}
		}
	}
}
