package isy.remilia.cannon.mld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
	@Test
	public void t() throws Exception {
		GameHost.prefs().edit().putBoolean("isOpeningEnd", true).commit();
		GameHost host = GameHost.launch();
		host.waitFor(TitleScene.class);
		host.idle(500);
		host.tap(400, 390);
		host.waitFor(MenuScene.class);
		host.idle(1000);
		host.tap(250, 115);
		host.waitFor(TeamSelectScene.class);
		host.idle(1000);
		int[][] picks = {{0, 85}, {1, 143}, {2, 201}};
		for (int[] p : picks) {
			host.tap(80 + 160 * (p[0] % 5), 360 + 80 * (p[0] / 5));
			host.idle(100);
			host.tap(400, p[1]);
			host.idle(500);
			System.out.println("TS " + host.texts());
		}
		host.tap(400, 150);
		host.waitFor(MatchUpScene.class);
		host.idle(500);
		System.out.println("MU " + host.texts());
		MainScene ms = host.waitFor(MainScene.class);
		host.idle(1000);
		System.out.println("MS " + host.texts());
		host.tap(400, 240); host.idle(300);
		host.tap(400, 240); host.idle(1000);
		host.tap(400, 240); host.idle(2000);
		for (int i = 0; i < 60; i++) { host.idle(1000); System.out.println("d=" + ms.distance + " spd=" + ms.spd + " " + host.texts()); if (host.texts().toString().contains("所持")) break; }
		System.out.println("prefs " + GameHost.prefs().getAll());
	}
}
