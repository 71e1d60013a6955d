/*
 * Handles the order details reply for the history detail screen. A non-null body is parsed as JSON
 * and passed whole to the activity's populateDetails; no success flag is checked here. Parse
 * errors, other exceptions and request failures show a warning and turn loading off.
 */
package com.bratedex.colekbayar.blujek.views;

import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.HttpStatusText;
import com.bratedex.colekbayar.utilities.helpers.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import network.ConnectionError;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class OrderDetailsCallback implements Callback {

    final HistoryDetailActivity activity;

    OrderDetailsCallback(HistoryDetailActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String response, Response responseHttp) {
        Logger.log("response : " + response);
        JSONObject responseJsonObject;

        try {
            // A null body takes no action, and the success path also does not call
            // setLoading(false) itself.
            if (response != null) {
                responseJsonObject = new JSONObject(response);
                if (responseJsonObject != null) {
                    activity.populateDetails(responseJsonObject);
                } else {
                    DialogUtils.showWarningDialog(response, activity);
                    activity.setLoading(false);
                }
            }
        } catch (JSONException jsonErr) {
            Logger.log("error : " + jsonErr);
            // The raw body is shown as the warning, so text that fails to parse, such as an HTML
            // error page, appears as is.
            DialogUtils.showWarningDialog(response, activity);
            activity.setLoading(false);
        } catch (Exception err) {
            // Any other exception, including one thrown inside populateDetails, also shows the raw
            // body.
            Logger.log("error : " + err);
            DialogUtils.showWarningDialog(response, activity);
            activity.setLoading(false);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        try {
            Logger.log("error : " + error.getCause());
            // Network-kind errors give the connection message in both branches, ConnectionError or
            // not.
            if (error.getKind().equals(RetrofitError.Kind.NETWORK)) {
                if (error.getClass().equals(ConnectionError.class)) {
                    DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", activity);
                } else {
                    DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", activity);
                }
            } else if (error.getResponse() != null) {
                // With an HTTP response, the message comes from HttpStatusText for the status
                // code.
                DialogUtils.showWarningDialog(new HttpStatusText().getStatusMessage(error.getResponse().getStatus()), activity);
            } else {
                // Unlike OrderActionResponseCallback, an error with neither network kind nor
                // response shows the connection message here.
                DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", activity);
            }
            activity.setLoading(false);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void success(Object responseData, Response response) {
        // The cast expects a String body; any other type throws before handleResponse and outside
        // its try.
        handleResponse((String) responseData, response);
    }
}
