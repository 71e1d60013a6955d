/*
 * Runs on the UI thread to set OjekBidActivity's progress text to the contacting-server string,
 * reaching the activity through the location listener.
 */
package com.bratedex.colekbayar.blujek.views;

import com.bratedex.colekbayar.R;

class ShowContactingRunnable implements Runnable {
	final OjekBidLocationListener listener;

	ShowContactingRunnable(OjekBidLocationListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.progressView.setText(listener.activity
				.getString(R.string.contactingserver));
	}
}
