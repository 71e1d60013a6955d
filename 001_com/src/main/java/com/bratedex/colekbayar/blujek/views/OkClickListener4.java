/*
 * Forwards a click on the success screen's OK button to SuccessFragment.openActivation.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class OkClickListener4 implements View.OnClickListener {
    final SuccessFragment fragment;

    OkClickListener4(SuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openActivation();
    }
}
