package com.bratedex.colekbayar.blujek.controls;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * A short toast. Some callers run on PubNub and other worker threads, so the toast is always
 * posted to the main thread.
 */
public class CustomToast {

	public static void showToast(final Context context, final String message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

}
