/*
 * Forwards every tap to the fragment's openImageViewer with the fixed argument 1, whichever view
 * was tapped.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class StartClickListener implements View.OnClickListener {
    final DeliverDetailFragment fragment;

    StartClickListener(DeliverDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.openImageViewer(1);
    }
}
