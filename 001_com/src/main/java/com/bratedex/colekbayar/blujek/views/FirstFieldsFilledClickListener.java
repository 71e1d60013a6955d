/*
 * Click handler that opens navigation to the fragment's origin address. It does so only when all
 * four origin and destination coordinate strings are non-empty.
 */
package com.bratedex.colekbayar.blujek.views;

import android.text.TextUtils;
import android.view.View;

class FirstFieldsFilledClickListener implements View.OnClickListener {
    final DistributionDetailFragment fragment;

    FirstFieldsFilledClickListener(DistributionDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        // TextUtils.isEmpty treats null and zero length alike. A missing coordinate makes the tap
        // do nothing, and no message is shown.
        if(!TextUtils.isEmpty(this.fragment.originLatitude) && !TextUtils.isEmpty(this.fragment.originLongitude) && !TextUtils.isEmpty(this.fragment.destinationLatitude) && !TextUtils.isEmpty(this.fragment.destinationLongitude))
            this.fragment.openNavigation(this.fragment.originAddress);
    }
}
