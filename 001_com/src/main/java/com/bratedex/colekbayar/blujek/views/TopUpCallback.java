/*
 * Handles the top-up request result for VerifikasiPINActivity. A String body is parsed as JSON. A
 * status of PROCESSED, in any letter case, shows a success dialog naming the formatted amount.
 * Otherwise a warning may show, built from ResponseParser, the status text or the raw body. A
 * failure maps to a fixed message or an HttpStatusText message, and the handled paths end the
 * activity's loading state with setLoading(false).
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.Context;
import android.text.TextUtils;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.HttpStatusText;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

import network.ConnectionError;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class TopUpCallback implements Callback {


    final VerifikasiPINActivity activity;
    /**
     * Amount text, used only to build the success message.
     */
    final String amount;
    /**
     * Context passed to SuccessDialog and ResponseParser; the warning dialogs use the activity
     * instead.
     */
    final Context context;



    TopUpCallback(VerifikasiPINActivity verifikasiPINActivity, String amount, Context context) {
        this.activity = verifikasiPINActivity;
        this.amount = amount;
        this.context = context;
    }

    public void onTopUpResponse(String response, Response arg1) {
        Logger.log("response : "+response);
        try {
            if (response != null)
            {
                JSONObject topup = new JSONObject(response);
                if (topup != null)
                {

                    if (topup.has("status"))
                    {
                        String status = "";
                        try{
                            // If reading fails, status stays empty, which is treated as not
                            // processed.
                            status = topup.getString("status");
                        }catch (JSONException e) {
                        } catch (Exception e) {
                        }

                        if (status.equalsIgnoreCase("PROCESSED"))
                        {
                            // For amount "100000" the message is the top-up text, two spaces,
                            // "100.000", a space and the success text, where the grouping
                            // separator is a comma.
                            String message = activity.getString(R.string.transactiontopup) + "  " + activity.formatAmount(amount) + " "+activity.getString(R.string.transactionsuccess);

                            (new SuccessDialog(activity, context, message)).show();

                        }else
                        {
                            // A parser message takes priority; otherwise the status value itself
                            // is shown as the warning.
                            String errorMessage = ResponseParser.getErrorMessage(topup, context);
                            if (!TextUtils.isEmpty(errorMessage))
                            {
                                String message = errorMessage;
                                DialogUtils.showWarningDialog(message, activity);
                            }else
                            {
                                DialogUtils.showWarningDialog(status, activity);
                            }
                        }

                    }else
                    {
                        // With no status key, only a parser message can be shown. If that message
                        // is empty no dialog appears, yet loading still ends below.
                        String errorMessage = ResponseParser.getErrorMessage(topup, context);
                        if (!TextUtils.isEmpty(errorMessage))
                        {
                            String message = errorMessage;
                            DialogUtils.showWarningDialog(message, activity);
                        }
                    }


                }else
                {
                    String message = response;
                    DialogUtils.showWarningDialog(message, activity);
                }

                activity.setLoading(false);
            }

        } catch (JSONException e) {
            // A body that is not JSON is shown as-is.
            DialogUtils.showWarningDialog(response, activity);
            activity.setLoading(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void failure(RetrofitError error) {
        try {
            Logger.log("error : "+error.getCause());
            // Network failures get the fixed message whatever the error class.
            if (error.getKind().equals(RetrofitError.Kind.NETWORK))
            {
                if (error.getClass().equals(ConnectionError.class))
                {
                    String message = "Koneksi terputus, cobalah beberapa saat lagi";
                    DialogUtils.showWarningDialog(message, activity);
                }else
                {
                    String message = "Koneksi terputus, cobalah beberapa saat lagi";
                    DialogUtils.showWarningDialog(message, activity);
                }
            }else if (error.getResponse() == null)
            {
                // A non-network failure without a response also gets the fixed message, since
                // there is no status code to map.
                String message = "Koneksi terputus, cobalah beberapa saat lagi";
                DialogUtils.showWarningDialog(message, activity);
            }else
            {
                HttpStatusText textStatus = new HttpStatusText();
                // Otherwise HttpStatusText turns the HTTP status code, for example 500, into the
                // message.
                String message = textStatus.getStatusMessage(error.getResponse().getStatus());
                DialogUtils.showWarningDialog(message, activity);
            }

            // Reached after any of the three branches; loading ends once the warning is shown.
            activity.setLoading(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void success(Object arg0, Response arg1) {
        // The cast relies on the delivered body being a String.
        this.onTopUpResponse((String)arg0, arg1);
    }
}
