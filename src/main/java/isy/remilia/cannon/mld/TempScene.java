/*
 * Shows a red background with one text button and plays a track, and releasing the button fades to
 * black and reloads a fresh TempScene. The constructor registers one texture, one tiled texture
 * and one music code with the base class lists. prepare places the button, creates 200 entities
 * and 200 rectangles and starts the track. A release during the MAIN phase switches to MOVE, fades
 * to black over one second, and when the fade ends releases this scene and hands a new TempScene
 * to the activity's loading scene.
 */
package isy.remilia.cannon.mld;

import miroTo.BTTextSprite;
import miroTo.Intint;

import android.view.KeyEvent;

import org.andengine.audio.music.Music;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class TempScene extends BaseScene {
	//---------------------------------------------
	// 配列・変数
	//---------------------------------------------

	private enum EN_TR{
		BT_DEFAULT {
			public String getCode(){return "common/bt_default";}
		},
;
		public abstract String getCode();
	};

	private enum EN_TTR{
		BLOCKS {
			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("blocks", new Intint(5, 4));
			}
		},
;
		public abstract DefineAnimatedSpriteBase getDas();
	};

	private enum EN_BGM{
		MAIN {
			public String getCode(){return "vsMitori";}
		};
		public abstract String getCode();
	}

	/**
	 * prepare fills these with plain entities and 100 by 100 rectangles at the origin; nothing in
	 * this file attaches them.
	 */
	private Entity[] ent = new Entity[200];
	private Rectangle[] rect = new Rectangle[200];

	//▼Button--------------------------------------------
	private BTTextSprite bt_button;

	//▼変数
	private enum PHASE{
		WAIT,
		MAIN,
		MOVE,
	}
	private PHASE phase;//今のモード
	
	//---------------------------------------------
	// 基本
	//---------------------------------------------

	public TempScene(MultiSceneActivity baseActivity) {
		super(baseActivity);

		// Channels are red, green and blue from 0 to 1, so (1, 0, 0) is pure red.
		this.setBackground(new Background(1, 0, 0));
		{
			for(int i=0;i<EN_TR.values().length;i++){
				String sn = EN_TR.values()[i].getCode();
				if(!sn.isEmpty()){
					arTR.add(EN_TR.values()[i].getCode());
				}
			}
			for(int i=0;i<EN_TTR.values().length;i++){
				DefineAnimatedSpriteBase tdas = EN_TTR.values()[i].getDas();
				if(tdas != null){
					arTTR.add(EN_TTR.values()[i].getDas());
				}
			}
			for(int i=0;i<EN_BGM.values().length;i++){
				String sn = EN_BGM.values()[i].getCode();
				if(!sn.isEmpty()){
					arBGM.add(EN_BGM.values()[i].getCode());
				}
			}
			//load
			if(arBGM.size() > 0){
				// prepare plays EN_BGM.MAIN.ordinal(), which is 0 and matches this single slot.
				bgm = new Music[arBGM.size()];
			}
		}
	}
	public ITextureRegion getTR(EN_TR en){return hsTRs.get(en.getCode());}
	public TiledTextureRegion getTTR(EN_TTR en){return hsTTRs.get(en.getDas().s);}
	public Music getBGM(EN_BGM en){return bgm[en.ordinal()];}

	@Override/*ここが初期化*/
	public void prepare() {
		bt_button = getBTTextSprite_C(getTR(EN_TR.BT_DEFAULT), gd.font_22, false);
		bt_button.setPosition(300, 340);
    	attachChild(bt_button);

		for(int i=0;i<ent.length;i++){
			ent[i] = new Entity();
		}
		for(int i=0;i<rect.length;i++){
			rect[i] = new Rectangle(0, 0, 100, 100, getma().getVertexBufferObjectManager());
		}
		// Button releases trigger the transition only once phase is MAIN.
		phase = PHASE.MAIN;
		
		//音楽再生
		PlayBGM(EN_BGM.MAIN.ordinal());
	}
	@Override
	public void plusLoadContents() {
	
	}
	@Override
	public void plusEndSceneRelease() {

	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		return false;
	}
	//---------------------------------------------
	// 派生
	//---------------------------------------------
	
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		batchDetLoop();//直列化連続実行処理
		
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pte) {
		pos.x = pte.getX(); pos.y = pte.getY();
		if(pte.getAction() == TouchEvent.ACTION_DOWN){
			// A press only arms the button; the action fires on release.
			bt_button.checkTouch();
		}else if(pte.getAction() == TouchEvent.ACTION_UP || pte.getAction() == TouchEvent.ACTION_CANCEL){
			// Switching to MOVE before the fade starts makes later releases during the fade fail
			// this check, so a second transition cannot start.
			if(bt_button.checkRelease() && phase==PHASE.MAIN){
				phase = PHASE.MOVE;
				//何秒かけてどのエンティティを黒にするか
				setFadeOut(1,Color.BLACK,new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {
					}
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
						// Runs only after the fade completes, so the screen is fully black when
						// this scene is released.
						EndSceneRelease();
						//再生するクラスと、スレッドロードするかを渡す
						getma().CallLoadingScene(new TempScene(getma()),true);
					}
				});
			}
			// Cleared on every release or cancel, whether or not the button fired.
			lastbt = null;
		}
		return false;
	}
	//----------------------------------------------------------------------------------------------
	//----------------------------------------------------------------------------------------------
	//----------------------------------------------------------------------------------------------
}
