/*
 * Turns the outcome of the home request into one HomeListener call: a parsed JSON object on
 * success, or null on failure.
 */
package com.bratedex.colekbayar.blujek.controls;

import com.bratedex.colekbayar.utilities.helpers.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class HomeCallback implements Callback<String> {

    final HomeLoader owner;

    HomeCallback(HomeLoader owner) {
        this.owner = owner;
    }

    @Override
    public void success(String string, Response response) {
        handleResponse(string, response);
    }

    @Override
    public void failure(RetrofitError error) {
        // Handle Error Response
        handleError(error);
    }

    // Handling JSON Response from server
    public void handleResponse(String response, Response metaInformation) {
        Logger.log("response : " + response);
        try {
            // A reply that is not valid JSON only prints a stack trace, and the listener is never
            // called for that request.
            JSONObject json = new JSONObject(response);
            if (json != null) {
                owner.callback.onHomeLoaded(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Handling Error Response from server
    protected void handleError(RetrofitError error) {
        // The listener gets null for a failure.
        Logger.log("error : " + error.getCause());
        // Unlike OrderDetailsCallback, this reports failures to the listener instead of showing a
        // toast.
        owner.callback.onHomeLoaded(null);
    }

}
