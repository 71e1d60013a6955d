/*
 * Forwards every tap on its view to DeliverDetailFragment.openCamera, keeping only the fragment
 * reference.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class ReloadClickListener3 implements View.OnClickListener {
    final DeliverDetailFragment fragment;

    ReloadClickListener3(DeliverDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.openCamera();
    }
}
