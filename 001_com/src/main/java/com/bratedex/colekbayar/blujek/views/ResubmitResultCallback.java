/*
 * Receives the server status after a resubmit check. When the distribution is at stage 22, it
 * starts location updates and submits stage 23 with the check-in coordinates and the request key.
 * Any other status is saved locally and passed to the fragment's handleStep.
 */
package com.bratedex.colekbayar.blujek.views;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.DistributionStatusListener;

class ResubmitResultCallback implements DistributionStatusListener {
    final ResubmitClickListener owner;
    final String requestKey;

    ResubmitResultCallback(ResubmitClickListener owner, String requestKey) {
        this.owner = owner;
        this.requestKey = requestKey;
    }

    @Override
    public void onDistributionStatus(String status) {
        // The status must be numeric text, because Integer.parseInt throws on anything else, null
        // included.
        int statusCode = Integer.parseInt(status);
        // Only 22 leads to a submission. For example, "22" sends "23" to the server.
        if (statusCode == 22) {
            owner.owner.startLocationUpdates();
            owner.owner.progressText.setText(owner.owner.getString(R.string.contactingserver));
            owner.owner.submitStage(owner.owner.distributionId, owner.owner.distributionNo, "23",
                    owner.owner.outletDistributionId, owner.owner.distributionType, String.valueOf(owner.owner.checkInLatitude), String.valueOf(owner.owner.checkInLongitude), requestKey);
        } else {
            // For any other code, such as "23", the local record is brought in line with the
            // server before the screen is redrawn for that step.
            owner.owner.orderDatabase.updateStatus(owner.owner.distributionId, status);
            owner.owner.handleStep(statusCode);
        }
    }
}
