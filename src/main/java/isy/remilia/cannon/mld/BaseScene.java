/*
 * Serves as the common base for the game's scenes. The constructor binds the activity's camera to
 * an 800x480 area and a new HUD. Subclasses fill arTR, arTTR and arBGM and allocate bgm, then
 * LoadResource builds textures and music before calling plusLoadContents. Every atlas it creates
 * is kept in arbta, so EndSceneRelease can unload it, release the music and the two extra
 * MediaPlayers, then hand off to plusEndSceneRelease. In between, scenes use the sprite and text
 * factories, the delent lists for deferred removal, BGM switching that pauses the other tracks,
 * and a pause/restart pair that remembers which tracks it paused.
 */
package isy.remilia.cannon.mld;

import miroTo.BTTextSprite;
import miroTo.BTsprite;
import miroTo.POS;
import miroTo.RunnableSoundLoop;
import miroTo.getMemoryInfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLES20;
import android.util.Log;
import android.view.KeyEvent;

import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

//------------------------------------------
//ゲーム内シーンの基底クラスです
//いろいろ細々したことがメインですね
//------------------------------------------
public abstract class BaseScene extends Scene implements IOnSceneTouchListener{
	//共通リソースを格納するHashMap
	public HashMap<String , ITextureRegion> hsTRs;
	/**
	 * hsTRs and hsTTRs are keyed by the bare image name, without the gfx folder or the .png
	 * suffix, and are filled only by LoadResource.
	 */
	public HashMap<String , TiledTextureRegion> hsTTRs;	
	//ゲームデータとか
	public GameData gd;
	public PlayerData pd;
	//カメラ設定
	public BoundCamera mycam;
	public HUD myhud;	
	//消去用の保持変数
	public ArrayList<IEntity> delent,delent_hud;
	//数値を3桁区切りで表示するためのフォーマット
	public NumberFormat nfNum;
	//乱数　
	public Random ra;
	//読み込んだテクスチャアトラス（シーン終了時に開放する）
	private ArrayList<BitmapTextureAtlas> arbta;		
	//Activity
	private MultiSceneActivity ma;
	public POS pos;
	//読み込む画像名とBGM名
	public ArrayList<String> arTR,arBGM;
	/**
	 * Tiled images to load, each with its column and row counts; its s field becomes the key in
	 * hsTTRs.
	 */
	public ArrayList<DefineAnimatedSpriteBase> arTTR;
	/**
	 * One slot per name in arBGM at the same index; it is null until a subclass allocates it, and
	 * stopBGM sets it back to null, which makes the BGM methods do nothing.
	 */
	protected Music[] bgm;
	//画面遷移とかで消えない奴を確保しておく用
	public IEntity lastbt;

	/**
	 * Used instead of bgm when pd.exMusicLoop is set; both slots start null and must be assigned
	 * by a subclass, and playMediaPlayer checks only slot 0 before using both.
	 */
	protected MediaPlayer[] exmp=new MediaPlayer[2];
	/**
	 * Set by the first completion callback; releaseMediaPlayer and pauseMusic clear it so a later
	 * playMediaPlayer can start a new loop thread.
	 */
	private Thread thr;
	/**
	 * Created together with thr in the first completion callback of playMediaPlayer; pauseMusic
	 * and releaseMediaPlayer stop it and clear it.
	 */
	protected RunnableSoundLoop rsl;
	/**
	 * The tracks pauseMusic paused; restartMusic plays only these again.
	 */
	private ArrayList<Music> bgm_paused=new ArrayList<Music>();
	//コンストラクタ
	public BaseScene(MultiSceneActivity pma){
		ma=pma;
		gd=pma.gd;
		pd=pma.pd;
		hsTRs=new HashMap<String ,ITextureRegion>();
		hsTTRs=new HashMap<String , TiledTextureRegion>();
		arTR=new ArrayList<String>();
		arTTR=new ArrayList<DefineAnimatedSpriteBase>();
		setBackground(new Background(0,0,0));
		mycam=ma.camera;
		// Fixes the camera to an 800x480 area; a scene that scrolls over a wider area must set its
		// own bounds.
		mycam.setBounds(0,0,800,480);
		mycam.setBoundsEnabled(true);
		// Clearing the HUD first drops whatever HUD the shared camera held from the previous scene
		// before the new one is set.
		mycam.setHUD(null);
		myhud=new HUD();
		mycam.setHUD(myhud);
		delent=new ArrayList<IEntity>();
		delent_hud=new ArrayList<IEntity>();
		nfNum=NumberFormat.getNumberInstance();
		ra=new Random();
		pos=new POS();
		lastbt=null;
		arbta=new ArrayList<BitmapTextureAtlas>();
		arBGM=new ArrayList<String>();
		
		// Registers this scene as its own touch listener, so each concrete subclass has to supply
		// onSceneTouchEvent.
		setOnSceneTouchListener(this);		
	}
	/**
	 * 画像等をロードする
	 */
	public void LoadResource(){
		print("preload:"+getMemoryInfo.getMemoryInfo());
		//スプライトをロードする
		for(int i=0;i<arTR.size();i++){
			hsTRs.put(arTR.get(i),LoadTextuTextureRegion(arTR.get(i)));
		}
		for(int i=0;i<arTTR.size();i++){
			DefineAnimatedSpriteBase das=arTTR.get(i);
			hsTTRs.put(das.s,LoadTiledTextureRegion(das.s,das.num.x,das.num.y));
		}
		//BGMをロードする
		if(bgm!=null){
			try{
				for(int i=0;i<bgm.length;i++){
					//BGMの読み込み
					bgm[i]=MusicFactory.createMusicFromAsset(ma.getMusicManager(),ma,arBGM.get(i)+".ogg");
	
				}
			}catch(Exception e){
				// One failure is logged and ends the loop, so that slot and every later slot stay
				// null.
				e.printStackTrace();
			}
		}
		//読み込み開始
		plusLoadContents();
		//テクスチャアトラス読み込み完了
		print("loaded:"+getMemoryInfo.getMemoryInfo());
	}
	/**
	 * 使い終わったAtlasを開放する
	 */
	public void EndSceneRelease(){
		//ArrayListの消去
		arTR.clear();
		arTTR.clear();
		//アトラスの消去(もう使わないので)
		for(BitmapTextureAtlas tbta:arbta){
			// Each atlas made by the two loaders is unloaded and its sources are cleared before
			// the list is emptied; hsTRs and hsTTRs keep their entries.
			tbta.unload();
			tbta.clearTextureAtlasSources();
		}
		arbta.clear();
		//BGMの開放
		if(bgm!=null){
			for(int i=0;i<bgm.length;i++){
				if(bgm[i]!=null){
					if(bgm[i].isPlaying()){
						bgm[i].stop();
					}
					bgm[i].release();
					bgm[i]=null;
				}
			}
		}
		// Music is stopped before it is released, then the extra players and the loop go, and the
		// subclass releases its own resources only after the shared ones are freed.
		releaseMediaPlayer();
		//残りの開放
		plusEndSceneRelease();
		
		print("released:"+getMemoryInfo.getMemoryInfo());
	}
	/**
	 * 左寄せTEXTを返します
	 * @param font Font
	 * @param size テキストサイズ
	 * @return
	 */
	public org.andengine.entity.text.Text getTEXT_L(Font font,int size){
		return new org.andengine.entity.text.Text(0,0,font,"",size,new TextOptions(AutoWrap.NONE, 0, HorizontalAlign.LEFT),ma.getVertexBufferObjectManager());
	}
	/**
	 * 中央寄せTEXTを返します
	 * @param font Font
	 * @param size テキストサイズ
	 * @return
	 */
	public org.andengine.entity.text.Text getTEXT_C(Font font,int size){
		return new org.andengine.entity.text.Text(0,0,font,"",size,new TextOptions(AutoWrap.NONE, 0, HorizontalAlign.CENTER),ma.getVertexBufferObjectManager());
	}
	/**
	 * 右寄せTEXTを返します
	 * @param font Font
	 * @param size テキストサイズ
	 * @return
	 */
	public org.andengine.entity.text.Text getTEXT_R(Font font,int size){
		return new org.andengine.entity.text.Text(0,0,font,"",size,new TextOptions(AutoWrap.NONE, 0, HorizontalAlign.RIGHT),ma.getVertexBufferObjectManager());
	}
	/**
	 * MultiSceneActivityのオブジェクトを返す
	 * @return
	 */
	public MultiSceneActivity getma(){
		return ma;
	}
	/**
	 * 画像ファイルを読み込んでテクスチャリージョンを返す
	 * @param filename
	 * @return
	 */
	public ITextureRegion LoadTextuTextureRegion(String filename){
		BitmapTextureAtlas bta;
		ITextureRegion btr;
		// The name is relative to the gfx folder and gets .png appended, so "title" reads
		// gfx/title.png.
		String sname="gfx/"+filename+".png";
		InputStream is=null;
		try{
			is=ma.getResources().getAssets().open(sname);
		}catch(IOException e){
			e.printStackTrace();
		}
		// The bitmap is decoded only to learn its size; createFromAsset reads the region from the
		// asset again.
		Bitmap bm= BitmapFactory.decodeStream(is);
		try{
			is.close();
		}catch(IOException e){
			e.printStackTrace();
		}
		// Each image gets its own atlas with sides rounded up to powers of two, so a 300x100 image
		// gets a 512x128 atlas, with the image at its top-left corner.
		bta=new BitmapTextureAtlas(ma.getTextureManager(),getTwoPowerSize(bm.getWidth()),getTwoPowerSize(bm.getHeight()),TextureOptions.BILINEAR);
		ma.getEngine().getTextureManager().loadTexture(bta);
		btr=BitmapTextureAtlasTextureRegionFactory.createFromAsset(bta,ma,sname, 0, 0);
		// Recording the atlas lets EndSceneRelease unload it.
		arbta.add(bta);
		return btr;
	}
	/**
	 * 画像ファイルを読み込んでタイル状のテクスチャリージョンを返す
	 * @param fileName
	 * @param column
	 * @param row
	 * @return
	 */
	public TiledTextureRegion LoadTiledTextureRegion(String fileName,int column,int row){
		TiledTextureRegion ttr;
		BitmapTextureAtlas bta;
		
		String sname="gfx/"+fileName+".png";
		InputStream is=null;
		try{
			is=ma.getResources().getAssets().open(sname);
		}catch(IOException e){
			e.printStackTrace();
		}
		//画像のサイズを取得、リサイズ処理で必要
		Bitmap bm= BitmapFactory.decodeStream(is);
		try{
			is.close();
		}catch(IOException e){
			e.printStackTrace();
		}
		bta=new BitmapTextureAtlas(ma.getTextureManager(),getTwoPowerSize(bm.getWidth()),getTwoPowerSize(bm.getHeight()),TextureOptions.BILINEAR);
		ma.getTextureManager().loadTexture(bta);
		// column and row split the whole image into equal tiles; a 4x2 sheet of 256x128 gives
		// 64x64 frames.
		ttr=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bta,ma,sname, 0, 0,column,row);
		arbta.add(bta);
		return ttr;
	}	
	/**
	 * 画像サイズを渡して、それを収められる2の累乗のサイズ（最小64）をintで返す
	 * @param size
	 * @return
	 */
	public int getTwoPowerSize(float size){
		// Starts at 64 and doubles until it reaches size+1 (truncated): size 100 gives 128, size
		// 30 gives 64, and an exact 64 gives 128 because of the +1.
		int pow2value=64;
		int value=(int)(1+size);
		while(pow2value<value){
			pow2value=pow2value*2;
		}
		return pow2value;
	}
	/**
	 * Spriteの取得（ブレンドまでセットしてくれる）
	 * @param tr
	 * @return
	 */
	protected Sprite getSprite(ITextureRegion tr){
		Sprite sp=new Sprite(0,0,tr, ma.getVertexBufferObjectManager());
		// Standard alpha blending: the output is the source times its alpha plus the destination
		// times one minus that alpha.
		sp.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);	
		return sp;
	}
	/**
	 * AnimatedSprite版
	 * @param ttr
	 * @return
	 */
	protected AnimatedSprite getAnimatedSprite(TiledTextureRegion ttr){
		AnimatedSprite sp=new AnimatedSprite(0,0,ttr, ma.getVertexBufferObjectManager());
		sp.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);	
		return sp;
	}
	/**
	 * BTspriteの取得（ブレンドまでセットしてくれる）
	 * @param tr 元となるITextureRegionです
	 * @return
	 */
	protected BTsprite getBTsprite(ITextureRegion tr){
		BTsprite bts=new BTsprite(0,0,tr,this);
		bts.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);	
		return bts;
	}
	/**
	 * 数字表示用、左寄せ
	 * @param pfont フォント
	 * @param poffset それぞれのテクスチャの間隔、0でOK
	 * @param pscaling フォントの大きさに合わせてサイズ変更するかどうか
	 * @return
	 */
	protected BTTextSprite getBTTextSprite_L(ITextureRegion tr,Font pfont,int poffset,boolean pscaling){
		BTTextSprite bts=new BTTextSprite(0,0,tr,this,0,pfont,poffset,pscaling);
		bts.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		return bts;
	}
	/**
	 * 数字表示用、中央寄せ
	 * @param pfont フォント
	 * @param pscaling フォントの大きさに合わせてサイズ変更するかどうか
	 * @return
	 */
	protected BTTextSprite getBTTextSprite_C(ITextureRegion tr,Font pfont,boolean pscaling){
		BTTextSprite bts=new BTTextSprite(0,0,tr,this,1,pfont,0,pscaling);
		bts.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);	
		return bts;
	}
	/**
	 * アルファ付きの加算合成にします
	 * @param sp
	 */
	protected void setSpriteBlend_KasanAlpha(Sprite sp){
		// Adds the source, scaled by its alpha, onto what is already drawn, so overlaps brighten
		// instead of covering.
		sp.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
	}
	/**
	 * delent、delent_hudに収められているものをすべて削除します　バッチ処理をはかります
	 */
	public void batchDetLoop(){
		// Entities queued in delent are removed from the scene and those in delent_hud from the
		// HUD; each first loses its children and its modifiers, so no modifier keeps running on a
		// detached entity.
		for(IEntity sp:delent){
			sp.detachChildren();
			sp.clearEntityModifiers();
			detachChild(sp);
		}
		delent.clear();
		
		for(IEntity sp:delent_hud){
			sp.detachChildren();
			sp.clearEntityModifiers();
			myhud.detachChild(sp);
		}
		delent_hud.clear();
	}
	/**
	 * URLを開きます
	 * @param url
	 */
	public void callURL(String url){
		// Hands the URL through the activity to whichever app handles ACTION_VIEW for it, such as
		// a browser.
		Uri uri = Uri.parse(url);
		Intent in = new Intent(Intent.ACTION_VIEW, uri);
		ma.startActivity(in);
	}
	/**
	 * 文字列をシェアします
	 * @param s
	 */
	public void sendTweet(String s){
		// ACTION_SEND with plain text lets the user pick any app that shares text; no particular
		// service is targeted.
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT,s);
		ma.startActivity(sendIntent);
	}
	/**
	 * BGMを再生します
	 * @param n
	 */
	protected void PlayBGM(int n){
		// Acts only when track n is not already playing, so repeated calls for the current track
		// leave it running; bgm[n] must be loaded because it is read before the loop.
		if(bgm!=null&&!bgm[n].isPlaying()){
			//他のBGMは停止させる、BGMは一つだけ
			for(int i=0;i<bgm.length;i++){
				if(bgm[i].isPlaying()){
					// Other tracks are paused rather than stopped, so they can be played again
					// later without reloading.
					bgm[i].pause();
				}
			}
			bgm[n].setVolume(pd.getVolume(pd.vol_bgm));
			// Every switch restarts the chosen track from its beginning at the player's current
			// BGM volume.
			bgm[n].seekTo(0);
			bgm[n].setLooping(true);
			bgm[n].play();
		}
	}
	/**
	 * BGMを再生します・ループなし
	 * @param n
	 */
	protected void PlayBGM_notLoop(int n){
		if(bgm!=null&&!bgm[n].isPlaying()){
			//他のBGMは停止させる、BGMは一つだけ
			for(int i=0;i<bgm.length;i++){
				if(bgm[i].isPlaying()){
					bgm[i].pause();
				}				
			}
			bgm[n].setVolume(pd.getVolume(pd.vol_bgm));
			bgm[n].seekTo(0);
			// Same as PlayBGM, except that the track plays once and then ends.
			bgm[n].setLooping(false);
			bgm[n].play();
		}
	}
	/**
	 * BGMを停止させます
	 */
	public void stopBGM(){
		if(bgm!=null){
			for(int i=0;i<bgm.length;i++){
				if(bgm[i]!=null){
					if(bgm[i].isPlaying()){
						bgm[i].stop();
					}
					bgm[i].release();
					bgm[i]=null;
				}
			}
		}
		// With bgm null, PlayBGM, pauseMusic, restartMusic and a later LoadResource all skip the
		// music until a subclass allocates a new array.
		bgm=null;
	}
	/**
	 * 音楽を一時停止します
	 */
	public void pauseMusic(){
		// With exMusicLoop on, the loop thread ends and the two MediaPlayers pause, so that
		// restartMusic can start the loop again on them.
		if(!pd.exMusicLoop){
			if(bgm!=null){
				for(int i=0;i<bgm.length;i++){
					// Only tracks that were actually playing are recorded, so restartMusic will
					// not start one that was already paused or finished.
					if(bgm[i]!=null&&bgm[i].isPlaying()){
						bgm[i].pause();
						bgm_paused.add(bgm[i]);
					}
				}
			}
		}else{
			thr=null;
			if(rsl!=null){
				rsl.stop();
				rsl=null;
			}
			for(int i=0;i<exmp.length;i++){
				if(exmp[i]!=null&&exmp[i].isPlaying()){
					exmp[i].pause();
				}
			}
		}
	}
	/**
	 * 音楽を再開します
	 */
	public void restartMusic(){
		if(!pd.exMusicLoop){
			if(bgm!=null){
				for(int i=0;i<bgm.length;i++){
					// remove runs last, only for a track that is loaded and silent, and it
					// succeeds only if pauseMusic recorded that track; this both selects the track
					// and keeps it from resuming twice.
					if(bgm[i]!=null&&!bgm[i].isPlaying()&&bgm_paused.remove(bgm[i])){
						bgm[i].play();
					}
				}
			}
		}else{
			try {
				// In loop mode, play resumes by running the whole playMediaPlayer start-up again,
				// since pauseMusic cleared the thread.
				playMediaPlayer();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 画面を暗転させ、暗転後にリスナーを呼びます
	 * @param atime 暗転までの時間
	 * @param color 暗転する色
	 * @param iml 暗転後に呼ばれるリスナー
	 */
	public void setFadeOut(float atime,Color color,IEntityModifier.IEntityModifierListener iml){
		// The rectangle goes on the HUD, so it covers the whole camera view wherever the scene is
		// scrolled.
		Rectangle rect=new Rectangle(0, 0, ma.CAMERA_WIDTH, ma.CAMERA_HEIGHT, ma.getVertexBufferObjectManager());
		rect.setAlpha(0);
		rect.setColor(color);
		// Alpha rises from 0 to 1 over atime seconds, then iml receives the callbacks of the 0.1 s
		// delay, so with atime 0.5 the finish call comes about 0.6 s after the start; the
		// rectangle stays attached afterward.
		rect.registerEntityModifier(new SequenceEntityModifier(
			new AlphaModifier(atime,0.0f,1.0f)
			,new DelayModifier(0.1f,iml)
			));
		myhud.attachChild(rect);
	}
	/**
	 * 動的に型を判別してのログ出力です
	 * @param o
	 */
	public void print(Object o){
		// Every branch logs the value's text under the tag "ae:" plus the concrete scene class
		// name, so the log shows which subclass wrote each line.
		if(o.getClass()==String.class){
			String s=(String)o;
			Log.d("ae:"+getClass().getSimpleName(),s);
		}else if(o.getClass()==Float.class){
			float f=(Float)o;
			Log.d("ae:"+getClass().getSimpleName(),""+f);
		}else if(o.getClass()==Integer.class){
			int n=(Integer)o;
			Log.d("ae:"+getClass().getSimpleName(),""+n);
		}else{
			Log.d("ae:"+getClass().getSimpleName(),""+o);
		}
	}
	/**
	 * ループ用のMediaPlayerを2つ同時に流します
	 */
	public void playMediaPlayer(){
		if(exmp!=null&&exmp[0]!=null){
			print("playMediaPlayer start");
			for(int i=0;i<exmp.length;i++){
				// Each player starts muted, without looping and close to its end: player 0 at 200
				// ms before the end and player 1 at 400 ms, so the two finish almost together.
				exmp[i].setVolume(0.0f, 0.0f);
				exmp[i].setLooping(false);
				exmp[i].seekTo(exmp[i].getDuration()-200*(i+1));
				exmp[i].setOnCompletionListener(new MediaPlayer.OnCompletionListener(){

					@Override
					public void onCompletion(MediaPlayer mediaPlayer) {
						// On its first completion a player takes the BGM volume and rewinds, and
						// from then on a completion only rewinds it.
						mediaPlayer.setVolume(pd.getVolume(pd.vol_bgm), pd.getVolume(pd.vol_bgm));
						mediaPlayer.seekTo(0);
						mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
							@Override
							public void onCompletion(MediaPlayer mediaPlayer) {
								mediaPlayer.seekTo(0);
							}
						});
						// Only the first player to finish creates the daemon loop thread with both
						// players and the current time, and only that player is started again
						// here; the other one is left rewound.
						if(thr==null){
							thr=new Thread(rsl=new RunnableSoundLoop(exmp,System.currentTimeMillis()));
							thr.setDaemon(true);
							thr.start();			
							mediaPlayer.start();					
						}
					}
					
				});
				exmp[i].start();
			}
		}
	}
	/**
	 * Stops and releases both players and nulls their slots, so playMediaPlayer does nothing until
	 * new players are assigned; it also stops the loop runnable and clears thr so a later start
	 * can create a new thread.
	 */
	public void releaseMediaPlayer(){
		for(int i=0;i<exmp.length;i++){
			if(exmp[i]!=null){
				exmp[i].stop();
				exmp[i].release();
				exmp[i]=null;
			}
		}
		thr=null;
		if(rsl!=null){
			rsl.stop();
			rsl=null;
		}
	}
	//その他メソッド群(abstract)
	public abstract void prepare();
	public abstract void plusLoadContents();
	public abstract void plusEndSceneRelease();	
	public abstract boolean dispatchKeyEvent(KeyEvent event);
}
