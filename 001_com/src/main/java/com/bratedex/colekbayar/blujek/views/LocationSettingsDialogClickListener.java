/*
 * Dialog button handler for the finish screen that opens the system location source settings,
 * where providers such as GPS can be switched on; dialog and id are ignored.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsDialogClickListener implements DialogInterface.OnClickListener {

    final FinishActivity activity;

    LocationSettingsDialogClickListener(FinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent gpsOptionsIntent = new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(gpsOptionsIntent);
    }
}
