/*
 * Base activity holding state shared by the scenes: camera, game and player data, the loading
 * scene and the base-data flag, all filled in by a subclass such as MainActivity. It declares the
 * ad hooks that scenes call, and provides the clean exit and the jump to the loading scene.
 */
package isy.remilia.cannon.mld;

import miroTo.SPUtil;

import android.util.Log;

import jp.maru.scorecenter.ScoreCenter;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.ui.activity.SimpleLayoutGameActivity;

public abstract class MultiSceneActivity extends SimpleLayoutGameActivity{

	public BoundCamera camera;
	public int CAMERA_WIDTH;
	public int CAMERA_HEIGHT;
	public ScoreCenter scc;

	public GameData gd;
	public PlayerData pd;
	public LoadingScene loadscene;
	public boolean baseDataLoaded;


	@Override
	protected void onCreateResources() {
	}

	public abstract void ADmob_call();
	public abstract void ADmob_stop();

	public abstract void Ad_call();
	public abstract void Ad_stop();
	public abstract void Wall_call();
	public abstract void backToInitial();

	public abstract void intAd_call();

	public void GameFinish(){

		// Saving onGame as false marks a normal exit, so the next onCreateScene starts at the
		// title scene.
		pd.onGame = false;
		SPUtil.getInstance(this).save_common(pd.onGame, "onGame");

		Log.d("ae","correctly finish");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MultiSceneActivity.this.finish();

			}
		});
		System.gc();
	}

	/**
	 * ロードシーンに飛ぶ
	 */
	public void CallLoadingScene(final BaseScene nextscene, boolean isAnimation){
		// setLoadingProcess runs first so the spinner is reset and the load timer registered
		// before the loading scene becomes current.
		loadscene.setLoadingProcess(nextscene,isAnimation);
		getEngine().setScene(loadscene);
	}

}
