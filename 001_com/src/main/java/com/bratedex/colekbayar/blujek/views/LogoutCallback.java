/*
 * Retrofit callback for a sign-in state request. On a successful JSON reply it saves the rider
 * photo and sets the isSignIn preference from the flag given at construction. Failures and error
 * replies are only logged.
 */
package com.bratedex.colekbayar.blujek.views;

import org.json.JSONObject;

import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;
import com.bratedex.colekbayar.utilities.helpers.ResponseParser;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class LogoutCallback implements Callback {
    final AutoLogoutActivity activity;
    final String signInFlag;

    LogoutCallback(AutoLogoutActivity activity, String signInFlag) {
        this.activity = activity;
        this.signInFlag = signInFlag;
    }

    public void handleLogoutResponse(String response, Response response2) {
        Logger.log("response: " + response);
        try {
            JSONObject jsObj = new JSONObject(response);
            if (ResponseParser.isSuccess(jsObj)) {
                PreferenceStore.save("photoRider", jsObj.optString("image"), activity);
                // Only Y or N, in any case, change isSignIn; any other flag leaves it as it was,
                // although the photo is still saved.
                if (signInFlag.equalsIgnoreCase("Y")) {
                    PreferenceStore.save("isSignIn", "true", activity);
                } else if (signInFlag.equalsIgnoreCase("N")) {
                    PreferenceStore.save("isSignIn", "false", activity);
                }
            } else {
                String msg = ResponseParser.getErrorMessage(jsObj, activity);
                Logger.log("requestLogout",msg);

            }
        } catch (Exception e) {
            // A reply that is not valid JSON lands here and is only logged.
            Logger.log(e);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        Logger.log("requestLogout",error.getMessage());
    }

    @Override
    public void success(Object o, Response response) {
        // The body is cast to String outside any try block, so a body of another type throws
        // ClassCastException here.
        handleLogoutResponse((String) o, response);
    }
}
