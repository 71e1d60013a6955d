/*
 * Posted from bindViews; when the queued task runs on the UI thread, the detail ScrollView jumps
 * to its top with FOCUS_UP.
 */
package com.bratedex.colekbayar.blujek.views;

import android.widget.ScrollView;

class ScrollToTopTask implements Runnable {
    final OrderDetailFragment fragment;

    ScrollToTopTask(OrderDetailFragment orderDetailFragment) {
        this.fragment = orderDetailFragment;
    }

    @Override
    public void run() {
        fragment.scrollView.fullScroll(ScrollView.FOCUS_UP);
    }
}
