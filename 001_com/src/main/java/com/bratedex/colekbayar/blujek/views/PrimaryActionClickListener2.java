package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class PrimaryActionClickListener2 implements View.OnClickListener {
    final OrderScreen owner;

    PrimaryActionClickListener2(OrderScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Runs the action for whatever actionTarget holds at click time.
        owner.performAction(owner.actionTarget);
    }
}
