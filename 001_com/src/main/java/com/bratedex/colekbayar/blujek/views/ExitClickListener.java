/*
 * Dialog button handler for the splash screen that finishes the activity when the button it is
 * attached to is pressed.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    ExitClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
