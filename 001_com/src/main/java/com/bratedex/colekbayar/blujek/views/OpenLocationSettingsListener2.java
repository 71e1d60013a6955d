/*
 * Dialog button handler that opens the system location settings screen from the detail fragment,
 * so location sources can be switched on.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenLocationSettingsListener2 implements DialogInterface.OnClickListener {
    final DistributionDetailFragment2 fragment;

    OpenLocationSettingsListener2(DistributionDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        fragment.startActivity(intent);
    }
}
