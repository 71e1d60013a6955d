/*
 * Click handler that ignores the clicked view and asks the owning fragment to open its camera.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class CheckoutClickListener implements View.OnClickListener {
    final OrderDetailFragment2 fragment;

    CheckoutClickListener(OrderDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openCamera();
    }
}
