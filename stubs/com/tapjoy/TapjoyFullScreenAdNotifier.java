// Stands in for the Tapjoy SDK interface of the same name.
package com.tapjoy;

public interface TapjoyFullScreenAdNotifier {
	public void getFullScreenAdResponse();

	public void getFullScreenAdResponseFailed(int error);
}
