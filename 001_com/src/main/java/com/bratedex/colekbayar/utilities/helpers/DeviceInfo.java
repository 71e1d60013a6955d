package com.bratedex.colekbayar.utilities.helpers;

import android.content.Context;
import android.provider.Settings;

/**
 * The phone's ANDROID_ID. Callers append it to an ApiConfig time stamp to make the deviceRefNo
 * of a stage update.
 */
public class DeviceInfo {

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

}
