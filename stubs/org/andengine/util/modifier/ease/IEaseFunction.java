/* Stand-in for AndEngine (GLES2 branch), written from the game's calls; no OpenGL, nothing is drawn. */
package org.andengine.util.modifier.ease;

/** Maps elapsed time within a duration to a 0..1 progress. */
public interface IEaseFunction {
	float getPercentage(float pSecondsElapsed, float pDuration);
}
