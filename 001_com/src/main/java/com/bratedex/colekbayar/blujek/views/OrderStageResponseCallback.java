/*
 * Handles the server reply to a stage update on the finish screen. success casts the body to
 * String and passes it to handleResponse, which parses JSON and checks the success flag. On
 * success the order is set to status "50" and done locally, the stored distribution keys are
 * blanked and the activation screen opens; unlike OrderActionResponseCallback, riderStatus is not
 * changed. A refused request shows the error message, clearing the keys and using the exiting
 * warning only for a known error. Failures show a warning by error kind, then hide the loading
 * view.
 */
package com.bratedex.colekbayar.blujek.views;

import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.HttpStatusText;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;
import com.bratedex.colekbayar.utilities.helpers.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

import network.ConnectionError;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class OrderStageResponseCallback implements Callback {

    final FinishActivity activity;
    /**
     * Distribution key for the repository updates, fixed when the request is made.
     */
    final String distributionKey;

    OrderStageResponseCallback(FinishActivity activity, String distributionKey) {
        this.activity = activity;
        this.distributionKey = distributionKey;
    }

    public void handleResponse(String response, Response responseHttp) {
        Logger.log("response : " + response);
        JSONObject responseJsonObject;

        try {
            // A null body skips everything, so no dialog appears and loading stays visible.
            if (response != null) {
                responseJsonObject = new JSONObject(response);
                if (responseJsonObject != null) {
                    // ResponseParser decides from the parsed object whether the update was
                    // accepted.
                    boolean success = ResponseParser.isSuccess(responseJsonObject);
                    if (success) {
                        // Status "50" and then the done flag are written before the keys are
                        // blanked and activation opens.
                        activity.orderRepository.updateStatus(distributionKey, "50");
                        activity.orderRepository.updateDone(distributionKey);

                        // Empty strings clear the current distribution id, number and type.
                        PreferenceStore.save("distributionID", "", activity.context);
                        PreferenceStore.save("distributionNo", "", activity.context);
                        PreferenceStore.save("distributionType", "", activity.context);

                        activity.openActivation();
                    } else {
                        String errorResponse = ResponseParser.getErrorMessage(responseJsonObject, activity.context);
                        // A known error also clears the stored distribution and uses the AndExit
                        // warning; any other refusal gets the plain warning only.
                        boolean revoke = ResponseParser.hasKnownError(responseJsonObject, activity.context);
                        if (revoke) {
                            PreferenceStore.save("distributionID", "", activity.context);
                            PreferenceStore.save("distributionNo", "", activity.context);
                            PreferenceStore.save("distributionType", "", activity.context);

                            DialogUtils.showWarningDialogAndExit(errorResponse, activity);
                        } else {
                            DialogUtils.showWarningDialog(errorResponse, activity);
                        }
                    }
                } else {
                    DialogUtils.showWarningDialogAndExit(response, activity);
                }

                // Hides loading after every branch for a parseable body, including the success
                // path.
                activity.showLoading(false);
            }
        } catch (JSONException jsonErr) {
            Logger.log("error : " + jsonErr.getMessage());
            // A body that is not valid JSON shows the connection message, not the raw body.
            DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", activity);
            activity.showLoading(false);
        } catch (Exception err) {
            // Other exceptions are only logged, with no dialog, before loading is hidden.
            Logger.log("error : " + err.getMessage());
            activity.showLoading(false);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        try {
            Logger.log("error : " + error.getCause());
            // Network-kind errors show the connection message whether or not the error is a
            // ConnectionError.
            if (error.getKind().equals(RetrofitError.Kind.NETWORK)) {
                if (error.getClass().equals(ConnectionError.class)) {
                    DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", activity);
                } else {
                    DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", activity);
                }
            } else if (error.getResponse() != null) {
                // With an HTTP response, HttpStatusText supplies the message for the status code;
                // with none, the connection message is used.
                DialogUtils.showWarningDialog(new HttpStatusText().getStatusMessage(error.getResponse().getStatus()), activity);
            } else {
                DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", activity);
            }
            // Hidden after the warning; an exception inside this try is swallowed and loading
            // stays as it was.
            activity.showLoading(false);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void success(Object responseData, Response response) {
        // Assumes a String body; any other type throws at the cast, before handleResponse and
        // outside its try.
        handleResponse((String) responseData, response);
    }
}
