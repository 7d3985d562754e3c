/* Stand-in for AndEngine (GLES2 branch), written from the game's calls; no OpenGL, nothing is drawn. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Moves by the given amounts from wherever the entity stands when the modifier starts. */
public class MoveByModifier extends EntityModifier {
	private final float mX, mY;
	private float mStartX, mStartY;

	public MoveByModifier(float pDuration, float pX, float pY) {
		this(pDuration, pX, pY, null);
	}

	public MoveByModifier(float pDuration, float pX, float pY, IEntityModifierListener pListener) {
		super(pDuration, pListener, null);
		mX = pX;
		mY = pY;
	}

	@Override
	protected void onStart(IEntity pItem) {
		mStartX = pItem.getX();
		mStartY = pItem.getY();
	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentage) {
		pItem.setPosition(mStartX + mX * pPercentage, mStartY + mY * pPercentage);
	}
}
