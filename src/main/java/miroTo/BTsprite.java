/*
 * The same touch button as the labelled version, without text. A hidden white overlay flashes on
 * touch, checkTouch records this button in the scene's lastbt, and checkRelease succeeds only over
 * the button while lastbt still points to it.
 */
package miroTo;

import isy.remilia.cannon.mld.BaseScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;

public class BTsprite extends Sprite
{
	private BaseScene sc;	
	//white flash overlay shown on touch
	private Rectangle white;
	//constructor
	public BTsprite(float pX, float pY, ITextureRegion pTextureRegion,
								BaseScene psc)
	{
		super(pX, pY, pTextureRegion, psc.getma().getVertexBufferObjectManager());				
		sc = psc;
				
		white = new Rectangle(0, 0, this.getWidth(), this.getHeight(),sc.getma().getVertexBufferObjectManager());
		white.setColor(1f, 1f, 1f);
		white.setVisible(false);
		this.attachChild(white);
	}
	//タッチ演出
	public void touch()
	{
		// A new touch clears any running fade and starts a 0.2 s alpha fade from 1 to 0. When the
		// fade ends, the overlay is set back to alpha 1 and hidden.
		this.clearEntityModifiers();		
		white.clearEntityModifiers();
		white.setVisible(true);	
		white.registerEntityModifier(new AlphaModifier(0.2f, 1.0f, 0,new IEntityModifier.IEntityModifierListener(){
			@Override
			public void onModifierStarted(
					IModifier<IEntity> pModifier, IEntity pItem) {}
			//end event
			@Override
			public void onModifierFinished(
					IModifier<IEntity> pModifier, IEntity pItem) 
			{
				pItem.setAlpha(1f);
				pItem.setVisible(false);
			}
		}));
	}
	
	public void scReset()
	{
		this.clearEntityModifiers();
		reset();
	}
	//check
	public boolean checkTouch()
	{
		// Requires the button to be visible and attached, so hidden or detached buttons ignore
		// taps.
		if(Col.hitcheck(sc, this)&&this.isVisible()&&this.hasParent())
		{
			touch();
			sc.lastbt = this;
			return true;
		}
		return false;
	}
	//check
	public boolean checkTouch(IEntity parent)
	{
		// This variant also needs the parent to be visible, but it does not test for attachment.
		if(Col.hitcheck_parent(sc, this,parent)&&this.isVisible()&&parent.isVisible())
		{
			touch();
			sc.lastbt = this;
			return true;
		}
		return false;
	}
	public boolean checkRelease()
	{
		if(Col.hitcheck(sc, this)&&sc.lastbt==this) return true;
		return false;
	}
	//check
	public boolean checkRelease(IEntity parent)
	{
		if(Col.hitcheck_parent(sc, this,parent)&&sc.lastbt==this) return true;
		return false;
	}
}
