/*
 * Handles the reply to an order-details request from the in-progress order list and opens the
 * order screen for that order. Retrofit calls success or failure. success hands the body, as a
 * string, to handleResponse. handleResponse parses it as JSON, saves any returned status in the
 * fragment's order database under the id given at construction, and then either starts
 * OrderActivity or warns that sign-in is required. Failures and unparseable bodies show a warning
 * and lower the fragment's loading overlay.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.Intent;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.HttpStatusText;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import network.ConnectionError;

class OrderDetailCallback implements Callback {
    final ProgressOrderFragment fragment;
    /**
     * The id and number are used as given, both as the key for the status update and as intent
     * extras; the server reply never replaces them.
     */
    final String distributionId;
    final String distributionNo;

    OrderDetailCallback(ProgressOrderFragment fragment, String id, String distributionno) {
        this.fragment = fragment;
        this.distributionId = id;
        this.distributionNo = distributionno;
    }

    @Override
    public void success(Object o, Response response) {
        // The cast relies on the body arriving as a String, as OrderService's Callback<String>
        // declares; any other type would throw here, before handleResponse's catch blocks apply.
        handleResponse((String) o, response);
    }

    public void handleResponse(String response, Response response2) {

        Logger.log("response : " + response);

        if (response != null) {

            try {

                JSONObject myjsonobject = new JSONObject(response);

                if (myjsonobject != null) {

                    // A reply without orderType leads to nothing: no screen opens and no warning
                    // is shown.
                    if (myjsonobject.has("orderType")) {

                        if (myjsonobject.has("distributionStatus")) {

                            // Errors while reading or saving the status are swallowed, so a bad
                            // status never blocks the navigation below.
                            try {
                                String status = myjsonobject.getString("distributionStatus");
                                fragment.databaseHelper.updateStatus(distributionId, status);
                            } catch (JSONException e) {

                            } catch (Exception e) {

                            }
                        }

                        String islogged = PreferenceStore.getString("isSignIn", fragment.getActivity());

                        // Only the exact string "true" counts as signed in; any exception here
                        // falls to the outer catch, which shows the raw body.
                        if (islogged.equals("true")) {

                            String distributionType = myjsonobject.getString("orderType");

                            Intent i = new Intent(fragment.getActivity(), OrderActivity.class);
                            i.putExtra("distributionId", distributionId);
                            i.putExtra("distributionNo", distributionNo);
                            i.putExtra("distributionType", distributionType);
                            // NEW_TASK with CLEAR_TASK wipes the current task, so OrderActivity
                            // becomes its root and Back does not return to this list.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                                    | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            fragment.startActivity(i);

                        } else {

                            DialogUtils.showWarningDialog(fragment.getString(R.string.mustsignin), fragment.getActivity());
                        }
                    }

                } else {

                    DialogUtils.showWarningDialog(response, fragment.getActivity());

                    fragment.showLoading(false);
                }
            } catch (JSONException e) {

                // A body that is not a JSON object is shown word for word as the warning text.
                fragment.showLoading(false);

                DialogUtils.showWarningDialog(response, fragment.getActivity());
            } catch (Exception e) {

                fragment.showLoading(false);

                DialogUtils.showWarningDialog(response, fragment.getActivity());
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        pleaseShowErrorMessage(error);
    }

    private void pleaseShowErrorMessage(RetrofitError error) {
        try {

            Logger.log("error : " + error.getCause());

            // Network-kind errors and errors with no HTTP response all show the same connection
            // message, since both ConnectionError branches show it; other errors show
            // HttpStatusText's message for the status code.
            if (error.getKind().equals(RetrofitError.Kind.NETWORK)) {

                if (error.getClass().equals(ConnectionError.class)) {

                    DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", fragment.getActivity());

                } else
                    DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", fragment.getActivity());

            } else if (error.getResponse() == null) {

                DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", fragment.getActivity());

            } else {

                String status = new HttpStatusText().getStatusMessage(error.getResponse().getStatus());

                DialogUtils.showWarningDialog(status, fragment.getActivity());
            }


            // This is reached after any of the dialogs; if showing a dialog throws, the empty
            // catch skips this step and the overlay stays up.
            fragment.showLoading(false);
        } catch (Exception e) {

        }
    }
}
