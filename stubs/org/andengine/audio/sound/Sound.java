/* Stand-in for AndEngine (GLES2 branch), written from the game's calls; no OpenGL, nothing is drawn. */
package org.andengine.audio.sound;

import android.util.Log;

/** A sound effect; each play is logged (tag "Sound") with its asset and volume, as the host's record. */
public class Sound {
	private final String mAssetPath;
	private float mVolume = 1;

	Sound(String pAssetPath) {
		mAssetPath = pAssetPath;
	}

	public void setVolume(float pVolume) {
		mVolume = pVolume;
	}

	public void play() {
		Log.d("Sound", mAssetPath + " " + mVolume);
	}
}
