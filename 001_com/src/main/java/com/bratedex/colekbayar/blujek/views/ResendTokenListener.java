/*
 * Resend button handler. It starts AutomaticExpiredTokenService, then, when online, shows resend
 * loading and requests a new token for the current refNo and the saved mobile number. It hides the
 * button until RefNoCallback or the countdown shows it again.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.Intent;
import android.view.View;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.services.AutomaticExpiredTokenService;
import com.bratedex.colekbayar.utilities.helpers.NetworkUtils;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;
import com.bratedex.colekbayar.utilities.helpers.ServiceController;

class ResendTokenListener implements View.OnClickListener {

    private final SMSTokenActivity owner;

    ResendTokenListener(final SMSTokenActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(owner.context,
                AutomaticExpiredTokenService.class);
        // The service is started before the connectivity check, so it starts even when the device
        // is offline.
        ServiceController.startService(owner.context, intent);
        if (NetworkUtils.isConnected(owner.context)) {
            owner.setResendLoading(true);
            owner.resendProgressText.setText(owner
                    .getString(R.string.contactingserver));
            String phoneNumber = PreferenceStore.get("mobileNumber", owner.context);
            owner.resendOtp(owner.refNo, phoneNumber);
            owner.resendButton.setVisibility(View.GONE);

        } else {
            DialogUtils.showWarningDialog(
                    owner.getString(R.string.checkconnection), owner);
            // When offline, nothing is sent, the typed token is cleared and the resend button
            // stays visible.
            owner.tokenInput.setText("");
        }
    }

}
