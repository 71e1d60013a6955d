// Stand-in for the crash reporter (also called as com.a.a.a_2, com.reporting.logs/.errors.ErrorLogger): logs through android.util.Log.
package com.errorreport.logging;

import android.util.Log;

public final class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    public static void log(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void log(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
