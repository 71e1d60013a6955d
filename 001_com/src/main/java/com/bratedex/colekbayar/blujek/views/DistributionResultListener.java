package com.bratedex.colekbayar.blujek.views;

import com.bratedex.colekbayar.blujek.controls.BooleanCallback;

class DistributionResultListener implements BooleanCallback {
    final OrderScreen owner;
    final String distributionId;

    DistributionResultListener(OrderScreen owner, String distributionId) {
        this.owner = owner;
        this.distributionId = distributionId;
    }

    @Override
    public void onResult(boolean result) {
        // Progress is hidden on either result. The distribution is opened only when the result is
        // true.
        owner.showProgress(false);
        if (result)
            owner.onDistributionSelected(distributionId);
    }
}
