/*
 * Click handler for the destination call row; it dials the destination phone number that
 * loadDistribution stored on the fragment.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class DestinationCallClickListener implements View.OnClickListener {
    DestinationCallClickListener(DeliveryFragment deliveryFragment) {
        this.fragment = deliveryFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dialPhone(fragment.destinationPhone);
    }

    final DeliveryFragment fragment;
}
