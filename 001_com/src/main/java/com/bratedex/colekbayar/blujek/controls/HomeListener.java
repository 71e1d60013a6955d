package com.bratedex.colekbayar.blujek.controls;

import org.json.JSONObject;

public interface HomeListener {

    /**
     * Receives the whole parsed reply, unfiltered.
     */
    public void onHomeLoaded(JSONObject jsonObject);

}
