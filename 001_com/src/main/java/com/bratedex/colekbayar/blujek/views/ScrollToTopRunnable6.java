/*
 * Posted to the fragment's scroll view so that, once the view is laid out, it scrolls back to the
 * top.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class ScrollToTopRunnable6 implements Runnable {
    final DistributionDetailFragment fragment;
    ScrollToTopRunnable6(DistributionDetailFragment dest) {
        fragment = dest;
    }
    @Override
    public void run() {
        fragment.scrollView.fullScroll(View.FOCUS_UP);
    }
}
