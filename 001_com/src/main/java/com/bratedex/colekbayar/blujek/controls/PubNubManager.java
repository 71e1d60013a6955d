/*
 * Publishes location reports to a PubNub channel through one shared client. The client is created
 * lazily on the first getInstance call, from the keys, channel name, auth key and uuid kept in
 * PreferenceStore. The instance is never replaced, so values stored later take effect only in a
 * new process, and the context passed to later getInstance calls is ignored.
 */
package com.bratedex.colekbayar.blujek.controls;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.pubnub.api.Callback;
import com.pubnub.api.Pubnub;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

public class PubNubManager {

    private String channelName;
    private Pubnub pubNub;

    private static PubNubManager instance = null;

    private PubNubManager(Context context) {
        this.channelName = PreferenceStore.getString("locationChName", context);
        this.pubNub = createPubNub(context);
    }

    public static PubNubManager getInstance(Context context) {
        if (instance == null) {
            instance = new PubNubManager(context);
        }
        return PubNubManager.instance;
    }

    private Pubnub createPubNub(Context context) {

        String subKey = PreferenceStore.getString("locationChSubKey", context);
        String pubKey = PreferenceStore.getString("locationChPubKey", context);
        String authKey = PreferenceStore.getString("locationChAuth", context);
        String uuid = PreferenceStore.getString("pubnub_uuid", context);

        Pubnub pubnub = newPubnub(pubKey, subKey);
        // A stored uuid is reused; otherwise the SDK's own uuid is saved so that the same one is
        // used next time.
        if(uuid != null && !uuid.isEmpty()){
            pubnub.setUUID(uuid);
        } else {
            // remember the generated uuid for later sessions
            PreferenceStore.putString("pubnub_uuid", pubnub.getUUID(), context);
        }
        pubnub.setAuthKey(authKey);

        return pubnub;
    }

    /**
     * Every messaging client of the app is made here. The system property "blujek.pubnub" sends it
     * to that server instead (plain http, host given as an IP address); unset, PubNub's own hosts stay.
     */
    public static Pubnub newPubnub(String pubKey, String subKey) {
        Pubnub pubnub = new Pubnub(pubKey, subKey);
        String server = System.getProperty("blujek.pubnub"); // PubNub server, e.g. http://127.0.0.1:8081
        if (server != null) {
            String host = server.replaceFirst("^http://", "").replaceFirst("/.*$", "");
            // The SDK's url is "http://" + origin + "." + domain.
            pubnub.setCacheBusting(false);
            pubnub.setOrigin(host.substring(0, host.indexOf('.')));
            pubnub.setDomain(host.substring(host.indexOf('.') + 1));
        }
        return pubnub;
    }

    public void publishLocation(String lat, String lng, String tokenId, String timeDate,
                                int batteryLevel, int signalStrength, Callback callback)
            throws JSONException {

        Logger.log("pubnub", "lat: " + lat + ", lng: " + lng + ", batteryLevel: " + batteryLevel +
                ", signalStrength: " + signalStrength);

        // The coordinates go out as the given strings, region is always empty, and type is fixed
        // to location.
        JSONObject obj = new JSONObject();
        obj.put("region", "");
        obj.put("lastLongt", lng);
        obj.put("lastLat", lat);
        obj.put("tokenId", tokenId);
        obj.put("timeDate", timeDate);
        obj.put("type", "location");
        obj.put("signalStrength", signalStrength);
        obj.put("batteryLevel", batteryLevel);

        // The message is sent as JSON text, and the outcome reaches the given callback.
        pubNub.publish(channelName, obj.toString(), callback);
    }

}
