package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * OK of the "version deprecated" dialog: opens this app's store page so it can be updated, and
 * closes the activation screen.
 */
class UpdateClickListener implements DialogInterface.OnClickListener {
    final ActivationActivity activity;

    UpdateClickListener(ActivationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
        activity.finish();
    }
}
