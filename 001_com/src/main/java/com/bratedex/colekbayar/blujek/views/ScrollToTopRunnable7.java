/*
 * Runnable that scrolls the distribution fragment's scroll view to the top when run.
 */
package com.bratedex.colekbayar.blujek.views;

import android.widget.ScrollView;

class ScrollToTopRunnable7 implements Runnable {
    final DistributionFragment owner;

    ScrollToTopRunnable7(DistributionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.scrollView.fullScroll(ScrollView.FOCUS_UP);
    }
}
