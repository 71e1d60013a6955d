/*
 * Runnable that scrolls the bid activity's scroll view to the top; fullScroll with FOCUS_UP jumps
 * to the top edge.
 */
package com.bratedex.colekbayar.blujek.views;

import android.widget.ScrollView;

class ScrollToTopRunnable9 implements Runnable {
    final CourierBidActivity activity;

    ScrollToTopRunnable9(CourierBidActivity activity) {
        this.activity = activity;

    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(ScrollView.FOCUS_UP);
    }
}
