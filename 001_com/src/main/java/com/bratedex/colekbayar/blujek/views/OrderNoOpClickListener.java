/*
 * Dialog button handler for OrderActivity that does nothing, so any dismissal is left to the
 * dialog itself.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;

class OrderNoOpClickListener implements DialogInterface.OnClickListener {
	final OrderActivity activity;

	OrderNoOpClickListener(OrderActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int i) {
	}
}
