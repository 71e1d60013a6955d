/*
 * Finishes the given splash activity whenever a dialog this listener is attached to is cancelled,
 * for example with the back key.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;

class SplashCancelListener implements DialogInterface.OnCancelListener {

    final SplashActivity activity;

    SplashCancelListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
