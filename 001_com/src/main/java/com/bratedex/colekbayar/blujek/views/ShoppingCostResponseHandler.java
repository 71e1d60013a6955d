/*
 * Handles the distribution status returned by OrderDetailsLoader for a shopping-cost dialog. On
 * status 31 it sends stage 32 with the entered amount; on any other status it records that status
 * and moves the fragment to the matching step.
 */
package com.bratedex.colekbayar.blujek.views;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.DistributionStatusListener;

class ShoppingCostResponseHandler implements DistributionStatusListener {

    final String requestUrl;
    final ShoppingCostDialog dialog;

    ShoppingCostResponseHandler(ShoppingCostDialog dialog, String requestUrl) {
        this.dialog = dialog;
        this.requestUrl = requestUrl;
    }

    @Override
    public void onDistributionStatus(String status) {
        // A status that is not an integer makes parseInt throw NumberFormatException. For example,
        // "31" sends stage "32", while "40" stores "40" and calls navigateToStep(40).
        if (Integer.parseInt(status) == 31) {
            dialog.dismiss();
            dialog.fragment.progressView.setText(dialog.fragment.getString(R.string.contactingserver));
            // The amount is read before sendStageUpdate, with its formatting stripped, after the
            // dialog has been dismissed; the EditText still holds its text.
            String amount = dialog.fragment.stripFormatting(dialog.amountField.getText().toString());

            dialog.fragment.sendStageUpdate(dialog.productId, dialog.customerId,
                    "32", dialog.accountNumber, dialog.zoneCode,
                    amount, String.valueOf(dialog.fragment.latitude), String.valueOf(dialog.fragment.longitude), requestUrl);
        } else {
            dialog.dismiss();
            // The status is saved to the database before navigating, so the stored value matches
            // the step that is shown.
            dialog.fragment.database.updateStatus(dialog.fragment.distributionId, status);
            dialog.fragment.navigateToStep(Integer.parseInt(status));
        }
    }
}
