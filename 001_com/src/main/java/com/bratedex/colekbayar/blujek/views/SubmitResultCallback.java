package com.bratedex.colekbayar.blujek.views;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.DistributionStatusListener;

class SubmitResultCallback implements DistributionStatusListener {
    final SubmitClickListener4 owner;
    final String requestKey;

    SubmitResultCallback(SubmitClickListener4 owner, String requestKey) {
        this.owner = owner;
        this.requestKey = requestKey;
    }

    @Override
    public void onDistributionStatus(String status) {
        // status must be an integer string, or NumberFormatException is thrown here.
        int statusCode = Integer.parseInt(status);
        // Only an order at stage 21 may move on to 22. Any other status is stored for the
        // distribution and drives the serve buttons.
        if (statusCode == 21) {
            owner.owner.dismissProgress();
            owner.owner.statusText.setText(owner.owner.getString(R.string.contactingserver));
            owner.owner.sendStage(owner.owner.distributionId, owner.owner.distributionNo, "22", "",
                    owner.owner.outletDistributionId, String.valueOf(owner.owner.orderType), String.valueOf(owner.owner.orderSequence), requestKey);
        } else {
            owner.owner.connectionError.saveError(owner.owner.distributionId, status);
            owner.owner.updateServeButtons(statusCode);
        }
    }
}
