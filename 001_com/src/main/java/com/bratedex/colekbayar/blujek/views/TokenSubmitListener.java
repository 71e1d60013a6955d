/*
 * Submit button handler for the SMS token. With no saved reference number it sends the user back
 * to activation. Otherwise it checks the typed token and connectivity, gathers device details and
 * calls verifyOtp, whose reply TokenVerifyCallback handles.
 */
package com.bratedex.colekbayar.blujek.views;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.utilities.helpers.NetworkUtils;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

class TokenSubmitListener implements View.OnClickListener {

    private final SMSTokenActivity owner;

    TokenSubmitListener(final SMSTokenActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        // owner.token is updated before any check, so it holds the typed text even when the submit
        // stops early.
        owner.token = owner.tokenInput.getText().toString();
        // The saved preference decides whether to go to activation, while verifyOtp below sends
        // owner.refNo instead.
        String refno = PreferenceStore.get("refNo",
                owner.context);
        if (TextUtils.isEmpty(refno)) {
            owner.goToActivation();
        } else if (owner.token.equals("")) {
            DialogUtils.showWarningDialog(
                    owner.getString(R.string.tokencannotempty), owner);
        } else {
            if (NetworkUtils.isConnected(owner.context)) {
                owner.setLoading(true);
                owner.submitProgressText
                        .setText(owner.getString(R.string.contactingserver));
                String osVersion = Build.VERSION.RELEASE;
                String appVersion = String.valueOf(SMSTokenActivity.getAppVersionCode(owner.context));
                // The value passed in the timezone position of verifyOtp comes from
                // getDeviceName().
                String timezone = owner.getDeviceName();
                String deviceId = owner.getRegistrationId(owner.context);
                // ANDROID_ID is read from the system settings again on each submit.
                String androidId = Settings.Secure.getString(owner.context
                        .getContentResolver(), Settings.Secure.ANDROID_ID);

                // With an empty deviceId nothing is sent, and loading is turned off again.
                if (!TextUtils.isEmpty(deviceId)) {
                    owner.verifyOtp(owner.refNo, owner.token, "Android", osVersion,
                            appVersion, timezone, deviceId, androidId, "Driver");
                } else {
                    owner.setLoading(false);
                }
            } else {
                DialogUtils.showWarningDialog(
                        owner.getString(R.string.checkconnection), owner);
                owner.tokenInput.setText("");
            }
        }
    }

}
