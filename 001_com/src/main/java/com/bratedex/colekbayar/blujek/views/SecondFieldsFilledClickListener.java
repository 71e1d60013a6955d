/*
 * Click handler that opens navigation to the fragment's destination address. It does so only when
 * all four origin and destination coordinate strings are non-empty.
 */
package com.bratedex.colekbayar.blujek.views;

import android.text.TextUtils;
import android.view.View;

class SecondFieldsFilledClickListener implements View.OnClickListener {
    final DistributionDetailFragment fragment;

    SecondFieldsFilledClickListener(DistributionDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        // TextUtils.isEmpty rejects both null and zero-length values. If any coordinate is
        // missing, the tap is ignored silently.
        if(!TextUtils.isEmpty(this.fragment.originLatitude) && !TextUtils.isEmpty(this.fragment.originLongitude) && !TextUtils.isEmpty(this.fragment.destinationLatitude) && !TextUtils.isEmpty(this.fragment.destinationLongitude))
            this.fragment.openNavigation(this.fragment.destinationAddress);
    }
}
