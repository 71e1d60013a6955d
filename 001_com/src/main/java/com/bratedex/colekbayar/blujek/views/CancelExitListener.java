package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;

/**
 * Pairs with the exit buttons so that cancelling the dialog also closes the splash.
 */
class CancelExitListener implements DialogInterface.OnCancelListener {
    final SplashActivity activity;

    CancelExitListener(SplashActivity activity) {
        this.activity = activity;
    }

    //If the dialog is cancelled, we finish the activity
    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
