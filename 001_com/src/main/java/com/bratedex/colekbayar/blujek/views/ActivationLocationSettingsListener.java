/*
 * Dialog button handler for the activation screen that opens the system location source settings,
 * where location providers such as GPS can be switched on; the dialog and button id are ignored.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class ActivationLocationSettingsListener implements DialogInterface.OnClickListener {

    final ActivationActivity activity;

    ActivationLocationSettingsListener(ActivationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent gpsOptionsIntent = new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(gpsOptionsIntent);
    }
}
