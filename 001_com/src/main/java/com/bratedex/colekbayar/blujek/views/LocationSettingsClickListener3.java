/*
 * Dialog button handler that opens the system location settings screen from LoginPINActivity,
 * where location services can be switched on.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;
import android.content.Intent;

class LocationSettingsClickListener3 implements
        DialogInterface.OnClickListener {
	final LoginPINActivity activity;

	LocationSettingsClickListener3(LoginPINActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		Intent intent = new Intent(
				android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		activity.startActivity(intent);
	}
}
