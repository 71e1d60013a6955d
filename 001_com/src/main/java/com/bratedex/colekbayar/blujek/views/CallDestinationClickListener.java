/*
 * Click handler for the destination call area: it dials the destination phone number that its
 * fragment currently holds.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class CallDestinationClickListener implements View.OnClickListener {
    final DistributionDetailFragment fragment;
    CallDestinationClickListener(DistributionDetailFragment dest) {
        fragment = dest;
    }
    @Override
    public void onClick(View v) {
        fragment.dialPhone(fragment.destinationPhone);
    }
}
