/*
 * Dismisses the dialog on click and then finishes the activity it was shown in. The stored context
 * is cast to Activity, so any other kind of context throws ClassCastException.
 */
package com.bratedex.colekbayar.blujek.controls;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class DismissAndFinishListener implements DialogInterface.OnClickListener {
    final Context context;

    DismissAndFinishListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((Activity) context).finish();
    }
}
