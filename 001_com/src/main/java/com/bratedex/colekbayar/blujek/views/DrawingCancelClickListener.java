/*
 * Dialog button handler that holds a DrawingActivity but takes no action of its own when clicked.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;

class DrawingCancelClickListener implements DialogInterface.OnClickListener {

    final DrawingActivity activity;
    DrawingCancelClickListener(DrawingActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Do Nothing
    }
}
