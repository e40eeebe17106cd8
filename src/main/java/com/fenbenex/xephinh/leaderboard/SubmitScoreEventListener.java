package com.fenbenex.xephinh.leaderboard;

/**
 * Gets the leaderboard after a score is stored, or a message for the player. Called on a worker
 * thread.
 */
public interface SubmitScoreEventListener {
	public void onSubmitScoreSucess(String resultString);

	public void onSubmitScoreFailure(String resultString);
}
