/* Stand-in for AndEngine (GLES2 branch), written from the game's calls; no OpenGL, nothing is drawn. */
package org.andengine.engine.options.resolutionpolicy;

/** Keeps the width to height ratio on any screen; there is no surface to size here. */
public class RatioResolutionPolicy implements IResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(float pCameraWidth, float pCameraHeight) {
		mRatio = pCameraWidth / pCameraHeight;
	}
}
