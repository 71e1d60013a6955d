/*
 * Receives the distribution status fetched after the stage confirmation click. If the server
 * already reports "50", the order is closed locally as in the update callbacks and activation
 * opens without submitting; otherwise location tracking starts and status "50" is submitted,
 * choosing the order-status or payment-status call by distribution type. The click-time date
 * string is passed through to either submission.
 */
package com.bratedex.colekbayar.blujek.views;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.DistributionStatusListener;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

class StageUpdateCallback4 implements DistributionStatusListener {

    final ConfirmStageClickListener2 parent;
    final String timeDate;

    StageUpdateCallback4(ConfirmStageClickListener2 parent, String timeDate) {
        this.parent = parent;
        this.timeDate = timeDate;
    }

    @Override
    public void onDistributionStatus(String status) {
        // The match is exact, so only "50" takes this branch; any other value, such as "40", goes
        // to the submit branch.
        if (status.equals("50")) {
            parent.activity.orderRepository.updateStatus(parent.activity.distributionId, "50");
            parent.activity.orderRepository.updateDone(parent.activity.distributionId);

            PreferenceStore.save("distributionID", "", parent.activity.context);
            PreferenceStore.save("distributionNo", "", parent.activity.context);
            PreferenceStore.save("distributionType", "", parent.activity.context);

            parent.activity.openActivation();
        } else {
            // Called before latitude and longitude are read below; the submit sends whatever
            // values the activity holds at this moment, converted with String.valueOf, so a double
            // 1.5 becomes "1.5".
            parent.activity.startLocationTracking();

            parent.activity.progressText.setText(parent.activity.getString(R.string.contactingserver));

            // Only instantOjek, compared ignoring case, uses submitOrderStatus without outlet id
            // and type; every other type, ojek included, goes to submitPaymentStatus with
            // outletDistributionId and the type.
            if (parent.activity.distributionType.equalsIgnoreCase("instantOjek")) {
                parent.activity.submitOrderStatus(parent.activity.distributionId, parent.activity.distributionNo, "50", String.valueOf(parent.activity.latitude), String.valueOf(parent.activity.longitude), timeDate);
            } else {
                parent.activity.submitPaymentStatus(parent.activity.distributionId, parent.activity.distributionNo, "50", parent.activity.outletDistributionId, parent.activity.distributionType, String.valueOf(parent.activity.latitude), String.valueOf(parent.activity.longitude), timeDate);
            }
        }
    }
}
