/*
 * Boolean callback that ends the fragment's loading state and, on success, reloads the
 * distribution it was created for. A false result only clears the spinner, so the screen keeps its
 * current data.
 */
package com.bratedex.colekbayar.blujek.views;

import com.bratedex.colekbayar.blujek.controls.BooleanCallback;

class DistributionResultListener implements BooleanCallback {
    final DistributionFragment owner;
    final String distributionId;

    DistributionResultListener(DistributionFragment owner, String distributionId) {
        this.owner = owner;
        this.distributionId = distributionId;
    }

    @Override
    public void onResult(boolean result) {
        // Loading is cleared before the reload so the flag is reset even when the result is false.
        owner.setLoading(false);
        if (result)
            owner.loadDistribution(distributionId);
    }
}
