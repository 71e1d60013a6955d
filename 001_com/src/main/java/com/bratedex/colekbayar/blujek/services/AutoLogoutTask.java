/*
 * Waits three minutes off the main thread after the screen goes off. If ScreenLightService still
 * reports the screen off, it opens AutoLogoutActivity. It then clears the service's
 * autoLogoutShowing flag so a later screen-off can schedule another wait.
 */
package com.bratedex.colekbayar.blujek.services;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.bratedex.colekbayar.blujek.views.AutoLogoutActivity;

class AutoLogoutTask extends AsyncTask<Void, Void, Void> {
    final ScreenLightService screenService;

    AutoLogoutTask(ScreenLightService screenLightService) {
        this.screenService = screenLightService;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            Log.i("screen", "wating to execute logout");
            // 1000 * 60 * 3 = 180000 ms; the sleep blocks only this background thread.
            Thread.sleep(1000 * 60 * 3);
            if (!screenService.screenOn) {
                Intent intent = new Intent(screenService, AutoLogoutActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                screenService.startActivity(intent);
            }
            screenService.autoLogoutShowing = false;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }


        return null;
    }
}
