/*
 * Dialog button handler for the finish screen whose click calls openActivation, the same method
 * the stage callbacks call after a successful update.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;

class RetryDialogClickListener implements DialogInterface.OnClickListener {

    final FinishActivity activity;

    RetryDialogClickListener(FinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.openActivation();
    }
}
