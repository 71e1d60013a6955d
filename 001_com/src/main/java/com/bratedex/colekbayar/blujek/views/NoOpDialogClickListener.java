/*
 * Dialog button handler for the finish screen whose onClick body is empty, so a click runs no
 * action from this class.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    final FinishActivity activity;

    NoOpDialogClickListener(FinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

    }
}
