/*
 * UI-thread task that switches OjekBidActivity between processing and idle. While loading, it
 * records "isProcessing" in PreferenceStore, shows the loading layout, hides both the accept and
 * cancel buttons, and blocks touch input. Passing false reverses every one of these.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;
import android.view.WindowManager;

import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

class ProcessingStateRunnable implements Runnable {
	final OjekBidActivity activity;
	final boolean loading;

	ProcessingStateRunnable(OjekBidActivity activity, boolean loading) {
		this.activity = activity;
		this.loading = loading;
	}

	public void run() {
		// The flag is stored as the string "true" or "false", not as a boolean.
		PreferenceStore.putString("isProcessing", loading ? "true" : "false",
				activity);
		activity.loadingLayout
				.setVisibility(loading ? View.VISIBLE : View.GONE);
		activity.acceptButton.setVisibility(loading ? View.GONE
				: View.VISIBLE);
		activity.cancelButton.setVisibility(!loading ? View.VISIBLE
				: View.GONE);
		// Block touch input on the window while processing
		if (loading) {
			// FLAG_NOT_TOUCHABLE stops the window from receiving touches until clearFlags removes
			// it in the idle branch.
			activity.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		} else {
			activity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		}
	}
}
