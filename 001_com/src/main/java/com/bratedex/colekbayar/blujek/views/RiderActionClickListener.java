/*
 * Click handler that dials the customer phone held on the finish activity, reading the number at
 * click time rather than when the listener is created.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class RiderActionClickListener implements View.OnClickListener {

    final FinishActivity activity;

    RiderActionClickListener(FinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialPhone(activity.customerPhone);
    }
}
