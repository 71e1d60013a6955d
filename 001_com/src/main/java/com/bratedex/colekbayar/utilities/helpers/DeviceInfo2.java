package com.bratedex.colekbayar.utilities.helpers;

import android.content.Context;

/**
 * The rider's token, sent as the tokenId field: the "md5" preference that LoginPINActivity makes
 * from the phone's identifiers. The screens ask for it under many names.
 */
public class DeviceInfo2 {

	public static String getTokenId(Context context) {
		return PreferenceStore.get("md5", context);
	}

	public static String getAccessToken(Context context) {
		return getTokenId(context);
	}

	public static String getAuthToken(Context context) {
		return getTokenId(context);
	}

	public static String getDeviceId(Context context) {
		return getTokenId(context);
	}

	public static String getDeviceIdentifier(Context context) {
		return getTokenId(context);
	}

	public static String getDeviceInfo(Context context) {
		return getTokenId(context);
	}

	public static String getDeviceName(Context context) {
		return getTokenId(context);
	}

	public static String getDeviceRef(Context context) {
		return getTokenId(context);
	}

	public static String getDeviceToken(Context context) {
		return getTokenId(context);
	}

	public static String getDriverId(Context context) {
		return getTokenId(context);
	}

	public static String getIdentifier(Context context) {
		return getTokenId(context);
	}

	public static String getToken(Context context) {
		return getTokenId(context);
	}

}
