/* Stand-in for AndEngine (GLES2 branch), written from the game's calls; no OpenGL, nothing is drawn. */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/** Entities fixed to the camera, over the scene and unaffected by its scale. */
public class HUD extends Scene {
}
