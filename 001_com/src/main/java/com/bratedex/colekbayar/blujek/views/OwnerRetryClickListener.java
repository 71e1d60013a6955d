/*
 * Click handler that calls owner.dialPhone with customerPhone, read from the fragment at each
 * click.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class OwnerRetryClickListener implements View.OnClickListener {
    final DeliverDetailFragment owner;

    OwnerRetryClickListener(DeliverDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialPhone(owner.customerPhone);
    }
}
