/*
 * Runnable posted by StageUpdateCallback2 after a successful update to stage 30; it scrolls the
 * fragment's scroll view to the top.
 */
package com.bratedex.colekbayar.blujek.views;

import android.widget.ScrollView;

class ScrollTopAfterPickupStopRunnable implements Runnable {
	final StageUpdateCallback2 callback;

	ScrollTopAfterPickupStopRunnable(StageUpdateCallback2 callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.fragment.scrollView.fullScroll(ScrollView.FOCUS_UP);
	}
}
