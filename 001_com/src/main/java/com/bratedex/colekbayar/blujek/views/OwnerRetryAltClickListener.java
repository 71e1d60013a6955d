/*
 * Click handler that dials the owner fragment's customerPhone, reading the field at click time so
 * the current value is used.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class OwnerRetryAltClickListener implements View.OnClickListener {
    final DeliverDetailFragment owner;

    OwnerRetryAltClickListener(DeliverDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialPhone(owner.customerPhone);
    }

}
