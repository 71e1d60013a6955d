/*
 * Handles the status returned for a confirmation click. A status of 30 re-checks GPS and network
 * and submits stage "31" with the check-in coordinates and the reference from the click. Any other
 * status is saved locally and the matching distribution screen is opened instead. The logic
 * mirrors BidResultHandler, one stage further on.
 */
package com.bratedex.colekbayar.blujek.views;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.DistributionStatusListener;

class ConfirmResultHandler implements DistributionStatusListener {
    final ConfirmClickListener2 parent;
    final String url;

    ConfirmResultHandler(ConfirmClickListener2 parent, String url) {
        this.parent = parent;
        this.url = url;
    }

    @Override
    public void onDistributionStatus(String distributionStatus) {
        // The string is compared as an int, so "030" also counts as 30.
        if (Integer.parseInt(distributionStatus) == 30) {
            parent.fragment.checkGpsAndNetwork();
            parent.fragment.progressBawahText.setText(
                    parent.fragment.getString(R.string.contactingserver));
            parent.fragment.submitDistributionStatus(
                    parent.fragment.distributionId,
                    parent.fragment.distributionNo,
                    "31",
                    parent.fragment.originPhone,
                    parent.fragment.distributionType,
                    String.valueOf(parent.fragment.checkInLatitude),
                    String.valueOf(parent.fragment.checkInLongitude),
                    url);
        }
        else {
            parent.fragment.distributionDatabase.updateStatus(parent.fragment.distributionId, distributionStatus);
            parent.fragment.openDistributionActivity(Integer.parseInt(distributionStatus));
        }
    }
}
