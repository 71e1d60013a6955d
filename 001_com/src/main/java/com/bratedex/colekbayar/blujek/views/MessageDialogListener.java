package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class MessageDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MessageDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		// Opens this app's store page so the driver can update; the main screen closes.
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		activity.finish();
	}
}
