/*
 * Turns a location update into a bid result for ShopBidActivity. On each update it first posts the
 * contacting-server text to the main thread, then sends the bid with the fix's latitude and
 * longitude. Any exception is logged and closes the activity. Location updates are then stopped
 * whatever the outcome.
 */
package com.bratedex.colekbayar.blujek.views;

import android.location.Location;

import com.google.android.gms.location.LocationListener;
import com.errorreport.logging.ErrorLogger;
import com.bratedex.colekbayar.blujek.controls.LocationTracker;

import org.json.JSONException;

class LocationUpdateListener
        implements LocationListener {
    final ShopBidActivity activity;
    /**
     * Forwarded unchanged as the first argument of sendBidResult.
     */
    final boolean showProgress;
    final LocationTracker callback;

    LocationUpdateListener(ShopBidActivity shopbidactivity, boolean flag, LocationTracker locationtracker)
    {
        activity = shopbidactivity;
        showProgress = flag;
        callback = locationtracker;
    }

    @Override
    public void onLocationChanged(Location location) {
        try
        {
            activity.runOnUiThread(new ContactingServerRunnable(this));
            activity.sendBidResult(showProgress, location.getLatitude(), location.getLongitude());
        }
        catch (JSONException e)
        {
            ErrorLogger.log(e.getMessage());
            e.printStackTrace();
            activity.finish();
        }
        catch (NullPointerException e)
        {
            ErrorLogger.log(e.getMessage());
            e.printStackTrace();
            activity.finish();
        }
        catch (Exception e)
        {
            ErrorLogger.log(e.getMessage());
            e.printStackTrace();
            activity.finish();
        }
        finally
        {
            // In finally, so updates are stopped even when sending the bid throws.
            callback.stopLocationUpdates();
        }
    }
}
