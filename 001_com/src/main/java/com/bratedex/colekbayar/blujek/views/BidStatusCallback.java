/*
 * Retrofit callback for a stage update request that turns the server's reply into UI and database
 * changes on the detail fragment. A failure shows a warning dialog and clears the fragment's
 * in-progress flag. A successful reply is parsed as JSON. On success, the stage given at
 * construction picks the follow-up: "30" switches the fragment into shopping mode and "31" leaves
 * it and opens the invoice. On a server error the message is shown, and for an error
 * ResponseParser recognises, the saved distribution preferences are blanked before an exiting
 * dialog.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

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

class BidStatusCallback implements Callback {
    final DistributionDetailFragment2 fragment;
    /**
     * Stage string that was sent with the request; only "30" and "31" get a follow-up after a
     * successful reply.
     */
    final String stage;
    final String distributionId;

    BidStatusCallback(DistributionDetailFragment2 fragment, String stage, String distributionId) {
        this.fragment = fragment;
        this.stage = stage;
        this.distributionId = distributionId;
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        try {
            Logger.log("error : " + retrofitError.getCause());
            // NETWORK failures have no HTTP response, so they get a fixed connection message.
            // Other kinds read the status code from the response, when there is one, to pick the text.
            if (retrofitError.getKind().equals(RetrofitError.Kind.NETWORK)) {
                if (retrofitError.getClass().equals(ConnectionError.class)) {
                    DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", fragment.getActivity());
                } else {
                    DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", fragment.getActivity());
                }
            } else if (retrofitError.getResponse() == null) {
                DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", fragment.getActivity());
            } else {
                // HttpStatusText maps the HTTP status code of the error response to the dialog
                // text.
                DialogUtils.showWarningDialog(new HttpStatusText().getStatusMessage(retrofitError.getResponse().getStatus()), fragment.getActivity());
            }
            // Reached after any of the dialogs so the progress UI stops; an exception thrown
            // before this point is swallowed and leaves the flag set.
            fragment.setIsOnProgress(false);
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public void success(Object o, Response response) {
        // The body is cast to String here, outside handleResponse's try, so a body of another type
        // throws ClassCastException from success itself.
        String jsonResponse = (String) o;
        handleResponse(jsonResponse, response);
    }

    public void handleResponse(String jsonResponse, Response response) {
        Logger.log("response : " + jsonResponse);
        try {
            // A null body is only logged: no dialog appears and the in-progress flag stays as it
            // was.
            if (jsonResponse != null) {
                JSONObject json = new JSONObject(jsonResponse);

                if (json != null) {
                    if (ResponseParser.isSuccess(json)) {
                        // The stage is mapped to a position first, so an unknown stage keeps -1,
                        // matches neither case below, and leaves the UI and the in-progress flag
                        // untouched.
                        int casePosition = -1;
                        switch (stage) {
                            case "30":
                                casePosition = 0;
                                break;
                            case "31":
                                casePosition = 1;
                                break;
                        }

                        switch (casePosition) {
                            case 0:
                                fragment.setIsShopping(true);
                                fragment.requestFundButton.setVisibility(View.GONE);
                                // stepCode is set before the database write, so the field and the
                                // stored status both hold 30.
                                fragment.stepCode = 30;
                                fragment.stopButton.setText(fragment.getString(R.string.stoppurchase));
                                fragment.distributionDatabase.updateStatus(
                                        distributionId, String.valueOf(fragment.stepCode));

                                // Posting queues the scroll on the view's message queue, so it
                                // runs after the visibility and text changes above are handled.
                                fragment.scrollView.post(new ScrollToTopTask3(this));
                                fragment.setIsOnProgress(false);
                                break;
                            case 1:
                                fragment.setIsShopping(false);
                                // Stage 31 records the status and moves to the invoice; the
                                // in-progress flag is not cleared on this path.
                                fragment.distributionDatabase.updateStatus(distributionId, "31");
                                fragment.openInvoiceFragment();
                                break;
                        }
                    } else {
                        String errormessage = ResponseParser.getErrorMessage(json, fragment.getActivity());
                        // For an error ResponseParser recognises, the saved distribution id,
                        // number and type are reset to empty strings before the dialog that exits
                        // is shown.
                        if (ResponseParser.hasKnownError(json, fragment.getActivity())) {
                            PreferenceStore.save("distributionID", "", fragment.getActivity());
                            PreferenceStore.save("distributionNo", "", fragment.getActivity());
                            PreferenceStore.save("distributionType", "", fragment.getActivity());
                            DialogUtils.showWarningDialogAndExit(errormessage, fragment.getActivity());
                        } else {
                            DialogUtils.showWarningDialog(errormessage, fragment.getActivity());
                        }

                        fragment.setIsOnProgress(false);
                    }
                } else {
                    DialogUtils.showWarningDialog(jsonResponse, fragment.getActivity());
                    fragment.setIsOnProgress(false);
                }
            }
        } catch (JSONException e) {
            // JSON that fails to parse is reported with the same fixed connection message as a
            // network failure.
            DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", fragment.getActivity());
            fragment.setIsOnProgress(false);
        } catch (Exception e) {
            //ignore
        }
    }
}
