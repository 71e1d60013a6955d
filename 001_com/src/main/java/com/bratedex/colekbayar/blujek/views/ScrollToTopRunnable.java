/*
 * Runnable that scrolls the fragment's scroll view to the top, for posting to that view's message
 * queue.
 */
package com.bratedex.colekbayar.blujek.views;

import android.widget.ScrollView;

class ScrollToTopRunnable implements Runnable {
	final DeliveryFragment fragment;

	ScrollToTopRunnable(DeliveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.scrollView.fullScroll(ScrollView.FOCUS_UP);
	}
}
