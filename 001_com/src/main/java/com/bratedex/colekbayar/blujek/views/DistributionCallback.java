/*
 * Applies the server's answer to a stage update sent by
 * OrderDetailFragment.updateDistributionStatus back onto that fragment. A success body for action
 * "40" puts the screen into its lock/stop button state, while "41" records the status and moves on
 * to DeliverDetailFragment. Both store the new status in the fragment's OrderDatabase, so a later
 * loadDistribution resumes there. An error body shows its message, and a known error also clears
 * the saved distribution preferences and exits. Transport failures show a connection or
 * HTTP-status warning, and the warning paths then call showLoading(false) to give touch input
 * back.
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
import retrofit.RetrofitError.Kind;
import retrofit.client.Response;

class DistributionCallback implements Callback<String> {
    final OrderDetailFragment fragment;
    /**
     * Stage code that was sent with the request; on success only "40" and "41" change anything.
     */
    final String action;
    /**
     * Id whose stored status is rewritten on success.
     */
    final String distributionId;

    DistributionCallback(OrderDetailFragment orderDetailFragment, String action, String distributionId) {
        this.fragment = orderDetailFragment;
        this.action = action;
        this.distributionId = distributionId;
    }

    /**
     * Runs when the request got no usable response. NETWORK-kind errors show the connection-lost
     * text. Otherwise, when a response exists, its HTTP status is turned into text by
     * HttpStatusText; for example, a 500 response shows that class's message for 500.
     */
    @Override
    public void failure(RetrofitError retrofitError) {
        try {
            Logger.log("error : " + retrofitError.getCause());
            if (retrofitError.getKind().equals(Kind.NETWORK)) {
                if (retrofitError.getClass().equals(ConnectionError.class)) {
                    DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", fragment.getActivity());
                } else {
                    DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", fragment.getActivity());
                }
            } else {
                if (retrofitError.getResponse() != null) {
                    DialogUtils.showWarningDialog(new HttpStatusText().getStatusMessage(retrofitError.getResponse().getStatus()), fragment.getActivity());
                } else {
                    DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", fragment.getActivity());
                }
            }
            // Lifts the window touch block and the loading row that were set while the request
            // ran, whatever message was shown.
            fragment.showLoading(false);
        } catch (Exception ex) {
        }
    }

    /**
     * Retrofit hands over the raw body string; all parsing is left to handleResponse.
     */
    @Override
    public void success(String responseString, Response response) {
        handleResponse(responseString, response);
    }

    /**
     * Parses the body as JSON and branches on ResponseParser.isSuccess. A null body does nothing.
     * A body that is not JSON throws JSONException and is shown verbatim in a warning.
     */
    public void handleResponse(String responseString, Response response) {
        Logger.log("response : " + responseString);
        try {
            if (responseString != null) {
                JSONObject jsonObject = new JSONObject(responseString);
                if (jsonObject != null) {
                    if (ResponseParser.isSuccess(jsonObject)) {
                        // Maps the action string to a small index; for example, "41" gives 1. Any
                        // other action gives -1, which matches no case below, so nothing on screen
                        // changes.
                        String stage = action;
                        int i;
                        switch (stage) {
                            case "40":
                                i = 0;
                                break;
                            case "41":
                                i = 1;
                                break;
                            default:
                                i = -1;
                                break;
                        }
                        switch (i) {
                            case 0:
                                fragment.setButtonsVisible(true);
                                // The field and the store are both set so that navigateTo and a
                                // later loadDistribution agree on status 40.
                                fragment.distributionStatus = 40;
                                fragment.stopButton.setText(fragment.getString(R.string.stopdeliver));
                                fragment.store.updateStatus(distributionId, String.valueOf(fragment.distributionStatus));
                                // Posted to the scroll view's queue so the scroll runs on the UI
                                // thread after this callback has made its changes.
                                fragment.scrollView.post(new ScrollToTopAfterUpdate(this));
                                fragment.showLoading(false);
                                break;
                            case 1:
                                // Status 41 is saved before the fragment is replaced, so a reload
                                // reaches DeliverDetailFragment again through navigateTo(41).
                                fragment.distributionStatus = 41;
                                fragment.store.updateStatus(distributionId, String.valueOf(fragment.distributionStatus));
                                fragment.showStatusFragment();
                                break;
                        }
                    } else {
                        // The message is read first so it can be shown by either dialog below.
                        String errorMessage = ResponseParser.getErrorMessage(jsonObject, fragment.getActivity());
                        if (ResponseParser.hasKnownError(jsonObject, fragment.getActivity())) {
                            // A known error ends this distribution locally. The three saved keys
                            // are blanked, the same reset as navigateTo's default case, before the
                            // dialog that exits.
                            PreferenceStore.save("distributionID", "", fragment.getActivity());
                            PreferenceStore.save("distributionNo", "", fragment.getActivity());
                            PreferenceStore.save("distributionType", "", fragment.getActivity());
                            DialogUtils.showWarningDialogAndExit(errorMessage, fragment.getActivity());
                        } else {
                            DialogUtils.showWarningDialog(errorMessage, fragment.getActivity());
                        }
                        fragment.showLoading(false);
                    }
                } else {
                    DialogUtils.showWarningDialog(responseString, fragment.getActivity());
                    fragment.showLoading(false);
                }
            }
        } catch (JSONException e) {
            // Bodies that are not JSON, such as an HTML error page, are shown as raw text.
            DialogUtils.showWarningDialog(responseString, fragment.getActivity());
            fragment.showLoading(false);
        } catch (Exception ex) {
        }
    }
}
