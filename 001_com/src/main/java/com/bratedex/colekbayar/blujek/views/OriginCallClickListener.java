/*
 * Click handler for the origin call row; it dials the origin phone number that loadDistribution
 * stored on the fragment.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class OriginCallClickListener implements View.OnClickListener {
    OriginCallClickListener(DeliveryFragment deliveryFragment) {
        this.fragment = deliveryFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dialPhone(fragment.originPhone);
    }

    final DeliveryFragment fragment;
}
