/*
 * Countdown for AutomaticExpiredTokenService that does nothing on each tick. On finish it shows
 * the expired-timeout toast, forces the logout through the service and stops that service, whose
 * onDestroy then cancels this timer.
 */
package com.bratedex.colekbayar.blujek.services;

import android.os.CountDownTimer;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.CustomToast;
import com.bratedex.colekbayar.utilities.helpers.Logger;

class ExpiryTimer extends CountDownTimer {
    final AutomaticExpiredTokenService tokenService;

    ExpiryTimer(AutomaticExpiredTokenService tokenService, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.tokenService = tokenService;
    }

    @Override
    public void onTick(long l) {

    }

    @Override
    public void onFinish() {
        Logger.setEnabled(false);
        CustomToast.showToast(tokenService.context, tokenService.getString(R.string.expiredtimeout));
        Logger.log("time out! log out!!!!");
        // forceLogout runs before stopSelf, while the service context is still alive.
        tokenService.forceLogout();
        tokenService.stopSelf();
    }
}
