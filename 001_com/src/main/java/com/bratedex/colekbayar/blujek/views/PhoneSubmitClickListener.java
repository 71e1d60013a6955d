/*
 * Click handler for the activation screen's phone number submit. It copies the typed number into
 * the activity, rejects an empty value with a warning, and sends activation only when the network
 * is connected.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.utilities.helpers.NetworkUtils;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;

class PhoneSubmitClickListener implements View.OnClickListener {

    final ActivationActivity activity;

    PhoneSubmitClickListener(ActivationActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Stored on the activity before validation, so mobileNumber holds even a rejected value.
        activity.mobileNumber = activity.phoneInput.getText().toString();
        if (activity.mobileNumber.equals("")) {
            DialogUtils.showWarningDialog(activity.getString(R.string.phonenocannotempty), activity);
        } else if (NetworkUtils.isConnected(activity.context)) {
            activity.setLoading(true);
            activity.progressText.setText(activity.getString(R.string.contactingserver));
            activity.sendActivation(activity.mobileNumber);
        } else {
            DialogUtils.showWarningDialog(activity.getString(R.string.checkconnection), activity);
            // Offline submits also clear the input, unlike the empty-number case, which keeps what
            // was typed.
            activity.phoneInput.setText("");
        }
    }
}
