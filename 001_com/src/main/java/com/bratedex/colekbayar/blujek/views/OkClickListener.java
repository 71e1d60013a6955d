/*
 * Passes a click on the OK button to BiddingSuccessFragment3.openOrderScreen, which opens the
 * order screen and notifies the host.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class OkClickListener implements View.OnClickListener {

    private final BiddingSuccessFragment3 owner;

    OkClickListener(final BiddingSuccessFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        owner.openOrderScreen();
    }
}
