package com.fenbenex.xephinh.leaderboard;

/**
 * Told whether the server knows the device. Called on a worker thread.
 */
public interface CheckExistEventListener {
	public void onCheckExistEventSuccess(String resultString);

	public void onCheckExistEventFailure(String resultString);
}
