/*
 * Handles the outcome of a distribution fetch for one id. It ends the fragment's loading state on
 * every result, and loads the stored order onto the screen only when the result is true.
 */
package com.bratedex.colekbayar.blujek.views;

import com.bratedex.colekbayar.blujek.controls.BooleanCallback;

class DistributionLoadCallback implements BooleanCallback {
    final InstantOjekFragment pickup;
    final String distributionId;

    DistributionLoadCallback(InstantOjekFragment pickup, String distributionId) {
        this.pickup = pickup;
        this.distributionId = distributionId;
    }

    @Override
    public void onResult(boolean result) {
        pickup.setLoading(false);
        if (result) {
            pickup.loadDistribution(distributionId);
        }
    }
}
