/*
 * Scrolls the fragment's scroll view to its top; bindViews posts it so it runs after layout.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class ScrollToTopRunnable3 implements Runnable {
    final RideDeliverFragment fragment;

    ScrollToTopRunnable3(RideDeliverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scrollView.fullScroll(View.FOCUS_UP);
    }
}
