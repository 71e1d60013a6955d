/*
 * Dialog button handler for OjekBidActivity that does nothing, so any dismissal is left to the
 * dialog itself.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;

class OjekBidNoOpClickListener implements DialogInterface.OnClickListener {
	final OjekBidActivity activity;

	OjekBidNoOpClickListener(OjekBidActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int i) {
	}
}
