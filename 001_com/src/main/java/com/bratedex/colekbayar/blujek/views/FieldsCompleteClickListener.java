/*
 * Click handler that opens maps at the origin address, acting only when all four origin and
 * destination coordinate strings are non-empty; a null or empty value makes the click a no-op.
 */
package com.bratedex.colekbayar.blujek.views;

import android.text.TextUtils;
import android.view.View;

class FieldsCompleteClickListener implements View.OnClickListener {

    final OrderDetailFragment activity;

    FieldsCompleteClickListener(OrderDetailFragment activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.originLatitude) && !TextUtils.isEmpty(activity.originLongitude) && !TextUtils.isEmpty(activity.destinationLatitude) && !TextUtils.isEmpty(activity.destinationLongitude)){
            activity.openMaps(activity.originAddress);
        }
    }
}
