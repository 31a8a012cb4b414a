/*
 * Writes info, warning and error lines to Android's Log under the single tag FusionSDK.
 * String.valueOf turns a null message into the text "null".
 */
package com.oblelio.fusionsdk.util;

import android.util.Log;

public class JyLog {

	public static final String TAG = "FusionSDK";

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void w(String msg, Throwable tr) {
		Log.w(TAG, String.valueOf(msg), tr);
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void e(String msg, Throwable tr) {
		Log.e(TAG, String.valueOf(msg), tr);
	}
}
