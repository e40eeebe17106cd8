// Stands in for the Tapjoy SDK interface of the same name.
package com.tapjoy;

public interface TapjoyOffersNotifier {
	public void getOffersResponse();

	public void getOffersResponseFailed(String error);
}
