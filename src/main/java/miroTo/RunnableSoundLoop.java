package miroTo;

import android.media.MediaPlayer;

/**
 * Seamless loop over two players of the same track. players[0] is taken to start from 0 at
 * startMillis; just before the playing one ends, the other one starts from 0, and so on in turn,
 * until stop() or until a player slot is emptied or released.
 */
public class RunnableSoundLoop implements Runnable {
	/** How long before the end of the playing track the next one starts. */
	private static final long OVERLAP_MILLIS = 50;
	private static final long POLL_MILLIS = 5;

	private final MediaPlayer[] players;
	private final long startMillis;
	private volatile boolean stopped;

	public RunnableSoundLoop(MediaPlayer[] pplayers, long pstartMillis) {
		players = pplayers;
		startMillis = pstartMillis;
	}

	public void stop() {
		stopped = true;
	}

	@Override
	public void run() {
		int playing = 0;
		long next = startMillis;
		try {
			while (!stopped) {
				MediaPlayer current = players[playing];
				if (current == null) {
					return;
				}
				next += current.getDuration() - OVERLAP_MILLIS;
				while (!stopped && System.currentTimeMillis() < next) {
					Thread.sleep(POLL_MILLIS);
				}
				int other = (playing + 1) % players.length;
				MediaPlayer mp = players[other];
				if (stopped || mp == null) {
					return;
				}
				mp.seekTo(0);
				mp.start();
				playing = other;
			}
		} catch (IllegalStateException e) {
			// A player was released while the loop ran: the loop ends with it.
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
