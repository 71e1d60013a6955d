/*
 * Click handler for the destination call row; each tap passes the fragment's current
 * destinationPhone field to OrderDetailFragment.dialPhone, which places the call.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class DialDestinationListener implements View.OnClickListener {
    final OrderDetailFragment fragment;

    DialDestinationListener(OrderDetailFragment orderDetailFragment) {
        this.fragment = orderDetailFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dialPhone(fragment.destinationPhone);
    }
}
