/*
 * Applies the home data response for RefreshService. It reads optional fields from the JSON,
 * updates the sign-in flag, rewrites the local Rider and Information records and then stamps the
 * refresh time. A null response does nothing at all. Each field is read on its own, so a missing
 * or unreadable one stays null without stopping the others.
 */
package com.bratedex.colekbayar.blujek.services;

import com.bratedex.colekbayar.blujek.controls.HomeListener;
import com.bratedex.colekbayar.blujek.model.Information;
import com.bratedex.colekbayar.blujek.model.Rider;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

class RefreshCallback implements HomeListener {
    final RefreshService refreshService;

    RefreshCallback(RefreshService refreshService) {
        this.refreshService = refreshService;
    }

    @Override
    public void onHomeLoaded(JSONObject json) {
        if (json != null) {
            // Both stay null when their keys are absent, and null is then stored as the deposit or
            // trip count.
            String balance = null;
            String totalTask = null;
            if (json.has("balance")) {
                try {
                    balance = json.getString("balance");
                } catch (JSONException e) {
                } catch (Exception e) {
                }
            }
            String driverId = null;
            if (json.has("driverId")) {
                try {
                    driverId = json.getString("driverId");
                } catch (JSONException e) {
                } catch (Exception e) {
                }
            }
            if (json.has("totalTask")) {
                try {
                    totalTask = json.getString("totalTask");
                } catch (JSONException e) {
                } catch (Exception e) {
                }
            }
            String driverName = null;
            if (json.has("driverName")) {
                try {
                    driverName = json.getString("driverName");
                } catch (JSONException e) {
                } catch (Exception e) {
                }
            }
            String loginStatus = null;
            if (json.has("loginStatus")) {
                try {
                    loginStatus = json.getString("loginStatus");
                } catch (JSONException e) {
                } catch (Exception e) {
                }
            }
            // A missing "loginStatus" leaves the stored sign-in flag as it was. "Y" in either case
            // sets "true" and any other value sets "false"; LocationService reads this flag before
            // publishing.
            if (loginStatus != null) {
                try {
                    if (loginStatus.equalsIgnoreCase("Y")) {
                        PreferenceStore.putString("isSignIn", "true", refreshService.getApplicationContext());
                    } else {
                        PreferenceStore.putString("isSignIn", "false", refreshService.getApplicationContext());
                    }
                } catch (Exception e) {
                    Logger.log("Error " + e.toString());
                }
            }
            try {
                // Only id and name come from the response. Limit, available and outstanding are
                // fixed to "0", currency to "IDR", and the phone number comes from the
                // "mobileNumber" preference.
                Rider rider = new Rider();
                rider.setRiderId(driverId);
                rider.setRiderName(driverName);
                rider.setLimitAgent("0");
                rider.setAvailable("0");
                rider.setOutstanding("0");
                rider.setPhoneNo(PreferenceStore.getString("mobileNumber", refreshService.getApplicationContext()));
                rider.setPhoto(null);
                rider.setCurrency("IDR");
                // deleteTable is called before each insert so the new record takes the place of
                // the stored one.
                refreshService.localDatabase.deleteTable("Rider");
                refreshService.localDatabase.insertRider(rider);

                Information info = new Information();
                info.setDeposit(balance);
                info.setTrip(totalTask);
                refreshService.localDatabase.deleteTable("Information");
                refreshService.localDatabase.insertInformation(info);
            } catch (Exception e) {
                Logger.log("Error " + e.toString());
                return;
            }
            // Runs only when the database writes above succeed.
            Calendar cal = Calendar.getInstance();
            // This replaces the time refreshHomeData set when the request was made with the time
            // the response was applied. "timeSend" is the same preference PublishCallback writes.
            refreshService.lastRefreshTime = cal.getTimeInMillis();
            PreferenceStore.putString("timeSend",
                    String.valueOf(refreshService.lastRefreshTime), refreshService.getApplicationContext());
        }
    }
}
