/*
 * Thin static wrappers that start or stop a service through the given Context, passing the intent
 * unchanged.
 */
package com.bratedex.colekbayar.utilities.helpers;

import android.content.Context;
import android.content.Intent;

public class ServiceController {

	public static void startService(Context from, Intent intent) {
		from.startService(intent);
	}

	public static void stopService(Context from, Intent intent) {
		from.stopService(intent);
	}

}
