/*
 * Reports whether the GPS location provider is switched on in the secure settings, returning false
 * if the lookup throws.
 */
package com.bratedex.colekbayar.utilities.helpers;

import android.content.ContentResolver;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;

public class LocationSettingsChecker {

	public static boolean isGpsEnabled(Context context) {
		boolean gps_enabled = false;
		boolean network_enabled = false;

		try {
			ContentResolver contentResolver = context.getContentResolver();
			// Any exception leaves gps_enabled at its initial false, so a failed lookup reads as
			// disabled.
			gps_enabled = Settings.Secure.isLocationProviderEnabled(contentResolver, LocationManager.GPS_PROVIDER);
			network_enabled = Settings.Secure.isLocationProviderEnabled(contentResolver, LocationManager.NETWORK_PROVIDER);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return gps_enabled;
	}
}
