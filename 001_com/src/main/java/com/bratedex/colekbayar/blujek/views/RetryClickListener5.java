/*
 * Click handler that calls the fragment's dialPhone with the fragment's bookingCode.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class RetryClickListener5 implements View.OnClickListener {
    final DistributionDetailFragment2 fragment;

    RetryClickListener5(DistributionDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dialPhone(fragment.bookingCode);
    }
}
