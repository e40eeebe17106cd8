package com.fenbenex.xephinh.leaderboard;

/**
 * Fetches a game's leaderboard as the device sees it: a JSON array of name, score, me and stt,
 * the top ten plus the device's own row when it is lower.
 */
public class GetLeaderBoardAdapter extends LeaderBoardRequest {
	private final GetLeaderBoardEventListener listener;

	public GetLeaderBoardAdapter(GetLeaderBoardEventListener listener) {
		this.listener = listener;
	}

	public void getLeaderBoard(String gameId, String deviceId) {
		send("GET", "/getLeaderBoard", "gameId", gameId, "deviceId", deviceId);
	}

	@Override
	void success(String result) {
		listener.onGetLeaderBoardSuccess(result);
	}

	@Override
	void failure(String message) {
		listener.onGetLeaderBoardFailure(message);
	}
}
