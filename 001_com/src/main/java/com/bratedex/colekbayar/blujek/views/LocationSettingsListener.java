/*
 * Dialog button handler that opens the system location source settings screen from the order
 * detail fragment, ignoring which button index was passed.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;
import android.content.Intent;

class LocationSettingsListener implements DialogInterface.OnClickListener {

    final OrderDetailFragment activity;

    LocationSettingsListener(OrderDetailFragment activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        activity.startActivity(intent);
    }
}
