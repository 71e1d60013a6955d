/*
 * Counts down a logout prompt. Each tick rewrites the owner's logout dialog message with the
 * seconds left, and when the count ends an AutoLogoutTask is run for the owner.
 */
package com.bratedex.colekbayar.blujek.views;

import android.os.CountDownTimer;

class AutoLogoutTimer extends CountDownTimer {

    private final AutoLogoutActivity owner;

    AutoLogoutTimer(final AutoLogoutActivity owner, final long millisInFuture,
                    final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        new AutoLogoutTask(owner).execute();

    }

    @Override
    public void onTick(final long millisUntilFinished) {
        // millisUntilFinished / 1000 is integer division, so 4999 ms left shows as 4.
        final String msg = "Menutup layar beberapa lama berarti melakukan logout, apakah anda ingin keluar dari aplikasi?\nAuto logout dalam ("
                + millisUntilFinished / 1000 + "')";
        owner.logoutDialog.setMessage(msg);

    }
}
