/*
 * Retrofit callback for the distribution status refresh started from the detail fragment. A
 * failure shows a connection or HTTP status dialog and clears the syncing flag. A reply that
 * parses to JSON with a status field counts one retry on the fragment and shows a dialog: the
 * status alone, or, for FAILED, the status with its description. A reply without a status field
 * shows any error message ResponseParser finds.
 */
package com.bratedex.colekbayar.blujek.views;

import android.text.TextUtils;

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

class OrderStatusCallback implements Callback {
    final DistributionDetailFragment2 fragment;

    OrderStatusCallback(DistributionDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        try {
            Logger.log("error : " + retrofitError.getCause());
            if (retrofitError.getKind().equals(RetrofitError.Kind.NETWORK)) {
                if (retrofitError.getClass().equals(ConnectionError.class)) {
                    DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", fragment.getActivity());
                }
                else {
                    DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", fragment.getActivity());
                }
            } else if (retrofitError.getResponse() != null) {
                DialogUtils.showWarningDialog(new HttpStatusText().getStatusMessage(retrofitError.getResponse().getStatus()), fragment.getActivity());
            }
            fragment.setIsSyncing(false);
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public void success(Object o, Response response) {
        String jsonResponse = (String) o;
        handleResponse(jsonResponse, response);
    }

    public void handleResponse(String jsonResponse, Response response) {
        Logger.log("response : " + jsonResponse);

        if (jsonResponse != null) {
            try {
                JSONObject json = new JSONObject(jsonResponse);

                if (json != null) {
                    if (json.has("status")) {
                        try {
                            String status = json.getString("status");
                            String description = json.getString("description");
                            // For example, status FAILED with description X gives the dialog text
                            // FAILED, two newlines, then X.
                            String message = status + "\n\n" + description;
                            // Reached only when both status and description are present, because
                            // getString throws JSONException on a missing key and the inner catch
                            // skips the rest. RefreshClickListener4 only refreshes while
                            // retryCount is 0, and ShoppingConfirmClickListener only proceeds once
                            // it is above 0.
                            fragment.retryCount += 1;
                            if (status.equalsIgnoreCase("FAILED")) {
                                DialogUtils.showWarningDialog(message, fragment.getActivity());
                            }
                            else
                            {
                                DialogUtils.showWarningDialog(status, fragment.getActivity());
                            }
                        }
                        catch (Exception exception)
                        {
                            //ignore
                        }
                    } else {
                        String errormessage = ResponseParser.getErrorMessage(json, fragment.getActivity());

                        // A null or empty error message shows no dialog.
                        if (!TextUtils.isEmpty(errormessage)) {
                            DialogUtils.showWarningDialog(errormessage, fragment.getActivity());
                        }
                    }
                } else {
                    DialogUtils.showWarningDialog(jsonResponse, fragment.getActivity());
                }
                // Syncing is cleared here for any parsed reply, and below for a parse
                // exception, but not for a null body.
                fragment.setIsSyncing(false);
            } catch (JSONException e) {
                fragment.setIsSyncing(false);
            } catch (Exception e) {
                //ignore
            }
        }
    }
}
