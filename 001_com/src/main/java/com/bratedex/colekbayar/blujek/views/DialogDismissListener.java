/*
 * Click handler for an SMSTokenActivity dialog. onClick does nothing, so the button only closes
 * the dialog as it normally would.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    private final SMSTokenActivity owner;

    DialogDismissListener(final SMSTokenActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {

    }
}
