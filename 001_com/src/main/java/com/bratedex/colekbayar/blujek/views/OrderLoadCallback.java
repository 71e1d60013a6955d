/*
 * Result handler for the first fetch started in onCreateView: it always ends the loading state
 * and, on success, renders the stored job for the captured id.
 */
package com.bratedex.colekbayar.blujek.views;

import com.bratedex.colekbayar.blujek.controls.BooleanCallback;

class OrderLoadCallback implements BooleanCallback {
    OrderLoadCallback(DeliveryFragment deliveryFragment,
                      String distributionId) {
        this.fragment = deliveryFragment;
        this.distributionId = distributionId;
    }

    @Override
    public void onResult(boolean result) {
        fragment.showLoading(false);
        if (result) {

            fragment.loadDistribution(distributionId);
        }
    }

    final String distributionId;
    final DeliveryFragment fragment;
}
