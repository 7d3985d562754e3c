/* Stand-in for the icon-ad SDK (an ad service, not rebuilt): a cell view that shows no icon. */
package jp.maru.mrd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class IconCell extends View {
	private int mTitleColor;

	public IconCell(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void setTitleColor(int pColor) {
		mTitleColor = pColor;
	}

	public void addToIconLoader(IconLoader<?> pIconLoader) {
		pIconLoader.addCell(this);
	}
}
