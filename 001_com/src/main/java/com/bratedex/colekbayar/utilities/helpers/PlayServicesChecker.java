/*
 * Returns true only when Google Play services reports SUCCESS. Otherwise it logs either the
 * recoverable result code or that the device is unsupported, and returns false without prompting
 * the user.
 */
package com.bratedex.colekbayar.utilities.helpers;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class PlayServicesChecker {

	public static boolean isPlayServicesAvailable(Context context) {
		boolean result = false;
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				Logger.log("result code : " + resultCode);
			} else {
				Logger.log("This device is not supported.");
			}
		} else {
			result = true;
		}

		return result;
	}

}
