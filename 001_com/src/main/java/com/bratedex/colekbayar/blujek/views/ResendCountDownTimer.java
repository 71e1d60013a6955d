/*
 * Drives the resend countdown text. Each tick shows the reference number, the wait-for-SMS message
 * and the seconds left; at the end the seconds line is dropped and the resend button is shown
 * again.
 */
package com.bratedex.colekbayar.blujek.views;

import android.os.CountDownTimer;
import android.view.View;

import com.bratedex.colekbayar.R;

class ResendCountDownTimer extends CountDownTimer {

    private final SMSTokenActivity owner;

    ResendCountDownTimer(final SMSTokenActivity owner, final long millisInFuture,
                         final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        owner.timeText.setText("Ref No : " + owner.refNo + "\n"
                + owner.getString(R.string.waitsms));
        owner.resendButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        // Seconds are rounded down by integer division, for example 29500 ms left shows 29.
        owner.timeText.setText("Ref No : " + owner.refNo + "\n"
                + owner.getString(R.string.waitsms) + "\n"
                + owner.getString(R.string.pleasewait) + " "
                + (millisUntilFinished / 1000));
    }
}
