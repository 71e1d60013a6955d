/*
 * Dialog button handler that closes the courier bid screen through the activity's closeScreen,
 * whichever button was pressed.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;

class ReloadClickListener2 implements DialogInterface.OnClickListener {
    final CourierBidActivity activity;

    ReloadClickListener2(CourierBidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.closeScreen();
    }
}
