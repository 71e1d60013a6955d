/*
 * Posted work that scrolls InstantOjekFragment's scroll view to its top. The fragment's scrollView
 * must exist when it runs.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

/**
 * Scrolls the details back to the top.
 */
class ScrollToTopRunnable4 implements Runnable {
    final InstantOjekFragment fragment;

    ScrollToTopRunnable4(InstantOjekFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scrollView.fullScroll(View.FOCUS_UP);
    }
}
