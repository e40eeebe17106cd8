package com.fenbenex.xephinh.leaderboard;

/**
 * Stores a score; the server keeps the device's best and the name of its first submission.
 * Success gets the leaderboard as the device sees it.
 */
public class SubmitScoreAdapter extends LeaderBoardRequest {
	private final SubmitScoreEventListener listener;

	public SubmitScoreAdapter(SubmitScoreEventListener listener) {
		this.listener = listener;
	}

	public void submitScore(String deviceId, String gameId, String score, String name) {
		send("POST", "/submitScore", "deviceId", deviceId, "gameId", gameId, "score", score, "name", name);
	}

	@Override
	void success(String result) {
		listener.onSubmitScoreSucess(result);
	}

	@Override
	void failure(String message) {
		listener.onSubmitScoreFailure(message);
	}
}
