/*
 * Tests TapJoyMain under Robolectric against the TapjoyConnect stub, whose answers are posted to
 * the main Looper. Each callback appends its name to log, so one expected string checks both which
 * callbacks ran and their order; idle runs the posted tasks between steps. Fields of the SDK
 * instance are read by reflection to see what TapJoyMain set on it.
 */
package com.jalrotra.tapjoylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.os.Looper;

import com.jalrotra.tapjoylib.intefaces.TabjoyEarnedNotify;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyEarnedPointsNotifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TapJoyMainTest {

	Activity act = Robolectric.buildActivity(Activity.class).setup().get();

	StringBuilder log = new StringBuilder();

	/** Logs name, or "?" when run off the UI thread. */
	Runnable r(final String name) {
		return new Runnable() {
			public void run() {
				// A callback run on any other thread logs "?", which no expected string contains.
				log.append(Looper.myLooper() == Looper.getMainLooper() ? name : "?").append(' ');
			}
		};
	}

	TabjoyEarnedNotify earned = new TabjoyEarnedNotify() {
		public void earned(int amount) {
			r("earned" + amount).run();
		}

		public void error() {
			r("error").run();
		}
	};

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void connectSucceedsThenOffersAdAndEarnedPointsGetThrough() {
		TapJoyMain tj = new TapJoyMain("app", "key", r("ok"), r("fail"), act, "user7");
		idle();
		assertTrue(tj.isInitSuccess());
		TapjoyConnect sdk = TapjoyConnect.getTapjoyConnectInstance();
		assertEquals("user7", getField(sdk, "userId"));
		tj.showOffers(r("offers"), r("fail"));
		tj.showFullScreenAd(r("ad"), r("fail"));
		tj.requestTapjoyEarned(earned);
		idle();
		// Firing the notifier that TapJoyMain registered stands in for points earned later.
		TapjoyEarnedPointsNotifier kept = getField(sdk, "earnedPointsNotifier");
		kept.earnedTapPoints(5);
		idle();
		assertEquals("ok offers ad earned5 ", log.toString());
	}

	@Test
	public void beforeConnectCallsFailAndConnectWithoutKeyFails() {
		TapJoyMain tj = new TapJoyMain("app", null, r("ok"), r("fail"), act);
		tj.showOffers(r("offers"), r("noOffers"));
		tj.showFullScreenAd(r("ad"), r("noAd"));
		tj.requestTapjoyEarned(earned);
		tj.onPause();
		tj.onResume();
		idle();
		assertFalse(tj.isInitSuccess());
		// The offer, ad and earned failures come before "fail", so they are answered without
		// waiting for the connect result; onPause and onResume log nothing.
		assertEquals("noOffers noAd error fail ", log.toString());
	}
}
