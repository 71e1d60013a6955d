package com.bratedex.colekbayar.blujek.controls;

import org.json.JSONObject;

public interface HomeListener {

    /**
     * Receives the whole parsed reply, unfiltered, or null when the request failed.
     */
    public void onHomeLoaded(JSONObject jsonObject);

}
