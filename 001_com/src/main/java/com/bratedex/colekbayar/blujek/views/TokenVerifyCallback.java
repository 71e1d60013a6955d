/*
 * Handles the reply to an SMS token verification. A body whose result field is "Y" starts the
 * rider service, saves channels from the JSON and passes the body to handleVerifyResponse. Any
 * other result, or a body that cannot be read, shows an error dialog and clears loading. Transport
 * failures clear loading first and then show a connection, HTTP status or generic message.
 */
package com.bratedex.colekbayar.blujek.views;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import network.ConnectionError;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.HttpStatusText;
import com.bratedex.colekbayar.utilities.helpers.Logger;

class TokenVerifyCallback implements Callback<String> {

    private final SMSTokenActivity owner;

    TokenVerifyCallback(final SMSTokenActivity owner) {
        this.owner = owner;
    }

    public void handleResponse(final String responseString,
                               final Response response) {
        try {
            Logger.log("response : " + responseString);

            final JSONObject json = new JSONObject(responseString);
            // getString throws JSONException when result is missing, and that leads to the
            // invalid-format dialog.
            final String result = json.getString("result");

            // if success
            if (result.equals("Y")) {
                // Loading is not cleared on this path; the three owner calls run in this order and
                // are left to move the screen on.
                owner.startRiderService();
                owner.saveChannels(json);
                owner.handleVerifyResponse(json, responseString);

            } else {
                owner.showErrorDialog("Token Tidak Valid",
                        "Mohon periksa kembali token anda");
                owner.setLoading(false);
            }

        } catch (final JSONException e) {
            // data parse fail
            owner.showErrorDialog("Sistem Bermasalah",
                    "Format pesan dari server tidak valid");
            owner.setLoading(false);
        } catch (final Exception e) {
            // Both exception paths call setLoading(false), so loading is off after these
            // dialogs.
            owner.showErrorDialog("Sistem Bermasalah",
                    "Pesan dari server tidak dapat ditangani");
            owner.setLoading(false);
        }
    }

    @Override
    public void failure(final RetrofitError error) {
        try {
            owner.setLoading(false);
            Logger.log("error : " + error.getCause());
            // Both NETWORK branches show the same text. An error with a response shows
            // HttpStatusText's message for its status, for example 401, and any other error gets
            // the generic message.
            if (error.getKind().equals(RetrofitError.Kind.NETWORK)) {
                if (error.getClass().equals(ConnectionError.class)) {
                    DialogUtils.showWarningDialog(
                            "Koneksi terputus, cobalah beberapa saat lagi", owner);
                } else {
                    DialogUtils.showWarningDialog(
                            "Koneksi terputus, cobalah beberapa saat lagi", owner);
                }
            } else if (error.getResponse() != null) {
                DialogUtils.showWarningDialog(
                        new HttpStatusText().getStatusMessage(error
                                .getResponse().getStatus()), owner);
            } else {
                DialogUtils.showWarningDialog(
                        "Pesan dari server tidak dapat ditangani", owner);
            }

        } catch (final Exception e) {
        }
    }

    @Override
    public void success(final String s, final Response response) {
        handleResponse(s, response);
    }


}
