/*
 * Starts navigation to the destination address when the destination map panel is tapped.
 */
package com.bratedex.colekbayar.blujek.views;

import android.text.TextUtils;
import android.view.View;

class DestinationMapClickListener implements View.OnClickListener {
    final RideDeliverFragment fragment;

    DestinationMapClickListener(RideDeliverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // All four coordinates must be non-empty even though only the address text is used; if any
        // is null or empty the tap does nothing.
        if (!(TextUtils.isEmpty(fragment.originLatitude) || TextUtils.isEmpty(fragment.originLongitude) || TextUtils.isEmpty(fragment.destinationLatitude) || TextUtils.isEmpty(fragment.destinationLongitude))) {
            fragment.openMaps(fragment.destinationAddress);
        }
    }
}
