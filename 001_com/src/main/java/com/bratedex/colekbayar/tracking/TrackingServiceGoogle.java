/*
 * Background service that tracks with the fused location provider. onCreate builds and connects a
 * GoogleApiClient. onStartCommand loads md5 and the 120000 ms interval, opens the database and
 * posts a timeout. onConnected starts location updates, and onLocationChanged only overwrites the
 * static lastLocation. When the service is destroyed, stopTracking calls sendIfDue, which
 * publishes lastLocation if the interval since timeSend has passed, then removes the updates and
 * disconnects. Publishing goes through PubNubManager when online and to saveOfflineCoordinate
 * otherwise.
 */
package com.bratedex.colekbayar.tracking;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.bratedex.colekbayar.blujek.controls.PubNubManager;
import com.bratedex.colekbayar.blujek.database.OrderDatabase;
import com.bratedex.colekbayar.blujek.model.Notification2;
import com.bratedex.colekbayar.utilities.helpers.ApiConfig;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.NetworkUtils;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

import java.util.Calendar;

import org.json.JSONException;

public class TrackingServiceGoogle extends Service implements GoogleApiClient.ConnectionCallbacks,
                                                              GoogleApiClient.OnConnectionFailedListener,
                                                              LocationListener {


    /**
     * Static, so a fix survives across service instances in the same process. onConnected asks for
     * getLastLocation only while it is still null.
     */
    public static Location lastLocation;
    Context     context    = this;
    protected GoogleApiClient apiClient;
    protected LocationRequest locationRequest;
    /**
     * True once location updates have been requested. sendIfDue acts only while it is true, and
     * then clears it.
     */
    protected  Boolean        requesting;
    private OrderDatabase db;
    private String        md5;
    /**
     * delay before stopping
     */
    private long delayTime;
    /**
     * how often send the location.
     * In milli second
     */
    private long sendInterval = 0;
    private Handler  handler;
    private Runnable    timeoutTask;

    public TrackingServiceGoogle() {
        super();

    }

    /**
     * Init database
     */
    private void initDb() {
        db = new OrderDatabase(context);
    }

    /**
     * Get the time when the distance done calculated and sended
     *
     * @return The time in millisecond
     */
    private long getLastSendTime() {
        String last = PreferenceStore.getPreference("timeSend", context);
        // An empty timeSend reads as 0, so the first check always counts as due. A non-numeric
        // value throws NumberFormatException.
        long timeSend = last.equals("") ? 0 : Long.parseLong(last);

        return timeSend;
    }

    public void loadMd5() {
        this.md5 = PreferenceStore.getPreference("md5", context);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnecting leads back to onConnected, which re-requests updates because requesting is
        // still true.
        Logger.log("Connection suspended");
        // Try to reconnect
        apiClient.connect();
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Logger.log("Connected to GoogleApiClient");

        // Seeded from the client's last known fix, so sendIfDue has a coordinate even if no update
        // arrives before the timeout. It can still be null.
        if (lastLocation == null) {
            lastLocation =
                    LocationServices.FusedLocationApi
                            .getLastLocation(apiClient);
        }

        Calendar c = Calendar.getInstance();
        long    timestamp = c.getTimeInMillis();

        // Both branches end with updates requested. A reconnect re-requests directly, and a first
        // connect goes through startTracking, which sets requesting.
        if (requesting) {
            requestLocationUpdates();
        } else {
            startTracking();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // The failure is only logged, so no updates start, and a posted timeout still stops the
        // service later.
        Logger.log(
                "Connection failed: ConnectionResult.getErrorCode() = "
                        + result.getErrorCode());
    }

    /**
     * Send the coordinate to the server
     *
     * @param latitude  New coordinate
     * @param longitude New coordinate
     */
    public void sendLocation(Double latitude, Double longitude)
            throws JSONException {
        // Unboxing a null Double throws NullPointerException. A coordinate with either value
        // exactly 0 is dropped without saving.
        if (latitude != 0 && longitude != 0) {
            if (NetworkUtils.isOnline(context)) {
                sendCoordinate(String.valueOf(latitude),
                               String.valueOf(longitude));
            } else {
                saveOfflineCoordinate(latitude, longitude);
            }
        }
    }

    /**
     * Send a new coordinate to the server
     *
     * @param latitude  New coordinate
     * @param longitude New coordinate
     */
    public void sendCoordinate(String latitude, String longitude)
            throws JSONException {
        String sendLatitude = latitude;
        String sendLongitude = longitude;
        // Only the published copies get the 0.0 substitute. CoordinateUploadHandler receives the
        // original strings.
        if (sendLatitude == null) {
            sendLatitude = "0.0";
        }
        if (sendLongitude == null) {
            sendLongitude = "0.0";
        }

        String dateTimeStamp = ApiConfig.getCurrentDateTime();

        PubNubManager.getInstance(this).publishLocation(sendLatitude, sendLongitude,
                                                        md5, dateTimeStamp, 0,
                                                        0, new
                                                                CoordinateUploadHandler(
                                                                this,
                                                                latitude,
                                                                longitude)
        );
    }

    public void stopTracking() {
        // A null handler, as when this runs before onStartCommand, throws at removeCallbacks and
        // skips sendIfDue and the disconnect.
        try {
            handler.removeCallbacks(timeoutTask);

            // stopTracking and sendIfDue call each other. The outer call enters sendIfDue while
            // requesting is true, and sendIfDue clears it and calls stopTracking again. In that
            // inner call sendIfDue returns at once and the client disconnects before the outer
            // call reaches its own check.
            sendIfDue();

            // stop requesting updates
            if (apiClient.isConnected()) {
                apiClient.disconnect();
            }
        } catch (NullPointerException e) {
            // just ignore
        } catch (Exception e) {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Save a new coordinate to the local database (temporary), in case of not
     * connected to the internet
     */
    public void saveOfflineCoordinate(Double latitude, Double longitude) {
        try {
            Notification2 coordinate = new Notification2();
            // Field names don't match contents. The timedate field carries the latitude, message
            // carries the longitude and isRead carries the save time, so readers must use the same
            // mapping.
            coordinate.setTimedate(String.valueOf(latitude));
            coordinate.setMessage(String.valueOf(longitude));
            coordinate.setIsRead(ApiConfig.getCurrentDateTime());

            // The Coordinate table is cleared before the insert, and a failure in either step is
            // swallowed.
            db.deleteTable("Coordinate");
            db.insertCoordinate(coordinate);

            Logger.log("put offline coordinate : " + latitude + ", " +
                               longitude);
        } catch (Exception e) {
        }
    }

    /**
     * load configuration
     */
    public void loadConfig() {
        String interval = "";
        // interval is always empty, so parseLong throws and the catch leaves sendInterval at
        // 120000 ms, which makes delayTime 100000 ms.
        if (interval.equals("")) {
            // default to every 2 minute
            sendInterval = 1000 * 60 * 2;
        }
        try {
            sendInterval = Long.parseLong(interval);
        } catch (Exception e) {
            sendInterval = 1000 * 60 * 2;
        }

        delayTime = sendInterval - 20000L;

        // Rebuilds the request with an interval of 120000 ms and a fastest interval of 100000 ms.
        createLocationRequest();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.setEnabled(false);

        this.requesting = false;

        // The client must exist before connect. Connecting proceeds asynchronously and ends in
        // onConnected or onConnectionFailed.
        buildGoogleApiClient();
        apiClient.connect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        stopTracking();

    }

    public void startTimer() {
        // start timer before starting tracking
        handler = new Handler();
        timeoutTask = new GoogleTimeoutRunnable(this);
        // delayTime must already be loaded. With its initial 0, the timeout would stop the service
        // at the next turn of the handler.
        handler.postDelayed(timeoutTask, delayTime);

        // When the client is not yet connected, onConnected starts the updates instead.
        if (apiClient.isConnected() && requesting) {
            requestLocationUpdates();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("Service.onStartCommand");

        // Order matters here: loadConfig sets delayTime before startTimer posts the timeout, and
        // initDb creates the database that saveOfflineCoordinate writes to.
        loadMd5();
        loadConfig();
        initDb();

        startTimer();

        return super.onStartCommand(intent, flags, startId);
    }

    protected synchronized void buildGoogleApiClient () {
        Logger.log("Building GoogleApiClient");

        apiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // The request copies sendInterval and delayTime as they stand here in onCreate. A later
        // loadConfig rebuilds it with the loaded values.
        createLocationRequest();
    }

    public  void   startTracking   () {
        // The requesting guard keeps updates from being requested twice while connected.
        if (apiClient.isConnected() && !requesting) {
            requesting = true;
            requestLocationUpdates();
        }
    }

    public void sendIfDue() throws JSONException {
        if (requesting) {
            Calendar c = Calendar.getInstance();
            long     timestamp = c.getTimeInMillis();

            // Example: with timeSend 1000000, a current time of 1150000 and an interval of 120000,
            // the gap is 150000. The stored time is updated and lastLocation is sent if it is set.
            if (timestamp - getLastSendTime() > sendInterval) {
                String timeSend = String.valueOf(timestamp);
                PreferenceStore.setPreference("timeSend", timeSend, context);

                if (lastLocation != null) {
                    sendLocation(lastLocation.getLatitude(),
                                 lastLocation.getLongitude()
                    );
                }
            }

            // done. Remove updates.
            requesting = false;
            // Runs whether or not anything was sent, so each sendIfDue that finds requesting true
            // ends the tracking session.
            removeLocationUpdates();
            stopTracking();
        }
    }

    protected void createLocationRequest () {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(sendInterval);
        locationRequest.setFastestInterval(delayTime);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    protected void requestLocationUpdates () {
        LocationServices.FusedLocationApi
                .requestLocationUpdates(apiClient, locationRequest,
                   this);
    }

    protected void removeLocationUpdates () {
        try {
            LocationServices.FusedLocationApi.removeLocationUpdates(
                    apiClient, this);

        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }


}
