/*
 * Static on/off switch around Log.d. Every overload funnels into log(String), which writes under
 * the tag "colek bayar" only while enabled is set. The other overloads prefix a tag or format a
 * throwable's stack trace.
 */
package com.bratedex.colekbayar.utilities.helpers;

import android.os.Environment;
import android.util.Log;

/**
 * this logger writes messages to Log.d() while it is enabled
 */
public class Logger {

	private static boolean enabled = true;

	public static void log(String message) {
		String dataStorage = Environment.getExternalStorageDirectory() + "/BluJek/";
		String filename = "log_blujek.txt";
        String path = dataStorage + filename;

        if (isEnabled()) {
            Log.d("colek bayar", message);
        }
	}

	public static void log(String tag, String message) {
		log(tag + ": " + message);
	}

	public static void log(Throwable e) {
		log(Log.getStackTraceString(e));
	}

	public static void setEnabled(boolean isEnabled) {
		enabled = isEnabled;
	}

	public static boolean isEnabled() {
		return enabled;
	}

}
