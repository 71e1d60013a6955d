package com.bratedex.colekbayar.utilities.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * True when the active network is connected. The screens ask under three names.
 */
public class NetworkUtils {

	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isNetworkAvailable(Context context) {
		return isConnected(context);
	}

	public static boolean isOnline(Context context) {
		return isConnected(context);
	}

}
