/*
 * Click handler that asks the order detail fragment to dial, passing the fragment's status field
 * as the number.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final OrderDetailFragment activity;

    RetryClickListener(OrderDetailFragment activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialPhone(activity.status);
    }
}
