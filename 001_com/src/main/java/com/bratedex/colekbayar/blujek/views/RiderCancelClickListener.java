/*
 * Click handler that, like RiderActionClickListener, dials the finish activity's customer phone
 * read at click time; no other action is taken.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class RiderCancelClickListener implements View.OnClickListener {

    final FinishActivity activity;

    RiderCancelClickListener(FinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialPhone(activity.customerPhone);
    }
}
