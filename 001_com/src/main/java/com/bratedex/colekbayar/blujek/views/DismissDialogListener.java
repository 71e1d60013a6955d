/*
 * Dialog button listener that keeps the bid activity but does nothing on click beyond what the
 * dialog itself does.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ShopBidActivity activity;

    DismissDialogListener(ShopBidActivity shopbidactivity)
    {
        activity = shopbidactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
