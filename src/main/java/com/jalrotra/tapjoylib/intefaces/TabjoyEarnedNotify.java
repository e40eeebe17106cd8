/*
 * Callback that receives an earned amount, or an error instead.
 */
package com.jalrotra.tapjoylib.intefaces;

public interface TabjoyEarnedNotify {
	public void earned(int amount);

	public void error();
}
