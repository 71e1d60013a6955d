/*
 * Click handler that ignores the clicked view and calls the fragment's openImageViewer, always
 * passing 1.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class StepOneClickListener implements View.OnClickListener {
    final OrderDetailFragment2 fragment;

    StepOneClickListener(OrderDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openImageViewer(1);
    }
}
