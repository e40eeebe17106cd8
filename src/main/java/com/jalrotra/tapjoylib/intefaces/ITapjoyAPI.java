/*
 * Requests an earned amount by callback, shows a full-screen ad, and reports initialization.
 */
package com.jalrotra.tapjoylib.intefaces;

public interface ITapjoyAPI {
	public void requestTapjoyEarned(TabjoyEarnedNotify callback);

	public void showFullScreenAd(Runnable success, Runnable failure);

	public boolean isInitSuccess();
}
