package com.fenbenex.xephinh.leaderboard;

/**
 * Asks whether the device has submitted a score before; an unknown device gets the failure.
 */
public class CheckExistAdapter extends LeaderBoardRequest {
	private final CheckExistEventListener listener;

	public CheckExistAdapter(CheckExistEventListener listener) {
		this.listener = listener;
	}

	public void checkExist(String deviceId) {
		send("GET", "/checkExist", "deviceId", deviceId);
	}

	@Override
	void success(String result) {
		listener.onCheckExistEventSuccess(result);
	}

	@Override
	void failure(String message) {
		listener.onCheckExistEventFailure(message);
	}
}
