package com.fenbenex.xephinh;

public final class BuildConfig {
	/**
	 * Debug mode
	 */
	public final static boolean DEBUG = true;

	public BuildConfig() {
	}
}
