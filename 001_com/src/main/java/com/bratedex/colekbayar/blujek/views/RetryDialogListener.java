/*
 * Dialog button listener that retries by calling refresh on ShopBidActivity; the dialog and the
 * button index are ignored.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;

class RetryDialogListener
        implements DialogInterface.OnClickListener {
    final ShopBidActivity activity;

    RetryDialogListener(ShopBidActivity shopbidactivity)
    {
        activity = shopbidactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.refresh();
    }
}
