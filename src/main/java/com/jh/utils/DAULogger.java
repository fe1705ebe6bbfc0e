/*
 * The DAU framework's log, under one tag.
 */
package com.jh.utils;

import android.util.Log;

public class DAULogger {

	private static final String TAG = "DAU";

	public static void LogE(String msg) {
		Log.e(TAG, msg);
	}

	public static void LogDByDebug(String msg) {
		Log.d(TAG, msg);
	}
}
