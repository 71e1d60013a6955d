/*
 * Handles the OK button of the location dialog by opening the system location source settings, so
 * the driver can turn on the providers that checkLocationServices requires.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsClickListener4 implements DialogInterface.OnClickListener {
    final RideDeliverFragment fragment;

    LocationSettingsClickListener4(RideDeliverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        fragment.startActivity(callGPSSettingIntent);
    }
}
