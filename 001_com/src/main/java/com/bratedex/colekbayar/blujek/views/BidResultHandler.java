/*
 * Receives the distribution status fetched after a bid confirmation and either moves the
 * distribution forward or opens the screen for its current status. When the status parses to 23,
 * it re-checks GPS and network and submits stage "30" with the fragment's check-in coordinates and
 * the stored reference string. Any other status is written to the local database and that status's
 * screen is opened.
 */
package com.bratedex.colekbayar.blujek.views;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.DistributionStatusListener;

class BidResultHandler implements DistributionStatusListener {
    final ConfirmBidClickListener parent;
    final String url;

    BidResultHandler(ConfirmBidClickListener parent, String url) {
        this.parent = parent;
        this.url = url;
    }

    @Override
    public void onDistributionStatus(String distributionStatus) {
        if (Integer.parseInt(distributionStatus) == 23) {
            parent.fragment.checkGpsAndNetwork();
            parent.fragment.progressBawahText.setText(
                    parent.fragment.getString(R.string.contactingserver));
            parent.fragment.submitDistributionStatus(
                    parent.fragment.distributionId,
                    parent.fragment.distributionNo,
                    "30",
                    parent.fragment.originPhone,
                    parent.fragment.distributionType,
                    String.valueOf(parent.fragment.checkInLatitude),
                    String.valueOf(parent.fragment.checkInLongitude),
                    url);

        }else {
            // The status is stored before the screen opens, so the local record already matches
            // what the server reported.
            parent.fragment.distributionDatabase.updateStatus(parent.fragment.distributionId, distributionStatus);
            parent.fragment.openDistributionActivity(Integer.parseInt(distributionStatus));
        }
    }
}
