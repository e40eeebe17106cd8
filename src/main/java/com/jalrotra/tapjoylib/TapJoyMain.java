/*
 * Wraps the Tapjoy SDK behind ITapjoyAPI. Both constructors start an asynchronous connect, and its
 * success callback sets mIsInitSuccess, optionally sends a user id and registers the earned-points
 * notifier. That flag gates offers, full-screen ads and point queries, and every result reaches
 * the app through act.runOnUiThread.
 */
package com.jalrotra.tapjoylib;

import android.app.Activity;
import android.util.Log;

import com.jalrotra.tapjoylib.intefaces.ITapjoyAPI;
import com.jalrotra.tapjoylib.intefaces.TabjoyEarnedNotify;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectNotifier;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyFullScreenAdNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoyOffersNotifier;

import java.util.Hashtable;

public class TapJoyMain implements ITapjoyAPI {

	String tapjoyAppID;
	String tapjoySecretKey;
	Activity act;

	/**
	 * Set only by the connect callbacks, so it stays false until the connection succeeds.
	 */
	private boolean mIsInitSuccess = false;

	boolean earnedPoints = false;

	/**
	 * Null until requestTapjoyEarned is called; both returnTapjoyEarned overloads do nothing while
	 * it is null.
	 */
	TabjoyEarnedNotify callbackEarnedPoints;

	public TapJoyMain(String appid, String keyscret, Runnable connectSuccess, Runnable connectFailure, Activity act) {
		initTapJoy(appid, keyscret, connectSuccess, connectFailure, act, null, false);
	}

	public TapJoyMain(String appid, String keyscret, Runnable connectSuccess, Runnable connectFailure, Activity act, String userId) {
		// Same as the first constructor, but it also sends userId to the server once connected.
		initTapJoy(appid, keyscret, connectSuccess, connectFailure, act, userId, true);
	}

	/**
	 * The overload with an amount reports points earned; the one with no arguments reports an
	 * error.
	 */
	private void returnTapjoyEarned(final int i) {
		if (callbackEarnedPoints != null) {
			act.runOnUiThread(new Runnable() {
				public void run() {
					callbackEarnedPoints.earned(i);
				}
			});
		}
	}

	private void returnTapjoyEarned() {
		if (callbackEarnedPoints != null) {
			act.runOnUiThread(new Runnable() {
				public void run() {
					callbackEarnedPoints.error();
				}
			});
		}

	}

	private void initTapJoy(String appid, String keyscret, final Runnable connectSuccess, final Runnable connectFailure, final Activity act, final String userId,
			final boolean mIsSetUserId) {
		this.tapjoyAppID = appid;
		this.tapjoySecretKey = keyscret;
		this.act = act;
		Hashtable<String, String> flags = new Hashtable<String, String>();
		// Turns on SDK logging for this connection.
		flags.put("enable_logging", "true");
		TapjoyConnect.requestTapjoyConnect(act, this.tapjoyAppID, this.tapjoySecretKey, flags, new TapjoyConnectNotifier() {
			public void connectSuccess() {
				mIsInitSuccess = true;
				if (mIsSetUserId) {
					// The user id is sent only after the connect succeeds, because it goes through
					// getTapjoyConnectInstance.
					setUserIdForTapjoyServer(userId);
				}
				if (connectSuccess != null) {
					act.runOnUiThread(connectSuccess);
				}
				// Earned amounts go to whichever callback is current when they arrive, so a
				// callback set later still receives them.
				TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(new TapjoyEarnedPointsNotifier() {

					@Override
					public void earnedTapPoints(final int amount) {
						Log.e("TapJoyMain", "amount: " + amount);
						returnTapjoyEarned(amount);
					}
				});
			}

			public void connectFail() {
				mIsInitSuccess = false;
				if (connectFailure != null) {
					act.runOnUiThread(connectFailure);
				}
			}
		});
	}

	private void setUserIdForTapjoyServer(final String userId) {
		TapjoyConnect.getTapjoyConnectInstance().setUserID(userId);
	}

	@Override
	public void requestTapjoyEarned(TabjoyEarnedNotify callback) {
		// Only one listener is kept at a time; a new request replaces the previous callback.
		callbackEarnedPoints = callback;
		getTapjoyPoints();
	}

	private void getTapjoyPoints() {
		// Without a connection the error is reported at once; a failed points query reports it
		// too.
		if (!mIsInitSuccess) {
			returnTapjoyEarned();
		} else {
			TapjoyConnect.getTapjoyConnectInstance().getTapPoints(new TapjoyNotifier() {
				@Override
				public void getUpdatePoints(String currencyName, int pointTotal) {
				}

				@Override
				public void getUpdatePointsFailed(String error) {
					returnTapjoyEarned();
				}
			});
		}
	}

	// Returns true when initialised; otherwise runs the failure callback, if any, and returns false.
	private boolean checkNotInitYet(Runnable failure) {
		if (!mIsInitSuccess) {
			if (failure != null) {
				act.runOnUiThread(failure);
			}
			return false;
		} else {
			return true;
		}
	}

	public void showOffers(final Runnable success, final Runnable failure) {
		// When not connected, only failure runs; otherwise the SDK's answer decides whether
		// success or failure runs.
		if (checkNotInitYet(failure)) {
			TapjoyConnect.getTapjoyConnectInstance().showOffers(new TapjoyOffersNotifier() {

				@Override
				public void getOffersResponse() {
					if (success != null) {
						act.runOnUiThread(success);
					}
				}

				@Override
				public void getOffersResponseFailed(String error) {
					if (failure != null) {
						act.runOnUiThread(failure);
					}
				}
			});
		}
	}

	@Override
	public void showFullScreenAd(final Runnable success, final Runnable failure) {
		if (checkNotInitYet(failure)) {
			TapjoyConnect.getTapjoyConnectInstance().getFullScreenAd(new TapjoyFullScreenAdNotifier() {

				@Override
				public void getFullScreenAdResponseFailed(int error) {
					if (failure != null) {
						act.runOnUiThread(failure);
					}
				}

				@Override
				public void getFullScreenAdResponse() {
					// The ad is shown only after the SDK reports it loaded, and success runs after
					// that.
					TapjoyConnect.getTapjoyConnectInstance().showFullScreenAd();
					if (success != null) {
						act.runOnUiThread(success);
					}
				}
			});
		}
	}

	@Override
	public boolean isInitSuccess() {
		return mIsInitSuccess;
	}

	public void onPause() {
		// appPause is skipped until the connection has succeeded.
		if (mIsInitSuccess) {
			TapjoyConnect.getTapjoyConnectInstance().appPause();
		}
	}

	public void onResume() {
		TapjoyConnect.getTapjoyConnectInstance().appResume();
	}

}
