/*
 * Receives the server status after a submit check. At stage 21 it starts location updates and
 * submits stage 22 with the check-in coordinates and the request key. Any other status is saved
 * locally and passed to the fragment's handleStep.
 */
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
        // The status must be numeric text, because Integer.parseInt throws on anything else, null
        // included.
        int statusCode = Integer.parseInt(status);
        // Only 21 leads to a submission. For example, "21" sends "22", and StageResponseCallback
        // then handles the reply.
        if (statusCode == 21) {
            owner.owner.startLocationUpdates();
            owner.owner.progressText.setText(owner.owner.getString(R.string.contactingserver));
            owner.owner.submitStage(owner.owner.distributionId, owner.owner.distributionNo, "22",
                    owner.owner.outletDistributionId, owner.owner.distributionType, String.valueOf(owner.owner.checkInLatitude), String.valueOf(owner.owner.checkInLongitude), requestKey);
        } else {
            // For any other code, such as "22", the server status is saved locally and the screen
            // moves to that step.
            owner.owner.orderDatabase.updateStatus(owner.owner.distributionId, status);
            owner.owner.handleStep(statusCode);
        }
    }
}
