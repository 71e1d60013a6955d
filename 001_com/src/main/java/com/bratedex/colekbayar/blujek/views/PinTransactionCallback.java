/*
 * Handles the reply to a transaction request started from VerifikasiPINActivity. success passes
 * the body to handleResponse, which parses it as JSON: a status of REQUESTED, in any letter case,
 * shows a SuccessDialog built from the amount, while any other status shows a warning with the
 * ResponseParser error or, failing that, the status itself. A body without a status field shows a
 * warning only when ResponseParser finds an error. failure picks its message from the error kind
 * and the HTTP status. Loading on the activity is cleared after any dialog has been shown.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.Context;
import android.text.TextUtils;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.HttpStatusText;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.ResponseParser;

import network.ConnectionError;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class PinTransactionCallback implements Callback<String> {
    /**
     * The amount as passed in; the activity formats it only when the success text is built.
     */
    final String amount;
    final Context context;
    /**
     * Supplies strings, amount formatting, loading control and the owner for every dialog this
     * callback shows.
     */
    final VerifikasiPINActivity activity;

    PinTransactionCallback(VerifikasiPINActivity activity, String amount, Context context) {
        this.activity = activity;
        this.amount = amount;
        this.context = context;
    }

    /**
     * A null body shows nothing and clears loading. If a body is not valid JSON, loading is cleared
     * without a dialog.
     */
    public void handleResponse(String s, Response response) {
        Logger.log("response : " + s);

        try {
            if (s != null) {
                JSONObject json = new JSONObject(s);
                if (json != null) {
                    if (json.has("status")) {
                        // Stays "" if reading fails; "" is not REQUESTED, so the else branch runs
                        // and, with no parsed error, the warning shows an empty status.
                        String status = "";
                        try {
                            status = json.getString("status");
                        } catch (JSONException e) {
                        } catch (Exception e) {
                        }
                        if (status.equalsIgnoreCase("REQUESTED")) {

                            // Text is the cashout string, two spaces, the activity's formatted
                            // amount, one space, then the success string; the dialog, not this
                            // callback, closes the activity on OK.
                            String content = activity.getString(R.string.transactioncashout) + "  " + activity.formatAmount(amount) + " " + activity.getString(R.string.transactionsuccess);
                            SuccessDialog dialog = new SuccessDialog(activity, context, content);
                            dialog.show();

                        } else {
                            // A parsed error message takes priority over the raw status text.
                            String err = ResponseParser.getErrorMessage(json, context);
                            if (!TextUtils.isEmpty(err)) {
                                DialogUtils.showWarningDialog(err, activity);
                            } else {
                                DialogUtils.showWarningDialog(status, activity);
                            }

                        }

                    } else {

                        String err = ResponseParser.getErrorMessage(json, context);
                        if (!TextUtils.isEmpty(err)) {
                            DialogUtils.showWarningDialog(err, activity);
                        }
                    }
                } else {
                    DialogUtils.showWarningDialog(s, activity);
                }
                // Every path through a parsed body reaches this after its dialog, if any, was
                // shown.
                activity.setLoading(false);
            } else {
                activity.setLoading(false);
            }
        } catch (JSONException e) {
            activity.setLoading(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void failure(RetrofitError error) {
        String errorTitle = "";
        try {
            Logger.log("error : " + error.getCause());
            // Every NETWORK error, ConnectionError or not, shows the same fixed connection
            // message.
            if (error.getKind().equals(RetrofitError.Kind.NETWORK)) {
                if (error.getClass().equals(ConnectionError.class)) {
                    errorTitle = "Koneksi terputus, cobalah beberapa saat lagi";
                    DialogUtils.showWarningDialog(errorTitle, activity);
                } else {
                    errorTitle = "Koneksi terputus, cobalah beberapa saat lagi";
                    DialogUtils.showWarningDialog(errorTitle, activity);
                }
            } else {
                HttpStatusText status = new HttpStatusText();
                // Other errors take their message from the HTTP status code, or the connection
                // message when there is no response. Any exception here is
                // swallowed before setLoading(false), so loading stays on.
                errorTitle = error.getResponse() != null
                        ? status.getStatusMessage(error.getResponse().getStatus())
                        : "Koneksi terputus, cobalah beberapa saat lagi";
                DialogUtils.showWarningDialog(errorTitle, activity);
            }
            activity.setLoading(false);
        } catch (Exception e) {

        }
    }

    @Override
    public void success(String s, Response response) {
        // Delegates all parsing, so handleResponse is the one place that decides what a successful
        // reply shows.
        handleResponse(s, response);
    }
}
