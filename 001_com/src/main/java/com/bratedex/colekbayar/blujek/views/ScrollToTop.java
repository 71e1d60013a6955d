/*
 * When run, scrolls the delivery fragment's scroll view back to the top. StatusCallback posts it
 * after a successful stage 40.
 */
package com.bratedex.colekbayar.blujek.views;

import android.widget.ScrollView;

class ScrollToTop implements Runnable {
    final StatusCallback callback;

    ScrollToTop(StatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.scrollView.fullScroll(ScrollView.FOCUS_UP);
    }
}
