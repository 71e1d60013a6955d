/*
 * Click handler that ignores the clicked view and calls the owning fragment's dialPhone with its
 * orderNote field.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class AltOptionClickListener implements View.OnClickListener {
    final OrderDetailFragment2 fragment;

    AltOptionClickListener(OrderDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dialPhone(fragment.orderNote);
    }
}
