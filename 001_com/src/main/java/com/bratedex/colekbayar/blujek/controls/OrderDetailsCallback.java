/*
 * Reads the distribution status from an order details reply and passes it to the loader's
 * listener. When the request fails, it shows a toast through the loader's context instead. The
 * listener hears nothing when the reply lacks distributionStatus, cannot be parsed, or the request
 * fails.
 */
package com.bratedex.colekbayar.blujek.controls;

import com.bratedex.colekbayar.utilities.helpers.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class OrderDetailsCallback implements Callback<String> {

    final OrderDetailsLoader owner;

    OrderDetailsCallback(OrderDetailsLoader owner) {
        this.owner = owner;
    }

    @Override
    public void success(String string, Response response) {
        handleResponse(string, response);
    }

    @Override
    public void failure(RetrofitError error) {
        handleError(error);
    }

    // Handling JSON Response from server
    public void handleResponse(String response, Response metaInformation) {
        Logger.log("response : " + response);

        if (response != null) {
            try {
                // Any exception in this block is swallowed, including one thrown by the listener.
                JSONObject j = new JSONObject(response);
                if (j != null && j.has("distributionStatus")) {
                    owner.callback.onDistributionStatus(j.getString("distributionStatus"));
                }

            } catch (JSONException e) {

            } catch (Exception ignored) {

            }
        }
    }

    // Handling Error Response from server
    protected void handleError(RetrofitError error) {
        HttpStatusText statusText;
        // Errors while choosing or showing the toast are ignored, so no exception leaves this
        // method.
        try {

            Logger.log("error : " + error.getCause());
            // Both network branches show the same message.
            if (error.getKind().equals(RetrofitError.Kind.NETWORK)) {
                if (error.getClass().equals(network.ConnectionError.class)) {
                    CustomToast.showToast(owner.context, "Koneksi terputus, cobalah beberapa saat lagi");
                } else {
                    CustomToast.showToast(owner.context, "Koneksi terputus, cobalah beberapa saat lagi");
                }
            } else {
                // For other kinds of error, HttpStatusText turns the status of an HTTP response
                // into text.
                statusText = new HttpStatusText();
                // When there is no HTTP response, the general connection message is shown.
                String message = error.getResponse() != null
                        ? statusText.getStatusMessage(error.getResponse().getStatus())
                        : "Koneksi terputus, cobalah beberapa saat lagi";
                CustomToast.showToast(owner.context, message);
            }
        } catch(final Exception ignored) { }
    }

}
