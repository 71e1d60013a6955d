/*
 * Receives the getBalance reply for a WalletFragment. success passes the body to handleResponse,
 * which parses it as JSON and hands the object to updateBalances; failure turns the Retrofit error
 * into a warning. Both methods clear the fragment's loading in a finally block, so the loading
 * indicators go away however handling ends, including after a swallowed exception.
 */
package com.bratedex.colekbayar.blujek.views;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.HttpStatusText;
import com.bratedex.colekbayar.utilities.helpers.Logger;

import network.ConnectionError;

class WalletBalanceCallback implements Callback<String> {
    /**
     * Target for updateBalances and setLoading, and source of the activity for dialogs;
     * getActivity() is null if the fragment has detached before the reply arrives.
     */
    final WalletFragment fragment;
    WalletBalanceCallback(WalletFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * A null body only clears loading. Invalid JSON shows the body as a warning, and loading
     * is always cleared afterwards.
     */
    public void handleResponse(String s, Response response) {
        Logger.log("response : " + s);

        try {
            if (s != null) {
                JSONObject json = new JSONObject(s);
                if (json != null) {
                    // An exception thrown inside updateBalances is swallowed by the generic catch,
                    // keeping whatever texts and buttons it had already set; loading still clears
                    // in finally.
                    this.fragment.updateBalances(json);
                } else {
                    DialogUtils.showWarningDialog(s, this.fragment.getActivity());
                }
            }
        } catch (JSONException e) {
            DialogUtils.showWarningDialog(s, this.fragment.getActivity());
        } catch (Exception e) {
        } finally {
            this.fragment.setLoading(false);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        String errorTitle = "";
        try {
            Logger.log("error : " + error.getCause());
            // All NETWORK errors, ConnectionError or not, get the same fixed connection message.
            if (error.getKind().equals(RetrofitError.Kind.NETWORK)) {
                if (error.getClass().equals(ConnectionError.class)) {
                    errorTitle = "Koneksi terputus, cobalah beberapa saat lagi";
                    DialogUtils.showWarningDialog(errorTitle, this.fragment.getActivity());
                } else {
                    errorTitle = "Koneksi terputus, cobalah beberapa saat lagi";
                    DialogUtils.showWarningDialog(errorTitle, this.fragment.getActivity());
                }
            } else {
                HttpStatusText status = new HttpStatusText();
                // Other errors use the HTTP status message, or the connection message when there
                // is no response.
                errorTitle = error.getResponse() != null
                        ? status.getStatusMessage(error.getResponse().getStatus())
                        : "Koneksi terputus, cobalah beberapa saat lagi";
                DialogUtils.showWarningDialog(errorTitle, this.fragment.getActivity());
            }
        } catch (Exception e) {

        } finally {
            this.fragment.setLoading(false);
        }
    }

    @Override
    public void success(String s, Response response) {
        handleResponse(s, response);
    }
}
