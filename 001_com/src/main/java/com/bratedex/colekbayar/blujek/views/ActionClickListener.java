/*
 * Click handler that makes the order detail fragment dial the phone number held in its originPhone
 * field.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final OrderDetailFragment activity;

    ActionClickListener(OrderDetailFragment activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialPhone(activity.originPhone);
    }
}
