// Stands in for the Tapjoy SDK interface of the same name.
package com.tapjoy;

public interface TapjoyEarnedPointsNotifier {
	public void earnedTapPoints(int amount);
}
