/*
 * Click handler for the destination map row; it opens navigation to the destination address that
 * the fragment loaded.
 */
package com.bratedex.colekbayar.blujek.views;

import android.text.TextUtils;
import android.view.View;

class DestinationNavigateClickListener implements View.OnClickListener {
    DestinationNavigateClickListener(DeliveryFragment deliveryFragment) {
        this.fragment = deliveryFragment;
    }

    @Override
    public void onClick(View v) {

        // Navigation starts only when all four coordinate strings are non-empty, although only the
        // address is passed on; otherwise the tap does nothing.
        if (!TextUtils.isEmpty(fragment.originLatitude)
                && !TextUtils.isEmpty(fragment.originLongitude)
                && !TextUtils.isEmpty(fragment.destinationLatitude)
                && !TextUtils.isEmpty(fragment.destinationLongitude)) {

            fragment.openNavigation(fragment.destinationAddress);
        }
    }

    final DeliveryFragment fragment;
}
