/*
 * Dialog cancel handler that finishes MainActivity when the dialog is cancelled, for example with
 * the back key.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;

class MainFinishOnCancelListener implements
		android.content.DialogInterface.OnCancelListener {
	final MainActivity activity;

	MainFinishOnCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
