package com.bratedex.colekbayar.blujek.views;

import android.text.TextUtils;
import android.view.View;

/**
 * Same four-field check as the first listener, but it navigates to destinationAddress.
 */
class SecondFieldsFilledClickListener implements View.OnClickListener {
    final DistributionDetailFragment fragment;

    SecondFieldsFilledClickListener(DistributionDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        if(!TextUtils.isEmpty(this.fragment.customerName) && !TextUtils.isEmpty(this.fragment.customerAddress) && !TextUtils.isEmpty(this.fragment.outletName) && !TextUtils.isEmpty(this.fragment.outletAddress))
            this.fragment.openNavigation(this.fragment.destinationAddress);
    }
}
