package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class EndCallClickListener implements View.OnClickListener {
	final EndCallActivity activity;

	EndCallClickListener(EndCallActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Closes the overlay; the call itself goes on in the dialer.
		activity.finishCall();
	}
}
