/*
 * Dialog button handler that opens the system location settings from the courier bid activity,
 * whatever button index it receives.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsClickListener7 implements DialogInterface.OnClickListener {
    final CourierBidActivity activity;

    LocationSettingsClickListener7(CourierBidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This settings action shows the screen where the user can switch location providers on.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(intent);
    }
}
