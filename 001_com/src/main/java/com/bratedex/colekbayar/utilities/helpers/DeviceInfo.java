package com.bratedex.colekbayar.utilities.helpers;

import android.content.Context;
import android.provider.Settings;

/**
 * The phone's ANDROID_ID. Callers append it to an ApiConfig time stamp to make the deviceRefNo
 * of a stage update; the screens ask for it under several names.
 */
public class DeviceInfo {

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getDeviceInfo(Context context) {
		return getDeviceId(context);
	}

	public static String getDeviceRefNo(Context context) {
		return getDeviceId(context);
	}

	public static String getQueryParams(Context context) {
		return getDeviceId(context);
	}

	public static String getServerAddress(Context context) {
		return getDeviceId(context);
	}

	public static String getUrlSuffix(Context context) {
		return getDeviceId(context);
	}

}
