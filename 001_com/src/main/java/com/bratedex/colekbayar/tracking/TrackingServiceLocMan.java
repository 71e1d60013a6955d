/*
 * Service that asks the platform LocationManager for a single fix on each start. With GPS enabled
 * it requests a fine fix handled by GpsLocationListener. Otherwise, when online, it requests a
 * coarse fix handled by NetworkLocationListener, and with neither it only logs. The listener uses
 * timeSend and sendInterval to decide whether to call sendLocation, which publishes through
 * PubNubManager when online or stores the coordinate locally. A timeout posted at the start stops
 * the service after delayTime, and onDestroy removes the listener.
 */
package com.bratedex.colekbayar.tracking;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.LocationListener;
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
import com.bratedex.colekbayar.utilities.helpers.LocationSettingsChecker;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.NetworkUtils;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

import org.json.JSONException;

public class TrackingServiceLocMan extends Service {

    Context context = this;
    private OrderDatabase db;
    private String md5;
    private Runnable timeoutTask;
    private Handler handler;

    /**
     * delay before stopping
     */
    private long delayTime;

    /**
     * how often send the location. In milli second
     */
    long sendInterval = 0;

    /**
     * Set in onStartCommand and set back to null right after the single request. stopTracking
     * therefore fetches the system service again to remove the listener.
     */
    private LocationManager locationManager = null;

    private LocationListener locationListener;

    public TrackingServiceLocMan() {
        super();
    }

    /**
     *  Init database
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
        // An empty timeSend counts as 0, which makes the next fix due. A non-numeric value throws
        // NumberFormatException into the listener's catch.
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
    public void sendLocation(Double latitude, Double longitude)
            throws JSONException {
        // A coordinate with either value exactly 0 shows the no-coordinate toast instead of being
        // sent or saved. A null Double throws on unboxing.
        if (latitude != 0 && longitude != 0) {
            if (NetworkUtils.isOnline(context)) {
                sendCoordinate(String.valueOf(latitude),
                        String.valueOf(longitude));
            } else {
                saveOfflineCoordinate(latitude, longitude);
            }
        } else {
            CustomToast.showToast(context,
                    getString(R.string.nocoordinatedetection));
        }
    }

    /**
     * Send a new coordinate to the server
     *
     * @param latitude New coordinate
     * @param longitude New coordinate
     */
    public void sendCoordinate(String latitude, String longitude)
            throws JSONException {
        String sendLatitude = latitude;
        String sendLongitude = longitude;
        // The null fallback applies only to the published values. LocManUploadCallback gets the
        // original strings.
        if (sendLatitude == null) {
            sendLatitude = "0.0";
        }
        if (sendLongitude == null) {
            sendLongitude = "0.0";
        }

        String dateTimeStamp = ApiConfig.getCurrentDateTime();

        PubNubManager.getInstance(this).publishLocation(sendLatitude, sendLongitude,
                md5, dateTimeStamp, 0, 0, new LocManUploadCallback(this, latitude,
                        longitude));
    }

    /**
     * load configuration
     */
    public void loadConfig() {
        String interval = "";
        if (interval.equals("")) {
            // default to every 2 minute
            sendInterval = 1000 * 60 * 2;
        }
        try {
            // interval is always empty, so parseLong throws and sendInterval settles at 120000 ms,
            // giving a delayTime of 100000 ms.
            sendInterval = Long.parseLong(interval);
        } catch (Exception e) {
            sendInterval = 1000 * 60 * 2;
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

            // The Coordinate table is cleared before inserting. The latitude goes into the
            // timedate field, the longitude into message and the current date-time into isRead,
            // and any exception is dropped.
            db.deleteTable("Coordinate");
            db.insertCoordinate(coordinate);

            Logger.log("TrackingServiceLocMan put offline coordinate : " +
                    latitude + ", " + longitude);
        } catch (Exception e) {
        }

    }

    public void startTracking() {
        // start timer before starting tracking
        handler = new Handler();
        timeoutTask = new LocManTimeoutRunnable(this);
        // Posted before the request, so the service stops after delayTime even when no fix arrives
        // or neither provider branch runs.
        handler.postDelayed(timeoutTask, delayTime);

        if (LocationSettingsChecker
                .isGpsEnabled(context)) {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setSpeedRequired(true);
            locationListener = new GpsLocationListener(this);
            // A null Looper makes the callback arrive on the calling thread, which for
            // onStartCommand is the main thread.
            locationManager.requestSingleUpdate(criteria, locationListener, null);

            if (locationManager != null) {
                // The field is cleared right away, so calling startTracking again without
                // onStartCommand would throw NullPointerException at requestSingleUpdate.
                this.locationManager = null;
            }
        } else if (NetworkUtils.isOnline(context)) {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setSpeedRequired(true);
            locationListener = new NetworkLocationListener(this);
            locationManager.requestSingleUpdate(criteria, locationListener, null);

            if (locationManager != null) {
                this.locationManager = null;
            }
        } else {
            Logger.log(getString(R.string.gpsoffandoffline));
        }
    }

    public void stopTracking() {
        try {
            // A null handler, as when this runs before startTracking, throws here and skips the
            // listener removal below.
            handler.removeCallbacks(timeoutTask);

            // The listener is removed through a freshly fetched LocationManager, because the field
            // is usually null by this point.
            if (locationListener != null) {
                ((LocationManager) getSystemService(Context.LOCATION_SERVICE))
                        .removeUpdates(locationListener);
                locationListener = null;
            }

            if (locationManager != null) {
                this.locationManager = null;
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

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.setEnabled(false);

        Logger.log("Service.onStartCommand");

        // locationManager must be assigned here, before startTracking uses it.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationManager.sendExtraCommand("gps", "delete_aiding_data", null);
        locationManager.sendExtraCommand("network", "delete_aiding_data", null);

        Bundle bundle = new Bundle();
        locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_xtra_injection", bundle);
        locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_time_injection", bundle);

        // loadConfig must run before startTracking, which posts the timeout with delayTime. initDb
        // prepares the database that saveOfflineCoordinate uses.
        loadMd5();
        loadConfig();
        initDb();

        startTracking();

        return super.onStartCommand(intent, flags, startId);
    }
}
