/*
 * Runnable that ServerStageCallback posts to scroll the fragment's scroll view to its top.
 */
package com.bratedex.colekbayar.blujek.views;

class ScrollToTopTask2 implements Runnable {
    final ServerStageCallback owner;

    ScrollToTopTask2(ServerStageCallback callback) {
        this.owner = callback;
    }

    public void run() {
        // 33 is View.FOCUS_UP, so fullScroll jumps to the top of the content.
        this.owner.fragment.scrollView.fullScroll(33);
    }
}
