/*
 * Shows medal-award popups one at a time in a window at the top right of the screen.
 * setPreserveMedal records and saves the medal, then queues its ordinal. onUpdate must be called
 * regularly by the owning scene. When no popup is animating, it takes the queue head and runs set,
 * whose scale animation clears the moving flag when it ends.
 */
package isy.remilia.cannon.mld;

import miroTo.SOUNDS;
import miroTo.SPUtil;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;

public class MedalClass {

	private Sprite window_medal;
	private Text text_medal;
	private AnimatedSprite sp_medal;

	private ArrayList<Integer> pendingMedals;
	public boolean moving;

	private MultiSceneActivity myma;
	private PlayerData pd;

	public MedalClass(BaseScene bs, TiledTextureRegion ttr_medal, ITextureRegion tr_window){

		myma = bs.getma();
		pd   = bs.pd;

		window_medal = bs.getSprite(tr_window);
		// x = 800 - width puts the right edge on the edge of the 800-pixel camera; the window
		// starts hidden until set shows it.
		window_medal.setPosition(800f - window_medal.getWidth(),0f);
		window_medal.setVisible(false);
		bs.myhud.attachChild(window_medal);

		sp_medal    = bs.getAnimatedSprite(ttr_medal);
		window_medal.attachChild(sp_medal);
		text_medal  = bs.getTEXT_L(bs.gd.font_22,60);
		text_medal.setText("メダルゲット\nテスト");
		// The text sits 10 pixels right of the medal icon and is centred vertically in the window.
		text_medal.setPosition(sp_medal.getWidth() + 10f,window_medal.getHeight()/2f - text_medal.getHeight()/2f);
		window_medal.attachChild(text_medal);

		moving = false;

		pendingMedals = new ArrayList <Integer> ();
	}

	public void onUpdate(){

		//１個以上のメダル獲得待ちがあり、かつ現在何もアニメーションしてないならばセットする
		if(pendingMedals.size() > 0  && pendingMedals.get(0) != -1 && !moving){
			set(ENUM_MEDAL.values()[pendingMedals.get(0)]);
			// remove is given the Integer object, so it removes the first equal value, which is
			// the head just shown.
			pendingMedals.remove(pendingMedals.get(0));//待ち行列の消去
		}
	}

	private void set(ENUM_MEDAL em){
		moving = true;

		sp_medal.setCurrentTileIndex(em.getLevel());
		text_medal.setText("メダル獲得！\n「"+em.getName()+"」");

		myma.gd.pse(SOUNDS.MEDAL);

		window_medal.setScale(2f,0f);
		window_medal.setVisible(true);
		// Pops in from x-scale 2 and y-scale 0 to full size in 0.1 s, holds for 1.6 s, and
		// collapses back in 0.1 s, so each medal takes about 1.8 s before the next can start.
		window_medal.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.1f, 2f, 1f, 0f, 1f),//出す
				new DelayModifier(1.6f),
				new ScaleModifier(0.1f, 1f, 2f, 1f, 0f,new IEntityModifier.IEntityModifierListener() {//消す

					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished( 
							IModifier<IEntity> pModifier, IEntity pItem) { 
						pItem.setVisible(false);//見えない状態に

						// Clearing moving here lets onUpdate start the next queued medal.
						moving = false;
					}
				})));
	}

	public void setPreserveMedal(ENUM_MEDAL em){
		// Each call queues an entry, even for a medal already held; ordinals are stored so
		// onUpdate can index ENUM_MEDAL.values() with them.
		pendingMedals.add(em.ordinal());
		pd.gotMedal[em.ordinal()] = true;//publicアクセス便乗
		SPUtil.getInstance(myma).save_medal(em);
	}
}
