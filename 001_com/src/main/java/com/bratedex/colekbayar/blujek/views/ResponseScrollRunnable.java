/*
 * Runnable that scrolls the distribution fragment's scroll view back to the top. It reaches the
 * view through the stage callback's owner.
 */
package com.bratedex.colekbayar.blujek.views;

import android.widget.ScrollView;

class ResponseScrollRunnable implements Runnable {
    final StageResponseCallback stageCallback;

    ResponseScrollRunnable(StageResponseCallback stageCallback) {
        this.stageCallback = stageCallback;
    }

    @Override
    public void run() {
        // Posted to the view's queue, so the scroll runs after the layout has been updated.
        stageCallback.owner.scrollView.fullScroll(ScrollView.FOCUS_UP);
    }
}
