/*
 * OK-button handler of the bid success screen; it calls openOrder, which starts the order screen
 * and notifies the host activity.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class OkClickListener3 implements View.OnClickListener {
    final BiddingSuccessFragment4 fragment;

    OkClickListener3(BiddingSuccessFragment4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openOrder();
    }
}
