/*
 * Dialog button handler that finishes MainActivity and ignores both the dialog and the button
 * index it is given.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;

class MainFinishOnClickListener implements
		android.content.DialogInterface.OnClickListener {
	final MainActivity activity;

	MainFinishOnClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int i) {
		activity.finish();
	}
}
