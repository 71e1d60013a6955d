/*
 * Dials the customer's number when the round call image is tapped, the same action as the call
 * icon, reading customerPhone at click time.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class CircleCallButtonClickListener implements View.OnClickListener {
    final RideDeliverFragment fragment;

    CircleCallButtonClickListener(RideDeliverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dialPhone(fragment.customerPhone);
    }
}
