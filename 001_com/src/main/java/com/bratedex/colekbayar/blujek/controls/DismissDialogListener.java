/*
 * Click handler that only dismisses the dialog; it is used for the plain warning dialog's OK
 * button.
 */
package com.bratedex.colekbayar.blujek.controls;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
