/*
 * Posted by DistributionCallback after a stage-40 success; it scrolls the fragment's ScrollView
 * with fullScroll(33), the value of View.FOCUS_UP.
 */
package com.bratedex.colekbayar.blujek.views;

class ScrollToTopAfterUpdate implements Runnable {
    final DistributionCallback callback;

    ScrollToTopAfterUpdate(DistributionCallback distributionCallback) {
        this.callback = distributionCallback;
    }

    @Override
    public void run() {
        this.callback.fragment.scrollView.fullScroll(33);
    }
}
