/*
 * Runs a ten-minute countdown that logs the user out when it ends. Every start command cancels any
 * running ExpiryTimer and starts a new one, so each start pushes the expiry back by a full ten
 * minutes. When the timer finishes, ExpiryTimer calls forceLogout and then stops this service.
 */
package com.bratedex.colekbayar.blujek.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import com.bratedex.colekbayar.blujek.views.ActivationActivity;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

public class AutomaticExpiredTokenService extends Service {
    Context context = this;
    public CountDownTimer expiryTimer;

    public void startExpiryTimer() {
        // 1000 * 60 * 10 = 600000 ms in total, ticking every 1000 ms.
        expiryTimer = new ExpiryTimer(this, 1000 * 60 * 10, 1000L);
        expiryTimer.start();
    }

    public void forceLogout() {
        PreferenceStore.putString("refNo", "", context);
        Intent intent = new Intent(context, ActivationActivity.class);
        intent.putExtra("autologout", "this is auto log out");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK is needed because the activity is started from a service context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        expiryTimer.cancel();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (expiryTimer != null)
            expiryTimer.cancel();
        startExpiryTimer();

        return super.onStartCommand(intent, flags, startId);
    }
}
