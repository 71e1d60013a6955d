/*
 * Handles the server reply to a stage update for the distribution fragment. success passes the
 * body to handleResponse, which parses the JSON. On success it applies the stage change: for "22"
 * it refreshes the buttons and scrolls to the top, and for "23" it opens the arrival screen. On an
 * error reply it shows the server message, and for known errors it also clears the saved
 * distribution preferences and exits. failure turns Retrofit errors into a warning dialog, and
 * every path clears the loading state except a successful "23" or an unknown stage.
 */
package com.bratedex.colekbayar.blujek.views;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.HttpStatusText;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;
import com.bratedex.colekbayar.utilities.helpers.ResponseParser;

import network.ConnectionError;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class StageResponseCallback implements Callback<String> {
    final DistributionFragment owner;
    final String stage;
    final String requestKey;

    StageResponseCallback(DistributionFragment owner, String stage, String requestKey) {
        this.owner = owner;
        this.stage = stage;
        this.requestKey = requestKey;
    }

    /**
     * A null body does nothing at all, so the loading state stays on.
     */
    public void handleResponse(String jsonString, Response response) {
        Logger.log("response : " + jsonString);
        try {
            if (jsonString != null) {
                JSONObject jo = new JSONObject(jsonString);
                if (jo != null) {
                    // Only stages "22" and "23" have branches. A successful reply for any other
                    // stage changes nothing.
                    if (ResponseParser.isSuccess(jo)) {
                        switch (stage) {
                            case "22":
                                // sudah masuk ke stage 22
                                owner.setHasOptionsMenu(false);
                                owner.setActionButtons(true);
                                // stepCode is set before the save so that the value stored is 22.
                                owner.stepCode = 22;
                                owner.stopButton.setText(owner.getString(R.string.stop));
                                // The stage is saved under requestKey.
                                owner.orderDatabase.updateStatus(requestKey, String.valueOf(owner.stepCode));
                                // The scroll is posted so it runs after the button changes have
                                // been laid out.
                                owner.scrollView.post(new ResponseScrollRunnable(this));
                                owner.setLoading(false);
                                break;
                            case "23":
                                // No setLoading call follows here, and the next screen is opened
                                // instead.
                                owner.setActionButtons(false);
                                owner.orderDatabase.updateStatus(requestKey, "23");
                                owner.openArrivalFragment();
                                break;
                        }
                    } else {
                        String message = ResponseParser.getErrorMessage(jo, owner.getActivity());
                        // For a known error, the three saved distribution preferences are cleared
                        // to empty strings before the warning dialog exits.
                        if (ResponseParser.hasKnownError(jo, owner.getActivity())) {
                            PreferenceStore.save("distributionID", "", owner.getActivity());
                            PreferenceStore.save("distributionNo", "", owner.getActivity());
                            PreferenceStore.save("distributionType", "", owner.getActivity());
                            DialogUtils.showWarningDialogAndExit(message, owner.getActivity());
                        } else {
                            DialogUtils.showWarningDialog(message, owner.getActivity());
                        }
                        // Clears loading for both kinds of error reply.
                        owner.setLoading(false);
                    }
                } else {
                    DialogUtils.showWarningDialog(jsonString, owner.getActivity());
                    owner.setLoading(false);
                }
            }
        } catch (JSONException e) {
            Logger.log("error : " + e);
            // A body that is not valid JSON is shown as it is in the warning dialog.
            DialogUtils.showWarningDialog(jsonString, owner.getActivity());
            owner.setLoading(false);
        } catch (Exception e) {
            Logger.log("error : " + e);
            // Any other exception in processing falls back to the same raw-body dialog.
            DialogUtils.showWarningDialog(jsonString, owner.getActivity());
            owner.setLoading(false);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        try {
            Logger.log("error : " + error.getCause());
            // Network errors and errors without a response show the same fixed text. An HTTP error
            // shows the message HttpStatusText gives for its status code, for example 500.
            if (error.getKind().equals(RetrofitError.Kind.NETWORK))
                if (error.getClass().equals(ConnectionError.class))
                    DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", owner.getActivity());
                else
                    DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", owner.getActivity());
            else if (error.getResponse() == null)
                DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", owner.getActivity());
            else
                DialogUtils.showWarningDialog(new HttpStatusText().getStatusMessage(error.getResponse().getStatus()), owner.getActivity());
            // Any exception thrown while building the dialog is swallowed, and loading then stays
            // on.
            owner.setLoading(false);
        } catch (Exception e) {
        }

    }

    @Override
    public void success(String s, Response response) {
        // The response is passed through unchanged.
        handleResponse(s, response);
    }
}
