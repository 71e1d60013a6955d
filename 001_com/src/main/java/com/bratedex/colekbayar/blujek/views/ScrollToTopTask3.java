/*
 * Runnable posted by BidStatusCallback after stage 30 succeeds; it scrolls the fragment's scroll
 * view back to the top.
 */
package com.bratedex.colekbayar.blujek.views;

import android.widget.ScrollView;

class ScrollToTopTask3 implements Runnable {
    final BidStatusCallback parent;

    ScrollToTopTask3(BidStatusCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.scrollView.fullScroll(ScrollView.FOCUS_UP);
    }
}
