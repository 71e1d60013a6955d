/*
 * Click handler that passes the fragment's customerPhone field to dialPhone.
 * SecondaryActionClickListener targets the same number.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class PrimaryActionClickListener implements View.OnClickListener {
    final DistributionDetailFragment fragment;

    PrimaryActionClickListener(DistributionDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.dialPhone(this.fragment.customerPhone);
    }
}
