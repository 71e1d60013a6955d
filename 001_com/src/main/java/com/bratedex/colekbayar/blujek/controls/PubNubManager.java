package com.bratedex.colekbayar.blujek.controls;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.b.a.f;
import com.b.a.p;
import com.bratedex.colekbayar.utilities.logging.AppLogger;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

/**
 * Holds one process-wide messaging client and publishes location updates on the channel named in
 * preferences.
 */
public class PubNubManager {

    private String channelName;
    private p pubNub;

    private static PubNubManager instance = null;

    private PubNubManager(Context context) {
        // The channel name is read only once, so later preference changes have no effect on this
        // instance.
        this.channelName = PreferenceStore.getString("locationChName", context);
        this.pubNub = createPubNub(context);
    }

    public static PubNubManager getInstance(Context context) {
        // The first caller's context fixes the channel and keys; contexts passed later are
        // ignored.
        if (instance == null) {
            instance = new PubNubManager(context);
        }
        return PubNubManager.instance;
    }

    private p createPubNub(Context context) {

        String subKey = PreferenceStore.getString("locationChSubKey", context);
        String pubKey = PreferenceStore.getString("locationChPubKey", context);
        String authKey = PreferenceStore.getString("locationChAuth", context);
        String uuid = PreferenceStore.getString("pubnub_uuid", context);

        p pubnub = new p(pubKey, subKey);
        // Both null and empty count as no stored uuid.
        if(uuid != null && !uuid.isEmpty()){
            pubnub.b(uuid);
        } else {
            // remember the generated uuid for later sessions
            PreferenceStore.putString("pubnub_uuid", pubnub.e(), context);
        }
        pubnub.a(authKey);

        return pubnub;
    }

    public void publishLocation(String lat, String lng, String tokenId, String timeDate,
                                int batteryLevel, int signalStrength, f callback)
            throws JSONException {

        AppLogger.log("pubnub", "lat: " + lat + ", lng: " + lng + ", batteryLevel: " + batteryLevel +
                ", signalStrength: " + signalStrength);

        // region is always sent empty; battery and signal go as numbers, while the coordinates
        // stay strings.
        JSONObject obj = new JSONObject();
        obj.put("region", "");
        obj.put("lastLongt", lng);
        obj.put("lastLat", lat);
        obj.put("tokenId", tokenId);
        obj.put("timeDate", timeDate);
        obj.put("type", "location");
        obj.put("signalStrength", signalStrength);
        obj.put("batteryLevel", batteryLevel);

        // Publishes the JSON text on the channel read at construction.
        pubNub.a(channelName, obj.toString(), callback);
    }

}
