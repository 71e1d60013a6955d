/*
 * Dialog button handler for MainActivity that does nothing, so any dismissal is left to the dialog
 * itself.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;

class MainNoOpClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainNoOpClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int i) {

	}
}
