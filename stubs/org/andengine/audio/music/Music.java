/* Stand-in for AndEngine (GLES2 branch), written from the game's calls; no OpenGL, nothing is drawn. */
package org.andengine.audio.music;

import android.media.MediaPlayer;

/** A track played by an android.media.MediaPlayer, which getMediaPlayer hands out for direct use. */
public class Music {
	private final MediaPlayer mMediaPlayer;

	Music(MediaPlayer pMediaPlayer) {
		mMediaPlayer = pMediaPlayer;
	}

	public MediaPlayer getMediaPlayer() { return mMediaPlayer; }
	public boolean isPlaying() { return mMediaPlayer.isPlaying(); }
	public void play() { mMediaPlayer.start(); }
	public void pause() { mMediaPlayer.pause(); }
	public void stop() { mMediaPlayer.stop(); }
	public void release() { mMediaPlayer.release(); }
	public void seekTo(int pMilliseconds) { mMediaPlayer.seekTo(pMilliseconds); }
	public void setLooping(boolean pLooping) { mMediaPlayer.setLooping(pLooping); }
	public void setVolume(float pVolume) { mMediaPlayer.setVolume(pVolume, pVolume); }
}
