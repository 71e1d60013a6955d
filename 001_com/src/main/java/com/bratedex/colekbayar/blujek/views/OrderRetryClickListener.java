/*
 * Dialog button handler that calls OrderActivity.onAction, whatever button index it receives.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;

class OrderRetryClickListener implements DialogInterface.OnClickListener {
	final OrderActivity activity;

	OrderRetryClickListener(OrderActivity activity) {
		this.activity = activity;
	}
	public void onClick(DialogInterface dialog, int which) {
		activity.onAction();
	}
}
