/* Stand-in for the score-centre SDK (a leaderboard service, not rebuilt): keeps the best score posted per board and logs it on show. */
package jp.maru.scorecenter;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class ScoreCenter {
	private static ScoreCenter sInstance;

	private final HashMap<String, Float> mBest = new HashMap<String, Float>();
	private boolean mLogEnable;

	private ScoreCenter() {
	}

	public static synchronized ScoreCenter getInstance() {
		if (sInstance == null) {
			sInstance = new ScoreCenter();
		}
		return sInstance;
	}

	public void initialize(Context pContext) {
	}

	public void setLogEnable(boolean pLogEnable) {
		mLogEnable = pLogEnable;
	}

	public synchronized void postScore(String pBoardId, String pValue) {
		final float value = Float.parseFloat(pValue);
		final Float best = mBest.get(pBoardId);
		if (best == null || value > best) {
			mBest.put(pBoardId, value);
		}
	}

	public synchronized void show() {
		Log.d("ScoreCenter", "best scores " + mBest);
	}
}
