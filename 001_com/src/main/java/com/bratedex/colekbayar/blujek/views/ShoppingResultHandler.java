/*
 * Status handler for the shopping button's lookup, with the same logic as BidResultHandler. Status
 * 23 re-checks GPS and network and submits stage "30" with the check-in coordinates and the
 * click's reference. Any other status is saved to the local database, and its distribution screen
 * is opened.
 */
package com.bratedex.colekbayar.blujek.views;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.DistributionStatusListener;

class ShoppingResultHandler implements DistributionStatusListener {
    final ShoppingConfirmClickListener parent;
    final String url;

    ShoppingResultHandler(ShoppingConfirmClickListener parent, String url) {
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
            // The status is stored before openDistributionActivity, so the database already
            // matches the screen being opened.
            parent.fragment.distributionDatabase.updateStatus(parent.fragment.distributionId, distributionStatus);
            parent.fragment.openDistributionActivity(Integer.parseInt(distributionStatus));
        }
    }
}
