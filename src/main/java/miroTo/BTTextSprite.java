/*
 * A sprite button with a text label that is aligned left, centred or right according to pattern,
 * and a white flash on touch. Each constructor gets the label from the scene by pattern and
 * attaches it, then attaches a hidden white rectangle the size of the sprite. setText refits the
 * label, and the centred pattern may shrink the label to fit the sprite. checkTouch stores this
 * button in the scene's lastbt, and checkRelease is true only while lastbt is still this button,
 * so a press check must come before its release check.
 */
package miroTo;

import isy.remilia.cannon.mld.BaseScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;

public class BTTextSprite extends Sprite
{
	
	private BaseScene sc;
	private int pattern;
	private int offset;
	
	public Text text;
	private boolean scaling;
	//white flash overlay shown on touch
	private Rectangle white;
	//constructor
	public BTTextSprite(float pX, float pY, ITextureRegion pTextureRegion,
							BaseScene psc,int ppattern,Font font,int poffset,boolean pscaling)
	{
		super(pX, pY, pTextureRegion, psc.getma().getVertexBufferObjectManager());				
		sc = psc;		
		pattern = ppattern;		
		offset = poffset;
		
		// Pattern 0 gets left text, pattern 1 centred text and pattern 2 right text, each with 20
		// as the length argument.
		if(pattern == 0)text=sc.getTEXT_L(font,20);		
		else if(pattern == 1)text=sc.getTEXT_C(font,20);
		else if(pattern == 2)text=sc.getTEXT_R(font,20);
		attachChild(text);
		
		scaling = pscaling;
		// Sized once, from the sprite's size at construction. It is attached after the label, so
		// it is drawn over the label when shown.
		white = new Rectangle(0, 0, this.getWidth(), this.getHeight(),sc.getma().getVertexBufferObjectManager());
		white.setColor(1f, 1f, 1f);
		white.setVisible(false);
		this.attachChild(white);
	}
	//constructor with text length
	public BTTextSprite(float pX, float pY, ITextureRegion pTextureRegion,BaseScene psc,int ppattern,Font font,int poffset,boolean pscaling,int tl)
	{
		super(pX, pY, pTextureRegion, psc.getma().getVertexBufferObjectManager());				
		sc = psc;		
		pattern = ppattern;		
		offset = poffset;		
		// Same steps as the other constructor, but tl is passed as the label's length argument in
		// place of 20.
		if(pattern == 0)text=sc.getTEXT_L(font,tl);		
		else if(pattern == 1)text=sc.getTEXT_C(font,tl);
		else if(pattern == 2)text=sc.getTEXT_R(font,tl);
		attachChild(text);
		
		scaling = pscaling;
		white = new Rectangle(0, 0, this.getWidth(), this.getHeight(),sc.getma().getVertexBufferObjectManager());
		white.setColor(1f, 1f, 1f);
		white.setVisible(false);
		this.attachChild(white);
	}
	/**
	 * The label is repositioned after every change because its placement uses its measured width
	 * and height.
	 */
	public void setText(String value){text.setText(value);setTposition();}	
	public String getText(){return ((String) text.getText());}	
	/**
	 * Pattern 0 puts the label offset+10 from the left. Pattern 1 centres it, with offset moving
	 * it down. Pattern 2 sets x to width-10-offset. Patterns 0 and 2 centre the label vertically.
	 * Example, centred: a 200x60 sprite with an 80x20 label and offset 0 gives x = 100-40 = 60 and
	 * y = 30-10 = 20.
	 */
	public void setTposition()
	{
		//L
		if(pattern == 0)text.setPosition(offset+10,this.getHeight()/2-text.getHeight()/2);
		//C
		else if(pattern == 1)
		{
			text.setPosition(this.getWidth()/2-text.getWidth()/2,this.getHeight()/2-text.getHeight()/2+offset);
			// Scale goes back to 1 first, so a shrink made for longer earlier text does not stay
			// on text that now fits.
			text.setScale(1f);
			setScaling(); 
		}		
		//R
		else if(pattern == 2)text.setPosition(this.getWidth()-10-offset,this.getHeight()/2-text.getHeight()/2);
	}
	//shrink text to fit inside the sprite
	public void setScaling()
	{
		if(scaling)
		{
			int hami=24;			
			// hami is a 24-pixel margin. Each axis is shrunk on its own, so the label's aspect can
			// change. Example: sprite width 200 and label width 220 give scaleX = 176/220 = 0.8.
			if(text.getWidth()>this.getWidth()-hami) text.setScaleX((this.getWidth()-hami)/text.getWidth());			
			if(text.getHeight()>this.getHeight()-hami)text.setScaleY((this.getHeight()-hami)/text.getHeight());
		}
	}
	/**
	 * Acts only for the left pattern. Scaling about x 0 keeps the left edge fixed, hw is the
	 * margin, and x is put back at offset+10. forcereset undoes the shrink.
	 */
	public void forceScalingX(int hw)
	{
		if(pattern == 0)
		{			
			text.setScaleCenterX(0);
			if(text.getWidth()>this.getWidth()-hw) text.setScaleX((this.getWidth()-hw)/text.getWidth());
			text.setX(offset+10);
		}
	}	
	public void forceScalingY(int hw)
	{
		if(pattern == 1 )
		{			
			if(text.getHeight()>this.getHeight()-hw)text.setScale((this.getHeight()-hw)/text.getHeight());
		}
	}
	public void forcereset()
	{
		text.setScale(1f);
		if(pattern == 0)
		{
			text.setX(offset+10);
		}
	}
	//タッチ演出
	public void touch()
	{
		// Clearing both sets of modifiers restarts the flash: the overlay fades from alpha 1 to 0
		// over 0.2 s, then is set back to alpha 1 and hidden for the next touch.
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
	
	public void scReset(){this.clearEntityModifiers();reset();setScaling();}
	//check
	public boolean checkTouch()
	{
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
		if(Col.hitcheck_parent(sc, this,parent)&&this.isVisible())
		{
			touch();
			sc.lastbt = this;
			return true;
		}
		return false;
	}
	public void setBindColor(float r,float g,float b)
	{
		super.setColor(r,g,b);
		text.setColor(r,g,b);		
	}
	/**
	 * True only if the pointer is still over this button and it was the last one pressed, so
	 * sliding off before release gives false. lastbt is not cleared here.
	 */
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
