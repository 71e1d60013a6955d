/*
 * Logs the user out off the main thread and then closes the activity that started it.
 * doInBackground hands off to logoutInBackground, which reads the device token and passes it to
 * the owner's sendLogout. onPostExecute then hands off to onLogoutComplete, which finishes the
 * owner on the UI thread.
 */
package com.bratedex.colekbayar.blujek.views;

import android.os.AsyncTask;

import com.bratedex.colekbayar.utilities.helpers.DeviceInfo2;

class AutoLogoutTask extends AsyncTask<Void, Void, String> {
    final AutoLogoutActivity owner;

    AutoLogoutTask(AutoLogoutActivity owner) {
        this.owner = owner;
    }

    /**
     * Runs on the worker thread and sends the logout with the stored token and the flag "N". It
     * always returns null, so the completion step never receives a real result.
     */
    protected String logoutInBackground(Void... params) {
        String tokenId = DeviceInfo2.getTokenId(owner);
        owner.sendLogout(tokenId, "N");
        return null;
    }

    /**
     * The activity is finished whatever the result, so it closes even when the logout call had
     * nothing to report.
     */
    protected void onLogoutComplete(String result) {
        owner.finish();
    }

    @Override
    protected String doInBackground(Void... params) {
        return logoutInBackground(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onLogoutComplete(result);
    }
}
