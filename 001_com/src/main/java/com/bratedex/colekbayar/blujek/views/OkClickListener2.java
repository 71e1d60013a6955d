/*
 * Click handler for the success screen's OK button. It delegates to
 * SuccessBiddingFragment.goToActivation, which restarts the task at ActivationActivity.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class OkClickListener2 implements View.OnClickListener {
    final SuccessBiddingFragment fragment;

    OkClickListener2(SuccessBiddingFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.goToActivation();
    }
}
