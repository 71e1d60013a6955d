/*
 * Scrolls OjekBidActivity's scroll view all the way to the top, since FOCUS_UP selects the upward
 * direction.
 */
package com.bratedex.colekbayar.blujek.views;

import android.widget.ScrollView;

class ScrollDownRunnable implements Runnable {
final OjekBidActivity activity;
	
	ScrollDownRunnable(OjekBidActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		activity.scrollView.fullScroll(ScrollView.FOCUS_UP);
	}
}
