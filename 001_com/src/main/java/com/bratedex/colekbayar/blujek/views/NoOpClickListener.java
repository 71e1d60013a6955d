/*
 * Dialog button handler for the courier bid screen whose click does nothing, so pressing it only
 * dismisses the dialog.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final CourierBidActivity activity;

    NoOpClickListener(CourierBidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing to do; the dialog just closes.
    }
}
