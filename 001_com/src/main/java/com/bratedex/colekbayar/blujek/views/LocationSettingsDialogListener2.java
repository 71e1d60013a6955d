/*
 * Dialog button handler that opens the system location settings screen from MainActivity, where
 * location services can be switched on.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;
import android.content.Intent;

class LocationSettingsDialogListener2 implements
		DialogInterface.OnClickListener {
	final MainActivity activity;

	LocationSettingsDialogListener2(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		Intent intent = new Intent(
				android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		activity.startActivity(intent);
	}
}
