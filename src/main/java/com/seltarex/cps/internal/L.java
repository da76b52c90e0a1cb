/*
 * Static helpers that write error-level messages to the Android log under one fixed tag, with or
 * without a throwable.
 */
package com.seltarex.cps.internal;

import android.util.Log;

public class L {
	private static final String LOG_TAG = "Cps";

	public static final void e(String msg) {
		Log.e(L.LOG_TAG, msg);
	}

	public static final void e(String msg, Throwable t) {
		Log.e(L.LOG_TAG, msg, t);
	}
	
	public static final void e(Throwable t) {
		Log.e(L.LOG_TAG, t.getMessage(), t);
	}
}
