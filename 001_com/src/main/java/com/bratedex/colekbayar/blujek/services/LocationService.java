/*
 * Tracks the device with the fused location provider and publishes each fix over PubNub. onCreate
 * builds the Google API client, builds the location request, connects, takes a battery snapshot
 * and starts listening for signal strength. onConnected replays the last known fix and subscribes
 * to updates. Each fix goes through onLocationChanged, which publishes it when the sign-in flag is
 * "true", saves it to preferences and sends a local broadcast. onStartCommand, driven by
 * RiderChAlarm, republishes the last fix when no update has come for more than a minute.
 */
package com.bratedex.colekbayar.blujek.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.bratedex.colekbayar.blujek.database.OrderDatabase;
import com.bratedex.colekbayar.blujek.model.Notification2;
import com.bratedex.colekbayar.blujek.controls.PubNubManager;
import com.bratedex.colekbayar.utilities.helpers.ApiConfig;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

import java.util.Calendar;

import org.json.JSONException;

public class LocationService extends Service implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener {

    private Intent batteryIntent;
    private Location lastLocation;
    private PubNubManager locationHelper;
    private OrderDatabase localDatabase;
    private GoogleApiClient apiClient;
    private LocationRequest locationRequest;
    /**
     * Wall-clock ms of the last fix or start command. It is 0 after onCreate, so the first start
     * always counts as overdue.
     */
    private long lastUpdateTime;
    /**
     * Read once from the "md5" preference in onCreate and sent with every publish; a later change
     * to that preference is not seen until the service is recreated.
     */
    private String md5Key;
    /**
     * Last signal strength in dBm, written by SignalListener and sent with each publish; it stays
     * 0 until the first known reading.
     */
    int signalStrength;
    private SignalListener signalListener;

    private void publishLocation(double latitude, double longitude) throws JSONException {
        // Only the exact string "true" counts as signed in. Any other value skips the publish, but
        // onLocationChanged still saves and broadcasts the fix.
        String loginStatus = PreferenceStore.getString("isSignIn", LocationService.this);
        if (loginStatus.equals("true")) {
            String latString = String.valueOf(latitude);
            String lngString = String.valueOf(longitude);
            int batteryStatus = getBatteryLevel();
            String datetime = ApiConfig.getCurrentDateTime();
            // PublishCallback takes longitude before latitude, matching the argument order here.
            locationHelper.publishLocation(latString, lngString, md5Key, datetime, batteryStatus, signalStrength, new PublishCallback(this, longitude, latitude, latString, lngString));
        } else {
            Log.w("pubnub", "Not logged in, location not published");
        }
    }

    private void broadcastLocation(double latitude, double longitude) {
        Log.i("location", "broadcastMessage:locationUpdated");
        Intent intent = new Intent("synchronization_broadcast");
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void registerBatteryReceiver() {
        // A null receiver registers nothing and only returns the current sticky battery intent, so
        // getBatteryLevel reads the level as of onCreate.
        batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    private void listenSignalStrength() {
        signalListener = new SignalListener(this);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    private void requestLocationUpdates() {
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
    }

    private int getBatteryLevel() {
        float level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        float scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Float division: level 45 of scale 100 gives 0.45, which becomes 45 percent after the
        // cast.
        float batteryPct = level / scale;
        return (int) (batteryPct * 100);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onLocationChanged(Location location) {
        Log.i("pubnub", "onLocationChanged");
        Calendar now = Calendar.getInstance();
        // Stamping here lets onStartCommand skip its own republish while fixes arrive less than a
        // minute apart.
        lastUpdateTime = now.getTimeInMillis();
        this.lastLocation = location;
        double myLatitude = lastLocation.getLatitude();
        double myLongitude = lastLocation.getLongitude();
        try {
            // If publishLocation throws, the preference writes and the broadcast below are skipped
            // for this fix.
            publishLocation(myLatitude, myLongitude);
            PreferenceStore.putString("last_known_latitude", String.valueOf(myLatitude), this);
            PreferenceStore.putString("last_known_longitude", String.valueOf(myLongitude), this);
            broadcastLocation(myLatitude, myLongitude);
        } catch (JSONException e) {
            Log.i("pubnub", "JSONException: " + e.getMessage());
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Replaying the cached fix gives listeners a position before the first update arrives; the
        // cached fix may be null right after connecting.
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        if (lastLocation != null) {
            onLocationChanged(lastLocation);
        }
        requestLocationUpdates();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {

    }

    public void saveOfflineCoordinate(Double latitude, Double longitude) {
        try {
            Notification2 notifRec = new Notification2();
            // Fields are reused: timedate holds latitude, message holds longitude and isRead holds
            // the capture time.
            notifRec.setTimedate(String.valueOf(latitude));
            notifRec.setMessage(String.valueOf(longitude));
            notifRec.setIsRead(ApiConfig.getCurrentDateTime());
            // The table is passed to deleteTable before the insert, so the new coordinate takes
            // the place of the stored one.
            localDatabase.deleteTable("Coordinate");
            localDatabase.insertCoordinate(notifRec);
            Logger.log("put offline coordinate : " + latitude + ", " + longitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("pubnub", "onLocationChanged LocationService");
        lastUpdateTime = 0;
        this.md5Key = PreferenceStore.getString("md5", this);
        this.localDatabase = new OrderDatabase(this);
        this.locationHelper = PubNubManager.getInstance(this);
        // Order matters: the client must exist before createLocationRequest, which calls connect
        // only when apiClient is non-null.
        connectApiClient();
        createLocationRequest();
        registerBatteryReceiver();
        listenSignalStrength();
    }

    @Override
    public void onDestroy() {
        // Updates are removed while the client is still connected; after disconnect, the
        // isConnected check would skip the removal.
        stopLocationUpdates();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
        if (apiClient != null) {
            apiClient.disconnect();
        }
        super.onDestroy();
    }

    protected void createLocationRequest() {
        locationRequest = new LocationRequest();
        // Updates come every 10 s, at most every 5 s, and only after 100 m of movement. A parked
        // device may get no fixes at all, and onStartCommand covers that case.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setSmallestDisplacement(100.0f);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        if (apiClient != null) {
            // connect is called only after locationRequest is set, so onConnected can request
            // updates with it.
            apiClient.connect();
        }
    }

    protected void stopLocationUpdates() {
        if (apiClient != null && apiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        }
    }

    public synchronized void connectApiClient() {
        this.apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Calendar now = Calendar.getInstance();
        long currentTimeMillis = now.getTimeInMillis();
        long diff = currentTimeMillis - lastUpdateTime;
        // Example: last fix at 10:00:00 and a start command at 10:00:45 gives 45000 ms, which is
        // not overdue. At 10:01:30 it gives 90000 ms, and the last fix is republished.
        boolean isUpdateByInterval = diff > 60000;
        Logger.log("pubnub", "diff:" + diff);
        // The stamp is reset even when nothing is published, so the next start measures from this
        // call.
        lastUpdateTime = currentTimeMillis;
        if (apiClient.isConnected()) {
            // When not connected, the previous lastLocation is kept; it may be old or null.
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        }
        if (isUpdateByInterval && lastLocation != null) {
            Logger.log("pubnub", "location update triggered by interval");
            double myLatitude = lastLocation.getLatitude();
            double myLongitude = lastLocation.getLongitude();
            try {
                publishLocation(myLatitude, myLongitude);
            } catch (JSONException e) {
                Logger.log(e);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
