/*
 * Sets up an 800x480 landscape engine, restores saved player data, starts ad and score services,
 * and picks the first scene, which it reaches through the shared loading scene. The start choice
 * reads the saved onGame flag. onCreateScene sets and saves it as true, and only GameFinish clears
 * it. So a session that ended without GameFinish resumes in the main or menu scene according to
 * lastMain, while a cleanly finished one starts at the title. Lifecycle callbacks pause, resume
 * and destroy the ad views and pause or restart the current scene's music. The ad show and hide
 * methods post their view work to the UI thread.
 */
package isy.remilia.cannon.mld;

import miroTo.SPUtil;
import miroTo.getMemoryInfo;

import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;
import jp.maru.scorecenter.ScoreCenter;

import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;

public class MainActivity extends MultiSceneActivity{

	private IconLoader<Integer> myIconLoader;

	private AdView adView;
	private AdRequest adRequest ;
	private InterstitialAd interstitialAd;


	@Override
	public EngineOptions onCreateEngineOptions() {

		CAMERA_WIDTH = 800;//横幅
		CAMERA_HEIGHT = 480;//長さ

		// LoadingScene and MedalClass place sprites using the 800 by 480 size set here, e.g. 400
		// and 240 as the screen centre.
		camera = new BoundCamera(0,0, this.CAMERA_WIDTH, this.CAMERA_HEIGHT);

		EngineOptions eo = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED,
				new RatioResolutionPolicy(this.CAMERA_WIDTH,this.CAMERA_HEIGHT),
				camera);

		eo.getRenderOptions().setDithering(true);
		eo.getAudioOptions().setNeedsMusic(true);
		eo.getAudioOptions().setNeedsSound(true);

		return eo;
	}

	@Override
	protected Scene onCreateScene() {

		MusicFactory.setAssetBasePath("mfx/");
		SoundFactory.setAssetBasePath("sfx/");

		/*保存データの初期化*/
		gd = new GameData(this);
		pd = new PlayerData(this);
		SPUtil.getInstance(this).load_all(pd);

		// Cleared so the first loading pass reads GameData; LoadingScene sets it true after
		// GameData.LoadData.
		baseDataLoaded = false;//基本データ、各ファイル共通で必要とするデータのみ読み込み

		loadscene = new LoadingScene(this);

		Log.d("as","run");
		Log.d("as",getMemoryInfo.getMemoryInfo());

		//広告の起動
		if(myIconLoader == null){
			runOnUiThread(new Runnable(){
				@Override
				public void run(){
					myIconLoader = new IconLoader<Integer>("YOUR_MEDIA_CODE", MainActivity.this);

					//マルディバイスの設定
					IconCell myCell1 = (IconCell) findViewById(R.id.myCell1);
					myCell1.setTitleColor(Color.WHITE);
					myCell1.addToIconLoader(myIconLoader);
					IconCell myCell2 = (IconCell) findViewById(R.id.myCell2);
					myCell2.setTitleColor(Color.WHITE);
					myCell2.addToIconLoader(myIconLoader);
					IconCell myCell3 = (IconCell) findViewById(R.id.myCell3);
					myCell3.setTitleColor(Color.WHITE);
					myCell3.addToIconLoader(myIconLoader);
					IconCell myCell4 = (IconCell) findViewById(R.id.myCell4);
					myCell4.setTitleColor(Color.WHITE);
					myCell4.addToIconLoader(myIconLoader);

					//データの更新間隔を30秒に
					myIconLoader.setRefreshInterval(30);

					//Googleの設定
					adRequest = new AdRequest.Builder().build();
					adView = (AdView) findViewById(R.id.adView);
					adView.loadAd(adRequest);
					//インタースティシャル
					interstitialAd = new InterstitialAd(MainActivity.this);
					interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
					interstitialAd.loadAd(adRequest);
				}
			});

			// Both stop methods post their own runnables and return at once; each checks for null,
			// so they hide the icon cells and banner only if the setup runnable above has already
			// created them.
			Ad_stop();
			ADmob_stop();
		}


		//スコアセンターのセットアップ
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1){
			scc = ScoreCenter.getInstance();
			runOnUiThread(new Runnable(){
				@Override
				public void run(){
					scc.initialize(getApplicationContext());
					scc.setLogEnable(true);
				}
			});
		}

		// pd.onGame still holds the value saved by the previous run here, because it is
		// overwritten only after this choice.
		BaseScene bs;
		if(pd.onGame){
			if(pd.lastMain){
				bs = new MainScene(this);
			}else{
				bs = new MenuScene(this);
			}
		}else{
			bs = new TitleScene(this);//デフォではタイトル画面からスタート
		}
		loadscene.setLoadingProcess(bs, true);

		// Marked true and saved before any play, so a run that ends without GameFinish is detected
		// on the next launch.
		pd.onGame = true;
		SPUtil.getInstance(this).save_common(pd.onGame, "onGame");

		return loadscene;
	}


	@SuppressWarnings("unused")
	public void setDebug(){
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent ke) {

		// Only a back-key press is handled: it is forwarded to the current scene and true is
		// returned so the system does not act on it; every other key event returns false.
		boolean b = false;

		if(ke.getAction() == KeyEvent.ACTION_DOWN){//キーが押されたら

			if(ke.getKeyCode() == KeyEvent.KEYCODE_BACK){//バックボタン押したら
				b = true;
			}

			if(b){//もし終了するならば
				// The cast assumes every scene set on the engine is a BaseScene, which holds for
				// the scenes this class creates.
				BaseScene bs = (BaseScene) getEngine().getScene();
				if(bs != null){
					bs.dispatchKeyEvent(ke);
				}
			}
		}
		return b;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (adView != null) {
			adView.pause();
		}
		if (myIconLoader != null) {
			myIconLoader.stopLoading();
		}

		// Pairs with restartMusic in onResume, so the current scene's music stops while the
		// activity is in the background.
		BaseScene bs = (BaseScene) getEngine().getScene();
		if(bs != null){
			Log.d("ae","bgmstop");
			bs.pauseMusic();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
		}
		if (myIconLoader != null) {
			myIconLoader.stopLoading();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		System.gc();

		BaseScene bs = (BaseScene) getEngine().getScene();
		if(bs != null)
			bs.restartMusic();
	}

	@Override
	protected int getLayoutID() {
		return R.layout.activity_main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.renderview;
	}



	@Override
	public void backToInitial() {
	}

	@Override
	public void Ad_call() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// While setup has not yet created the loader, the icon cells stay hidden.
				if(myIconLoader != null){
					myIconLoader.startLoading();


					IconCell cell1 = (IconCell)findViewById(R.id.myCell1);
					cell1.setVisibility(View.VISIBLE);
					IconCell cell2 = (IconCell)findViewById(R.id.myCell2);
					cell2.setVisibility(View.VISIBLE);
					IconCell cell3 = (IconCell)findViewById(R.id.myCell3);
					cell3.setVisibility(View.VISIBLE);
					IconCell cell4 = (IconCell)findViewById(R.id.myCell4);
					cell4.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void Ad_stop() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if(myIconLoader != null){
					myIconLoader.stopLoading();

					IconCell cell1 = (IconCell)findViewById(R.id.myCell1);
					cell1.setVisibility(View.GONE);
					IconCell cell2 = (IconCell)findViewById(R.id.myCell2);
					cell2.setVisibility(View.GONE);
					IconCell cell3 = (IconCell)findViewById(R.id.myCell3);
					cell3.setVisibility(View.GONE);
					IconCell cell4 = (IconCell)findViewById(R.id.myCell4);
					cell4.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void ADmob_call() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if(adView != null)
					adView.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void ADmob_stop() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if(adView != null){
					adView.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void intAd_call() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if(interstitialAd != null){
					// The counter rises on every call and is saved each time, so it survives
					// restarts. e.g. calls 1 to 5 only log; call 6 shows the ad if one is loaded
					// and resets to 0; if none is loaded, call 7 tries again.
					pd.intAD++;
					// loadAd is asynchronous, so isLoaded reflects an ad fetched by an earlier
					// request rather than this one.
					interstitialAd.loadAd(adRequest);
					if(interstitialAd.isLoaded() && pd.intAD >= 6){
						interstitialAd.show();
						pd.intAD = 0;
					}else
						Log.d("ar",pd.intAD+" isl:"+ interstitialAd.isLoaded());

					SPUtil.getInstance(MainActivity.this).save_intadc(pd);
				}
			}
		});
	}

	@Override
	public void Wall_call() {
	} 

}
