/*
 * Dialog button handler that finishes the splash activity when pressed.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;

class OkExitListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    OkExitListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
