/*
 * Click handler that opens maps at the destination address, but only when all four origin and
 * destination coordinate strings are non-empty.
 */
package com.bratedex.colekbayar.blujek.views;

import android.text.TextUtils;
import android.view.View;

class AltFieldsCompleteClickListener implements View.OnClickListener {

    final OrderDetailFragment activity;

    AltFieldsCompleteClickListener(OrderDetailFragment activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty treats null and empty alike, so any missing coordinate makes the click
        // do nothing.
        if (!TextUtils.isEmpty(activity.originLatitude) && !TextUtils.isEmpty(activity.originLongitude) && !TextUtils.isEmpty(activity.destinationLatitude) && !TextUtils.isEmpty(activity.destinationLongitude)){
            activity.openMaps(activity.destinationAddress);
        }
    }
}
