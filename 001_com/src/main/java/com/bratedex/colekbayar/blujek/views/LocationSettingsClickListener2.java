/*
 * Dialog button handler that opens the system location-source settings screen so the user can turn
 * location on; which button was pressed is ignored.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;
import android.content.Intent;

class LocationSettingsClickListener2 implements DialogInterface.OnClickListener {
	final DeliveryFragment fragment;

	LocationSettingsClickListener2(DeliveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent callGPSSettingIntent = new Intent(
				android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		fragment.startActivity(callGPSSettingIntent);
	}
}
