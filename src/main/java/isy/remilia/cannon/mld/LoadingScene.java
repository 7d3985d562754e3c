/*
 * Shows a spinning loading sprite and a caption while a worker thread loads the next scene's
 * resources, then switches the engine to that scene. setLoadingProcess stores the animation
 * choice, calls reset to restart the spinner and set visibility, and registers a timer that
 * repeats every 0.5 seconds. The first tick starts the thread, which loads shared base data once
 * per activity and then calls the target's LoadResource. A later tick that finds the thread
 * finished calls prepare on the target and makes it the current scene. While this scene is shown,
 * the back key ends the game.
 */
package isy.remilia.cannon.mld;

import android.util.Log;
import android.view.KeyEvent;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class LoadingScene extends BaseScene{

	private Sprite sp_load;
	private Sprite spt_loading;

	private boolean doAnimation;

	public LoadingScene(MultiSceneActivity ma){
		super(ma);

		// Both sprites are built once here and reused by every later loading pass; reset only
		// changes their modifiers, position and visibility.
		sp_load        = getSprite(LoadTextuTextureRegion("sp_load"));
		attachChild(sp_load);
		spt_loading   = getSprite(LoadTextuTextureRegion("sp_text_loading"));
		spt_loading.setPosition(400f - spt_loading.getWidth()/2f, 130f);
		attachChild(spt_loading);
	}

	@Override
	public void reset() {

		// Clearing old modifiers first keeps repeated loads from stacking rotation loops; the new
		// loop turns 360 degrees every 2 seconds.
		sp_load.clearEntityModifiers();
		sp_load.setRotation(0f);
		// Centres the spinner on the 800x480 camera, e.g. a sprite 100 pixels wide goes to x = 400
		// - 50 = 350.
		sp_load.setPosition(400f - sp_load.getWidth()/2f, 240f - sp_load.getHeight()/2f);
		sp_load.registerEntityModifier(new LoopEntityModifier(new RotationModifier(2f,0f,360f)));


		// Hiding the sprites does not skip loading; the timer and thread below run either way.
		if(!doAnimation)
			setAnimationNotVisibled();
		else
			setAnimationVisibled();
	}

	/**
	 * ロード画面で読み込み画面を消す
	 */
	public void setAnimationNotVisibled(){
		sp_load.setVisible(false);
		spt_loading.setVisible(false);
	}
	public void setAnimationVisibled(){
		sp_load.setVisible(true);
		spt_loading.setVisible(true);
	}

	@Override
	public void LoadResource() {
	}

	@Override
	public void prepare() {
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent ke) {

		if(ke.getAction() == KeyEvent.ACTION_DOWN){//キーが押されたら

			if(ke.getKeyCode() == KeyEvent.KEYCODE_BACK){//バックボタン押したら
				getma().GameFinish();
			}
		}
		return false;
	}

	@Override
	public void plusLoadContents() {
	}

	@Override
	public void plusEndSceneRelease() {
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		return false;
	}

	/**
	 * 他のクラスからロードを呼ぶ
	 */
	public void setLoadingProcess(final BaseScene bs, boolean isAnimation){

		doAnimation = isAnimation;
		reset();

		// The thread starts on the first tick and completion is only checked on later ticks, so
		// the scene switch comes about one second after this call at the earliest.
		this.registerUpdateHandler(new TimerHandler(0.5f, true, new ITimerCallback()                      
		{                      
			private Thread mLoadingThread;  
			private ILoadingProcess mLoadingProcess = new ILoadingProcess(){
				@Override public void loadingProcess(MultiSceneActivity ma) {
					
				}
				@Override public void onLoadFinish(MultiSceneActivity ma) {
					Log.d("ae","LoadScene:end");
				};
			}; 

			@Override                      
			public void onTimePassed(final TimerHandler pTimerHandler)                      
			{                      
				if(mLoadingProcess != null)
					if(mLoadingThread == null){
						mLoadingThread = new Thread(){
							@Override public void run(){
								
								// The flag lives on the activity, and MainActivity clears it in
								// onCreateScene, so base data is read on the first load only and
								// skipped on later scene changes.
								if(!getma().baseDataLoaded){//ベースデータをまだ読み込んでいなければ

									gd.LoadData(getma());
									getma().baseDataLoaded = true;
								}

								bs.LoadResource();//次画面に必要なデータの読み込み
								Log.d("ae","LoadScene:start");
							}};
							mLoadingThread.start();
					}else{
						if(mLoadingThread.isAlive() == false){//終了確認
							mLoadingProcess.onLoadFinish(getma());
							mLoadingProcess = null;
							mLoadingThread = null;
							// Unregistering here stops further ticks before the scene change, and
							// prepare runs only after LoadResource has finished on the worker
							// thread.
							LoadingScene.this.unregisterUpdateHandler(pTimerHandler);
							Log.d("ae","LoadScene:threadStop");
							bs.prepare();//次画面の準備
							getma().getEngine().setScene(bs);//次画面をセット
						}
					}
			} 

			private ITimerCallback setLoadingProcess(ILoadingProcess loadingProcess){
				mLoadingProcess = loadingProcess;
				return this;
			}

		}));                     

	}




}
