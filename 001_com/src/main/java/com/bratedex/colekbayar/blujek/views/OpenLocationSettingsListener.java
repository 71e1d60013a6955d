/*
 * Dialog button listener that opens the system location-source settings screen so the user can
 * turn location services on.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;
import android.content.Intent;

class OpenLocationSettingsListener
        implements DialogInterface.OnClickListener {
    final ShopBidActivity activity;

    OpenLocationSettingsListener(ShopBidActivity shopbidactivity)
    {
        activity = shopbidactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // The action string is the one behind Settings.ACTION_LOCATION_SOURCE_SETTINGS.
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        activity.startActivity(intent);
    }
}
