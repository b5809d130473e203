/*
 * Stand-in for Google Analytics v3's Log (not served on Maven Central): writes to android.util.Log.
 */
package com.google.analytics.tracking.android;

public class Log {

	public static void i(String msg) {
		android.util.Log.i("GAV3", String.valueOf(msg));
	}
}
