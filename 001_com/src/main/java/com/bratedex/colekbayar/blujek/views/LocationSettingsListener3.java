/*
 * Dialog button handler that sends the user to the system location-source settings screen through
 * the fragment. It does this whichever button it is bound to.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;
import android.content.Intent;

class LocationSettingsListener3 implements DialogInterface.OnClickListener {
    final DistributionDetailFragment fragment;

    LocationSettingsListener3(DistributionDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        // This action string is the value of Settings.ACTION_LOCATION_SOURCE_SETTINGS.
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        this.fragment.startActivity(intent);
    }
}
