/*
 * Dials the customer's number through the fragment when the call icon is tapped, reading
 * customerPhone at click time.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class CallButtonClickListener implements View.OnClickListener {
    final RideDeliverFragment fragment;

    CallButtonClickListener(RideDeliverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dialPhone(fragment.customerPhone);
    }
}
