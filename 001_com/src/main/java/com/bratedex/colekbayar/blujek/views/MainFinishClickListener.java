/*
 * Dialog button handler that finishes MainActivity, whichever button it is attached to.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;

class MainFinishClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainFinishClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		activity.finish();
	}
}
