/*
 * Click handler that opens navigation to the origin address once all four route coordinates are
 * present.
 */
package com.bratedex.colekbayar.blujek.views;

import android.text.TextUtils;
import android.view.View;

class ValidateClickListener implements View.OnClickListener {
    final DistributionFragment owner;

    ValidateClickListener(DistributionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // If any of the origin or destination latitude and longitude strings is null or empty, the
        // click is ignored.
        if (TextUtils.isEmpty(owner.originLatitude) || TextUtils.isEmpty(owner.originLongitude) ||
                TextUtils.isEmpty(owner.destinationLatitude) || TextUtils.isEmpty(owner.destinationLongitude))
            return;

        owner.openNavigation(owner.originAddress);
    }
}
