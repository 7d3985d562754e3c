/* Stand-in for AndEngine (GLES2 branch), written from the game's calls; no OpenGL, nothing is drawn. */
package org.andengine.opengl.font;

/** What Text needs of a font to know its size. */
public interface IFont {
	float measureText(String pLine);

	float getLineHeight();
}
