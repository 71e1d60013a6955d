/*
 * Dialog button handler that opens the system location settings screen from the distribution
 * fragment. It ignores which button was pressed.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;
import android.content.Intent;

class LocationSettingsClickListener6 implements DialogInterface.OnClickListener {
    final DistributionFragment owner;

    LocationSettingsClickListener6(DistributionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uses the standard settings action so the user can turn location sources on. Nothing here
        // checks the result on return.
        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        owner.startActivity(intent);
    }
}
