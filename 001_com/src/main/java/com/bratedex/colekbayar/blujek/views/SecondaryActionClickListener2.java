/*
 * Click handler that calls the customer through the fragment's dialPhone, the same way as the
 * primary action.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class SecondaryActionClickListener2 implements View.OnClickListener {
    final DistributionFragment owner;

    SecondaryActionClickListener2(DistributionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialPhone(owner.customerPhone);
    }
}
