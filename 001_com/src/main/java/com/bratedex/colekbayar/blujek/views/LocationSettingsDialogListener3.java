/*
 * OK-button handler for the prompt built by showLocationSettingsPrompt. It ignores which button
 * was pressed and starts the system location source settings screen from the fragment.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;
import android.content.Intent;

class LocationSettingsDialogListener3 implements DialogInterface.OnClickListener {
	final PickupDetailFragment fragment;
    LocationSettingsDialogListener3(PickupDetailFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override public void onClick(DialogInterface dialog, int which) {
    	Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
         fragment.startActivity(intent);
    }
}
