/*
 * Dialog button handler that calls OjekBidActivity.finishTask, whatever button index it receives.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;

class OjekBidRetryClickListener implements DialogInterface.OnClickListener {
final OjekBidActivity activity;

	OjekBidRetryClickListener(OjekBidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finishTask();
	}
}
