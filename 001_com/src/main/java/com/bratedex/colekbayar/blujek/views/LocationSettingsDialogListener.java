/*
 * Dialog button handler that opens the system location source settings screen from the courier
 * pickup fragment, whichever button was pressed.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsDialogListener implements DialogInterface.OnClickListener {
	final CourierPickupDetailFragment fragment;

	LocationSettingsDialogListener(CourierPickupDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		fragment.startActivity(intent);
	}
}
