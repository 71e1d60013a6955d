/*
 * Registers the device for Parse push off the main thread and passes its installation ID to
 * SMSTokenActivity. doInBackground initializes Parse, saves the current installation, subscribes
 * to the driver channel and uploads the installation ID through the activity. onPostExecute then
 * logs if any of this failed. The registered flag is set on the background thread and read on the
 * main thread, and it carries the outcome between the two.
 */
package com.bratedex.colekbayar.blujek.views;

import android.os.AsyncTask;

import com.parse.Parse;
import com.parse.ParseInstallation;
import com.parse.ParsePush;
import com.bratedex.colekbayar.utilities.helpers.Logger;

class ParseRegisterTask extends AsyncTask<Void, Void, String>
{
    boolean registered;
    final SMSTokenActivity activity;

    ParseRegisterTask(SMSTokenActivity activity)
    {
        this.activity = activity;
    }

    protected String registerDevice(Void... voids)
    {
        registered = false;
        String regId = "";
        try
        {
            final String PA_PROJECT_ID = "YOUR_PARSE_APPLICATION_ID";
            final String PA_CLIENT_ID = "YOUR_PARSE_CLIENT_KEY";
            // Parse server: system property "blujek.parse", e.g. http://127.0.0.1:8082/parse/; unset, Parse's own stays.
            Parse.initialize(new Parse.Configuration.Builder(activity.context).applicationId(PA_PROJECT_ID)
                    .clientKey(PA_CLIENT_ID).server(System.getProperty("blujek.parse", "https://api.parse.com/1/")).build());
            ParseInstallation.getCurrentInstallation().saveInBackground();
            // The subscription result arrives later in ParseSubscribeCallback.
            ParsePush.subscribeInBackground("driver", new ParseSubscribeCallback(this));
            String installationId = ParseInstallation.getCurrentInstallation().getInstallationId();
            Logger.log("get reg ID success, uploading..");
            activity.uploadRegistrationId(activity.context, installationId);
            regId = "Device registered, registration ID = " + installationId;
            // Set last, so an exception at any earlier step leaves it false and regId empty.
            registered = true;
        }
        catch (Exception e)
        {
            // registered stays false; the failure is logged in onRegisterResult
        }

        // Returns the empty string on failure; onRegisterResult ignores this value and checks
        // registered instead.
        return regId;
    }

    protected void onRegisterResult(String result)
    {
        if (!registered)
            Logger.log("register Parse Failed !");
    }

    @Override
    protected String doInBackground(Void... voids)
    {
        return registerDevice(voids);
    }

    @Override
    protected void onPostExecute(String result)
    {
        onRegisterResult(result);
    }
}
