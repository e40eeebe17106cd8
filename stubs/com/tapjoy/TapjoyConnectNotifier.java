// Stands in for the Tapjoy SDK interface of the same name.
package com.tapjoy;

public interface TapjoyConnectNotifier {
	public void connectSuccess();

	public void connectFail();
}
