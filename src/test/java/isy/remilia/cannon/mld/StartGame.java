package isy.remilia.cannon.mld;

import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the game under Robolectric as a user would and prints what the first scene shows. */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() {
		GameHost host = GameHost.launch();
		System.out.println("Showing: " + host.scene().getClass().getSimpleName());
		Scene first = host.waitFor(TitleScene.class);
		host.idle(1000);
		System.out.println("Showing: " + first.getClass().getSimpleName());
		for (String text : host.texts()) {
			System.out.println("  text: " + text.replace("\n", " / "));
		}
	}
}
