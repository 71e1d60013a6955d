/*
 * Click handler for the success screen's OK button that delegates to
 * BiddingSuccessFragment.openActivation.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class SuccessOkClickListener implements View.OnClickListener {

    final BiddingSuccessFragment fragment;

    SuccessOkClickListener(BiddingSuccessFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openActivation();
    }
}
