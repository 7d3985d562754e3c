/* Stand-in for AndEngine (GLES2 branch), written from the game's calls; no OpenGL, nothing is drawn. */
package org.andengine.util.modifier;

/** A change over time applied to an item of type T; the game names it only as a listener parameter. */
public interface IModifier<T> {
	boolean isFinished();
}
