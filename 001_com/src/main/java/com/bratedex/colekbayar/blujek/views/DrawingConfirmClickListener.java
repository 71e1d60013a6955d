/*
 * Dialog button handler that calls onSignatureComplete on its DrawingActivity when clicked,
 * whichever button index it receives.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;

class DrawingConfirmClickListener implements DialogInterface.OnClickListener{

    final DrawingActivity activity;
    DrawingConfirmClickListener(DrawingActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.onSignatureComplete();
    }

}
