/*
 * Handles the reply to a request for a new SMS token reference on SMSTokenActivity. A successful
 * body carrying refNo stores it on the activity and in PreferenceStore, then starts the resend
 * countdown. A body the server marks as failed, or one that is not JSON, shows a warning and
 * brings back the resend button. A transport failure clears resend loading and shows a connection
 * or HTTP status message.
 */
package com.bratedex.colekbayar.blujek.views;

import android.text.TextUtils;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import network.ConnectionError;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.HttpStatusText;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;
import com.bratedex.colekbayar.utilities.helpers.ResponseParser;

class RefNoCallback implements Callback<String> {
    /**
     * Gives access to refNo, context, resendButton, setResendLoading and startCountDown, which the
     * activity's other listeners share.
     */
    private final SMSTokenActivity owner;

    RefNoCallback(final SMSTokenActivity owner) {
        this.owner = owner;
    }

    public void handleResponse(final String responseString,
                               final Response response) {
        Logger.log("response : " + responseString);

        try {
            // A null body changes nothing: resend loading stays on and no dialog is shown. Every
            // exception in this method other than a JSON error is swallowed.
            if (responseString != null) {
                final JSONObject responseJson = new JSONObject(responseString);
                // Loading is cleared once the body parses as JSON, or when a JSON error is caught.
                owner.setResendLoading(false);
                if (responseJson != null) {
                    // ResponseParser decides from the body whether the server accepted the
                    // request.
                    if (ResponseParser.isSuccess(responseJson)) {
                        // Without refNo, a successful body starts no countdown and leaves the
                        // resend button as it was; ResendTokenListener hid it before sending.
                        if (responseJson.has("refNo")) {
                            try {
                                // The field is set before the save, so the activity holds the new
                                // refNo even if saving throws. startCountDown runs either way
                                // because both catches swallow the error.
                                owner.refNo = responseJson.getString("refNo");
                                PreferenceStore.save("refNo", owner.refNo, owner.context);
                            } catch (JSONException e) {
                            } catch (Exception e) {
                            }
                            owner.startCountDown();
                        }
                    } else {
                        // An empty message shows no dialog, but the resend button is shown in both
                        // cases so the user can ask again.
                        final String errorMessage = ResponseParser
                                .getErrorMessage(responseJson, owner.context);
                        if (!TextUtils.isEmpty(errorMessage)) {
                            DialogUtils.showWarningDialog(errorMessage, owner);
                        }
                        // button muncul
                        owner.resendButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    DialogUtils.showWarningDialog(responseString, owner);
                }
            }

        } catch (JSONException e) {
            // A body that is not JSON, such as an HTML error page, is shown raw in the warning
            // dialog.
            owner.setResendLoading(false);
            DialogUtils.showWarningDialog(responseString, owner);
            owner.resendButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }

    }

    @Override
    public void failure(final RetrofitError error) {
        try {
            // Loading is cleared first, so it is off even if showing the dialog throws.
            owner.setResendLoading(false);
            Logger.log("error : " + error.getCause());
            // A missing response is treated as a connection problem here, so every failure shows
            // some message. HTTP errors show the text HttpStatusText gives for the status, for
            // example 404.
            if (error.getKind().equals(RetrofitError.Kind.NETWORK) || error.getResponse() == null) {
                if (error.getClass().equals(ConnectionError.class)) {
                    DialogUtils.showWarningDialog(
                            "Koneksi terputus, cobalah beberapa saat lagi", owner);
                } else {
                    DialogUtils.showWarningDialog(
                            "Koneksi terputus, cobalah beberapa saat lagi", owner);
                }
            } else {
                DialogUtils.showWarningDialog(
                        new HttpStatusText().getStatusMessage(error
                                .getResponse().getStatus()), owner);
            }

        } catch (final Exception e) {
        }
    }

    @Override
    public void success(final String responseString, final Response response) {
        handleResponse(responseString, response);
    }


}
