/*
 * Click handler that dials the fragment's customerPhone through dialPhone. This is the same target
 * PrimaryActionClickListener uses, so either bound button calls the same number.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class SecondaryActionClickListener implements View.OnClickListener {
    final DistributionDetailFragment fragment;

    SecondaryActionClickListener(DistributionDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.dialPhone(this.fragment.customerPhone);
    }
}
