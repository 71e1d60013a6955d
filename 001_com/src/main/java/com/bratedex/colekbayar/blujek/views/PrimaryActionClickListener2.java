/*
 * Click handler that calls the customer through the fragment's dialPhone, passing the fragment's
 * customerPhone.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class PrimaryActionClickListener2 implements View.OnClickListener {
    final DistributionFragment owner;

    PrimaryActionClickListener2(DistributionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialPhone(owner.customerPhone);
    }
}
