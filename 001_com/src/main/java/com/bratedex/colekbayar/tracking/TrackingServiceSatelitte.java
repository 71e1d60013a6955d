/*
 * On each start, clears any previous session, gets the LocationManager and registers one
 * SatelliteLocationListener. That listener serves both as GPS status listener and for GPS location
 * updates with zero minimum time and distance. sendLocation and sendCoordinate publish through
 * PubNubManager with a SatelliteUploadCallback, or store the coordinate locally when offline. A
 * timeout posted by startTracking stops the service after delayTime, and onDestroy then
 * unregisters the listener.
 */
package com.bratedex.colekbayar.tracking;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.CustomToast;
import com.bratedex.colekbayar.blujek.controls.PubNubManager;
import com.bratedex.colekbayar.blujek.database.OrderDatabase;
import com.bratedex.colekbayar.blujek.model.Notification2;
import com.bratedex.colekbayar.utilities.helpers.ApiConfig;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.NetworkUtils;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

import org.json.JSONException;

/**
 * Location service that uses satellite (gps).
 */
public class TrackingServiceSatelitte extends Service {

    /**
     * current gps status. Active or not?
     */
    boolean gpsActive;

    /**
     * current gps status. Fixed or not?
     */
    boolean gpsFixed;

    /**
     * Bound to the service itself when the instance is created. It is used for preferences, the
     * database, network checks and toasts.
     */
    Context context = this;

    /**
     * how often send the location. In milli second
     */
    long sendInterval = 0;

    /**
     * @see android.location.GpsSatellite
     */
    int fixedSatellites;

    /**
     * @see android.location.GpsSatellite
     */
    int satelliteCount;

    /**
     * @see android.location.Location
     */
    double latitude;

    /**
     * @see android.location.Location
     */
    double longitude;

    /**
     * @see android.location.Location
     */
    float accuracy;

    private OrderDatabase db;
    private String md5;
    private Runnable timeoutTask;
    private Handler handler;
    /**
     * delay before stopping
     */
    private long delayTime;
    /**
     * Package visible. stopTracking sets it to null, which marks that the listeners are no longer
     * registered.
     */
    LocationManager locationManager;
    private SatelliteLocationListener gpsListener;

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
    final long getLastSendTime() {
        String last = PreferenceStore.getPreference("timeSend", context);
        // An empty timeSend reads as 0. A non-numeric value throws NumberFormatException to the
        // caller.
        long timeSend = last.equals("") ? 0 : Long.parseLong(last);

        return timeSend;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void loadMd5() {
        this.md5 = PreferenceStore.getPreference("md5", context);
    }

    /**
     * Send the coordinate to the server
     *
     * @param latitude New coordinate
     * @param longitude New coordinate
     */
    public void sendLocation(Double latitude, Double longitude) throws JSONException {
        // A coordinate with either value exactly 0 is neither sent nor stored, and the user gets
        // the no-coordinate toast.
        if (latitude != 0 && longitude != 0) {
            if (NetworkUtils.isOnline(context)) {
                sendCoordinate(String.valueOf(latitude), String.valueOf(longitude));
            } else {
                saveOfflineCoordinate(latitude, longitude);
            }
        } else {
            CustomToast.showToast(context, getString(R.string.nocoordinatedetection));
        }
    }

    /**
     * Send a new coordinate to the server
     *
     * @param latitude New coordinate
     * @param longitude New coordinate
     */
    public void sendCoordinate(String latitude, String longitude) throws JSONException {
        String sendLatitude = latitude;
        String sendLongitude = longitude;
        // Substitutes 0.0 only for publishing. SatelliteUploadCallback is given the original
        // strings.
        if (sendLatitude == null) {
            sendLatitude = "0.0";
        }
        if (sendLongitude == null) {
            sendLongitude = "0.0";
        }

        String dateTimeStamp = ApiConfig.getCurrentDateTime();

        // send to server
        PubNubManager.getInstance(this).publishLocation(sendLatitude, sendLongitude,
                md5, dateTimeStamp, 0, 0, new SatelliteUploadCallback(this, latitude,
                        longitude));
    }

    /**
     * load configuration
     */
    public void loadConfig() {
        String interval = "";
        if (interval.equals("")) {
            sendInterval = 1000 * 60 * 2;
        }
        try {
            // interval is always empty, so the parse fails and sendInterval ends at 120000 ms.
            // delayTime is then 100000 ms.
            sendInterval = Long.parseLong(interval);
        } catch (Exception e) {
            sendInterval = 1000 * 60 * 2; // default to every 2 minute
        }

        delayTime = sendInterval - 20000L;
    }

    /**
     * Save a new coordinate to the local database (temporary), in case of not
     * connected to the internet
     */
    public void saveOfflineCoordinate(Double latitude, Double longitude) {
        try {
            Notification2 coordinate = new Notification2();
            coordinate.setTimedate(String.valueOf(latitude));
            coordinate.setMessage(String.valueOf(longitude));
            coordinate.setIsRead(ApiConfig.getCurrentDateTime());

            // Clears Coordinate and inserts one record that maps the latitude to timedate, the
            // longitude to message and the save time to isRead. Exceptions are dropped.
            db.deleteTable("Coordinate");
            db.insertCoordinate(coordinate);

            Logger.log(
                    "Satelitte put offline coordinate : " + latitude +
                            ", " +
                            longitude);
        } catch (Exception e) {
        }

    }

    public void startTracking() {
        // start timer before starting tracking
        handler = new Handler();
        timeoutTask = new SatelliteTimeoutTask(this);
        // Relies on loadConfig having run first. Otherwise delayTime is 0 and the timeout fires at
        // once.
        handler.postDelayed(timeoutTask, delayTime);

        gpsListener = new SatelliteLocationListener(this);

        locationManager.addGpsStatusListener(gpsListener);
        // Zero minimum time and distance ask for every GPS fix until stopTracking removes the
        // listener.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
    }

    public void stopTracking() {
        try {
            // On the first start the handler is still null, so this throws, the catch swallows it
            // and nothing else is removed.
            handler.removeCallbacks(timeoutTask);

            if (locationManager != null) {
                locationManager.removeGpsStatusListener(gpsListener);
                locationManager.removeUpdates(gpsListener);

                // Nulling the field makes a second stopTracking, such as onDestroy after an
                // earlier stop, skip the removals.
                locationManager = null;
            }

        } catch (NullPointerException e) {
            // just ignore
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("Service.onDestroy");
        stopTracking();

    }

    @SuppressWarnings("static-access")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.setEnabled(false);

        Logger.log("Service.onStartCommand");

        // Ends an earlier session's timeout and listeners before this start replaces the handler
        // and listener fields.
        stopTracking();

        // Must be assigned after stopTracking, which nulls the field, and before startTracking,
        // which uses it.
        locationManager = (LocationManager) getSystemService(
                context.LOCATION_SERVICE);

        locationManager.sendExtraCommand("gps", "delete_aiding_data", null);
        locationManager.sendExtraCommand("network", "delete_aiding_data", null);

        Bundle bundle = new Bundle();
        locationManager.sendExtraCommand(locationManager.GPS_PROVIDER, "force_xtra_injection", bundle);
        locationManager.sendExtraCommand(locationManager.GPS_PROVIDER, "force_time_injection", bundle);

        // loadConfig must run before startTracking posts the timeout with delayTime.
        loadMd5();
        loadConfig();
        initDb();

        startTracking();

        return super.onStartCommand(intent, flags, startId);
    }
}
