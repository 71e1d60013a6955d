/*
 * Posted work that scrolls FinishActivity's scroll view to its top. scrollView must be set before
 * it runs.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

/**
 * Scrolls the details back to the top.
 */
class ScrollToTopRunnable2 implements Runnable {
    final FinishActivity activity;

    ScrollToTopRunnable2(FinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(View.FOCUS_UP);
    }
}
