/*
 * Fetches home data from the server on each start command. It restores the last request time and
 * the interval from preferences, stamps the new request time and, when the network is connected,
 * starts a HomeLoader whose RefreshCallback writes the result into localDatabase. Without a
 * connection it only shows a toast.
 */
package com.bratedex.colekbayar.blujek.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.database.OrderDatabase;
import com.bratedex.colekbayar.blujek.controls.CustomToast;
import com.bratedex.colekbayar.blujek.controls.HomeLoader;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.NetworkUtils;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

import java.util.Calendar;

public class RefreshService extends Service {

    long lastRefreshTime;
    private long refreshInterval = 0;
    OrderDatabase localDatabase;

    private void fetchHomeData() {
        Logger.log("getHomeData");
        String md5Key = PreferenceStore.getString("md5", getApplicationContext());
        new HomeLoader(getApplicationContext(), md5Key, new RefreshCallback(this));
    }

    public void refreshHomeData() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        Logger.log("getHomeListener");
        PreferenceStore.putString("timeGetHome", String.valueOf(currentTime),
                this);
        // The time is stamped before the network check, so an offline attempt still updates
        // "timeGetHome".
        lastRefreshTime = currentTime;
        if (NetworkUtils.isConnected(getApplicationContext())) {
            Logger.log("getHomeListener 1");
            fetchHomeData();
        } else {
            CustomToast.showToast(getApplicationContext(), getString(R.string.checkconnection));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new OrderDatabase is made on each start and shared with RefreshCallback through this
        // field.
        localDatabase = new OrderDatabase(this);
        Logger.setEnabled(false);
        Logger.log("start refresh servis");
        String timeGet = PreferenceStore.getString("timeGetHome", this);
        if (timeGet.equals("")) {
            // An empty stored value means no request has been made yet; otherwise the value must
            // parse as a long.
            lastRefreshTime = 0;
        } else {
            lastRefreshTime = Long.parseLong(timeGet);
        }
        String interval = PreferenceStore.getString("intervalRefresh", this);
        if (interval.equals("")) {
            refreshInterval = 5 * 60 * 1000;
        }
        try {
            // Parsing runs even when the value is empty. That failure lands in the catch, which
            // sets the 5 * 60 * 1000 = 300000 ms default.
            refreshInterval = Long.parseLong(interval);
        } catch (Exception e) {
            Logger.log(e.getMessage());
            refreshInterval = 5 * 60 * 1000;
        }
        refreshHomeData();
        return super.onStartCommand(intent, flags, startId);
    }
}
