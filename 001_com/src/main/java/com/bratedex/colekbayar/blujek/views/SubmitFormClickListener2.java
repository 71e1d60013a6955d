/*
 * Click handler that opens map navigation to the origin address only when all four origin and
 * destination coordinate strings are non-empty; otherwise the click does nothing.
 */
package com.bratedex.colekbayar.blujek.views;

import android.text.TextUtils;
import android.view.View;

class SubmitFormClickListener2 implements View.OnClickListener {
    final DistributionDetailFragment2 fragment;

    SubmitFormClickListener2(DistributionDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(fragment.originLatitude) && !TextUtils.isEmpty(fragment.originLongitude) && !TextUtils.isEmpty(fragment.destinationLatitude) && !TextUtils.isEmpty(fragment.destinationLongitude)) {
            fragment.openMapNavigation(fragment.originAddress);
        }
    }
}
