/*
 * Handles the server's reply to a stage update for one distribution. success passes the body to
 * handleResponse, which parses it as JSON. On success it advances the fragment: status 40 switches
 * to stop mode, and status 41 finishes the distribution. On a server error it shows the message,
 * and for known errors it also clears the saved distribution keys and exits. failure turns
 * transport errors and HTTP codes into warning dialogs. On most paths that reach the fragment, its
 * loading state is turned off.
 */
package com.bratedex.colekbayar.blujek.views;

import com.bratedex.colekbayar.R;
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

class StatusCallback implements Callback<String> {
    final RideDeliverFragment fragment;
    final String status;
    final String distributionId;

    StatusCallback(RideDeliverFragment fragment, String status, String distributionId) {
        this.fragment = fragment;
        this.status = status;
        this.distributionId = distributionId;
    }

    /**
     * A null response does nothing, which leaves the loading state as it was.
     */
    public void handleResponse(String response, Response ignored) {
        Logger.log("response : " + response);
        try {
            if (response != null) {
                JSONObject body = new JSONObject(response);

                if (body == null) {
                    DialogUtils.showWarningDialogAndExit(response, fragment.getActivity());
                    fragment.setLoading(false);
                } else {
                    if (ResponseParser.isSuccess(body)) {

                        // Only "40" and "41" are acted on. Any other status that comes back
                        // successful changes nothing.
                        switch (status) {
                            case "40":
                                // Status 40 is stored on the fragment before the database write,
                                // which persists that same value.
                                fragment.setStopMode(true);
                                fragment.status = 40;
                                fragment.stopButton.setText(fragment.getString(R.string.stopdeliver));
                                fragment.orderDatabase.updateStatus(distributionId, String.valueOf(fragment.status));
                                fragment.scrollView.post(new ScrollToTop(this));
                                fragment.setLoading(false);
                                break;
                            case "41":
                                // Status 41 records the status and also marks the order done.
                                // Loading is not reset here.
                                fragment.finishDistribution();
                                fragment.orderDatabase.updateStatus(distributionId, "41");
                                fragment.orderDatabase.updateDone(distributionId);
                                break;
                        }

                    } else {
                        // getErrorMessage takes the activity, presumably so it can resolve a
                        // readable message.
                        String message = ResponseParser.getErrorMessage(body, fragment.getActivity());

                        // For a known error, the three saved distribution keys are cleared before
                        // the dialog that exits. Other errors only warn.
                        if (ResponseParser.hasKnownError(body, fragment.getActivity())) {
                            PreferenceStore.save("distributionID", "", fragment.getActivity());
                            PreferenceStore.save("distributionNo", "", fragment.getActivity());
                            PreferenceStore.save("distributionType", "", fragment.getActivity());
                            DialogUtils.showWarningDialogAndExit(message, fragment.getActivity());
                        } else {
                            DialogUtils.showWarningDialog(message, fragment.getActivity());
                        }
                        fragment.setLoading(false);
                    }
                }
            }
        } catch (JSONException e) {
            // A body that is not valid JSON is shown raw in the warning. Any other exception is
            // swallowed without a dialog.
            DialogUtils.showWarningDialog(response, fragment.getActivity());
            fragment.setLoading(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        try {

            Logger.log("error : " + retrofitError.getCause());

            // A network-kind error shows the same connection message in both branches, as does an
            // error with no response.
            if (retrofitError.getKind().equals(RetrofitError.Kind.NETWORK)) {
                if (retrofitError.getClass().equals(ConnectionError.class)) {
                    DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi",
                            fragment.getActivity());
                } else {
                    DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi",
                            fragment.getActivity());
                }
            } else if (retrofitError.getResponse() == null) {
                DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi",
                        fragment.getActivity());
            } else {
                // Any other error carries an HTTP response, whose status code HttpStatusText turns
                // into a message.
                HttpStatusText httpStatusText = new HttpStatusText();
                DialogUtils.showWarningDialog(httpStatusText.getStatusMessage(retrofitError.getResponse()
                        .getStatus()), fragment.getActivity());

            }
            // Reached after any of the dialogs above, so loading ends on every failure that does
            // not throw.
            fragment.setLoading(false);
        } catch (Exception e) {

        }
    }

    @Override
    public void success(String s, Response response) {
        handleResponse(s, response);
    }
}
