/* Stand-in for AndEngine (GLES2 branch), written from the game's calls; no OpenGL, nothing is drawn. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.color.Color;

/** Moves red, green and blue from one colour to the other; alpha stays. */
public class ColorModifier extends EntityModifier {
	private final Color mFrom, mTo;

	public ColorModifier(float pDuration, Color pFromColor, Color pToColor) {
		super(pDuration, null, null);
		mFrom = pFromColor;
		mTo = pToColor;
	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentage) {
		pItem.setColor(span(mFrom.getRed(), mTo.getRed(), pPercentage),
				span(mFrom.getGreen(), mTo.getGreen(), pPercentage),
				span(mFrom.getBlue(), mTo.getBlue(), pPercentage));
	}
}
