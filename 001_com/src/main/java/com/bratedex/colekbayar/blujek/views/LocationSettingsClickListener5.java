/*
 * Dialog button handler that sends the driver to the system location settings screen; it ignores
 * the dialog and which button was pressed.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system location source settings.
 */
class LocationSettingsClickListener5 implements DialogInterface.OnClickListener {
    final InstantOjekFragment fragment;

    LocationSettingsClickListener5(InstantOjekFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Started from the fragment, so the fragment must still be attached to an activity.
        fragment.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
