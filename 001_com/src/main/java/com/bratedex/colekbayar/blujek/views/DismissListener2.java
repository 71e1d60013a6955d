/*
 * Dialog click handler with an empty body; pressing its button runs no code beyond the dialog's
 * own default handling.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;

class DismissListener2 implements DialogInterface.OnClickListener {
    final DistributionDetailFragment2 fragment;

    DismissListener2(DistributionDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        //masih kosong
    }
}
