// Stands in for the Tapjoy SDK class of the same name: no server, answers come later on the main
// Looper, the points total is 0 and no offer is ever completed.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public class TapjoyConnect {

	private static TapjoyConnect instance;

	private final Handler handler = new Handler(Looper.getMainLooper());

	String userId;

	TapjoyEarnedPointsNotifier earnedPointsNotifier;

	public static void requestTapjoyConnect(Context context, final String appId, final String secretKey, Hashtable<String, String> flags,
			final TapjoyConnectNotifier notifier) {
		instance = new TapjoyConnect();
		instance.handler.post(new Runnable() {
			public void run() {
				if (appId != null && !appId.isEmpty() && secretKey != null && !secretKey.isEmpty()) {
					notifier.connectSuccess();
				} else {
					notifier.connectFail();
				}
			}
		});
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void setUserID(String userId) {
		this.userId = userId;
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
		earnedPointsNotifier = notifier;
	}

	public void getTapPoints(final TapjoyNotifier notifier) {
		handler.post(new Runnable() {
			public void run() {
				notifier.getUpdatePoints("points", 0);
			}
		});
	}

	public void showOffers(final TapjoyOffersNotifier notifier) {
		handler.post(new Runnable() {
			public void run() {
				notifier.getOffersResponse();
			}
		});
	}

	public void getFullScreenAd(final TapjoyFullScreenAdNotifier notifier) {
		handler.post(new Runnable() {
			public void run() {
				notifier.getFullScreenAdResponse();
			}
		});
	}

	/**
	 * Empty here, so nothing is displayed; in the Tapjoy SDK this call shows the full-screen ad
	 * loaded by getFullScreenAd.
	 */
	public void showFullScreenAd() {
	}

	public void appPause() {
	}

	public void appResume() {
	}
}
