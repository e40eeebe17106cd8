package com.fenbenex.xephinh.leaderboard;

/**
 * Gets the leaderboard, or a message for the player. Called on a worker thread.
 */
public interface GetLeaderBoardEventListener {
	public void onGetLeaderBoardSuccess(String resultString);

	public void onGetLeaderBoardFailure(String resultString);
}
