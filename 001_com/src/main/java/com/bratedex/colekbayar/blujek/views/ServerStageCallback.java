/*
 * Retrofit callback for a stage-update request. It is built with the status being requested and
 * the key that the local record is updated under. A successful body is parsed as JSON. On a
 * success result, status 40 shows the action buttons, stores step 40, scrolls to the top and
 * clears loading, while status 41 stores 41 and opens the confirmation. On a failure result, the
 * server's message is shown, and for errors that hasKnownError accepts, the saved distribution
 * preferences are also blanked before the exit dialog. Transport errors and parse errors become
 * warning dialogs that also clear the loading state.
 */
package com.bratedex.colekbayar.blujek.views;

import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.HttpStatusText;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;
import com.bratedex.colekbayar.utilities.helpers.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ServerStageCallback implements Callback {

    final DistributionDetailFragment fragment;
    /**
     * Only "40" and "41" have branches. With any other value, a successful response takes no
     * action at all.
     */
    final String nextStatus;
    /**
     * Key under which database.updateStatus records the new step.
     */
    final String stageKey;

    ServerStageCallback(DistributionDetailFragment fragment, String nextStatus, String stageKey) {
        this.fragment = fragment;
        this.nextStatus = nextStatus;
        this.stageKey = stageKey;
    }

    /**
     * Called from success with the raw response body as a string.
     */
    public void handleResponse(String resulstate, Response response) {
        Logger.log("response : " + resulstate);
        try {
            // A null body falls through with no dialog and no change to the loading state.
            if (resulstate != null) {
                JSONObject objResult = new JSONObject(resulstate);

                if (objResult != null) {
                    if (ResponseParser.isSuccess(objResult)) {

                        switch (nextStatus) {
                            case "40":
                                fragment.setActionButtonsVisible(true);

                                // currentStep is set before the database write, so the field and
                                // the stored status both hold 40.
                                fragment.currentStep = 40;
                                fragment.database.updateStatus(stageKey, String.valueOf(fragment.currentStep));
                                // Posting runs the scroll after pending UI work, such as the
                                // layout caused by showing the action buttons.
                                fragment.scrollView.post(new ScrollToTopTask2(this));

                                fragment.setLoading(false);
                                break;
                            case "41":
                                fragment.database.updateStatus(stageKey, "41");
                                // This branch does not call setLoading(false); what the screen
                                // does next is left to openConfirm.
                                fragment.openConfirm();
                                break;
                        }

                    } else {
                        String errorMessage = ResponseParser.getErrorMessage(objResult, fragment.getActivity());
                        // For errors that hasKnownError accepts, the three saved distribution
                        // preferences are blanked before the exit dialog, so they no longer name
                        // this distribution.
                        if (ResponseParser.hasKnownError(objResult, fragment.getActivity())) {
                            PreferenceStore.save("distributionID", "", fragment.getActivity());
                            PreferenceStore.save("distributionNo", "", fragment.getActivity());
                            PreferenceStore.save("distributionType", "", fragment.getActivity());
                            DialogUtils.showWarningDialogAndExit(errorMessage, fragment.getActivity());
                        } else {
                            DialogUtils.showWarningDialog(errorMessage, fragment.getActivity());
                        }
                        fragment.setLoading(false);
                    }
                } else {
                    DialogUtils.showWarningDialog(resulstate, fragment.getActivity());
                    fragment.setLoading(false);
                }
            }
        } catch (JSONException e) {
            // A body that is not valid JSON lands here, and the raw text is shown verbatim in the
            // warning dialog.
            Logger.log("error : " + e);
            fragment.setLoading(false);
            DialogUtils.showWarningDialog(resulstate, fragment.getActivity());
        } catch (Exception e) {
            // Other exceptions, for example from the dialog or preference helpers, get the same
            // handling: loading is cleared and the raw body is shown.
            Logger.log("error : " + e);
            fragment.setLoading(false);
            DialogUtils.showWarningDialog(resulstate, fragment.getActivity());
        }
    }

    @Override
    public void failure(RetrofitError error) {
        try {
            Logger.log("error : " + error.getCause());

            // Both branches of the class check show the same fixed connection message, so every
            // network-kind error reads alike.
            if (error.getKind().equals(RetrofitError.Kind.NETWORK)) {
                if (error.getClass().equals(network.ConnectionError.class)) {
                    DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", fragment.getActivity());
                } else {
                    DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", fragment.getActivity());
                }
            } else if (error.getResponse() != null) {
                // For non-network errors that carry an HTTP response, HttpStatusText chooses the
                // message from the status code, for example for a 500 reply.
                DialogUtils.showWarningDialog(new HttpStatusText().getStatusMessage(error.getResponse().getStatus()), fragment.getActivity());
            } else {
                // Errors that have neither the network kind nor a response fall back to the fixed
                // connection message.
                DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", fragment.getActivity());
            }
            fragment.setLoading(false);
        } catch (Exception e) {

        }
    }

    @Override
    public void success(Object o, Response response) {
        // The cast assumes the converter delivered the body as a String. Any other type throws
        // ClassCastException before handleResponse runs.
        handleResponse((String) o, response);
    }
}
