/*
 * Retrofit callback for an order distribution's submission request. A successful JSON reply stores
 * status 82 for the distribution and opens the drawing screen. An error reply shows its message;
 * for a known error the stored distribution id, number and type are overwritten first and the
 * dialog exits. Error replies, unparseable replies and failures hide the loading indicator, while
 * a success or a null reply leaves it as it is.
 */
package com.bratedex.colekbayar.blujek.views;

import org.json.JSONException;
import org.json.JSONObject;

import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.HttpStatusText;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;
import com.bratedex.colekbayar.utilities.helpers.ResponseParser;

import network.ConnectionError;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class SubmitResponseCallback implements Callback {
    final OrderDetailFragment2 fragment;

    SubmitResponseCallback(OrderDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    public void handleResponse(String response, Response response2) {
        Logger.log("response : " + response);
        // Exceptions from parsing or UI calls show the reply as a warning and hide the loading
        // indicator. A null response does nothing.
        try {

            if (response != null) {
                JSONObject jsObj = new JSONObject(response);

                if (jsObj != null) {
                    if (ResponseParser.isSuccess(jsObj)) {

                        // The status is saved before the drawing screen opens, so the stored state
                        // matches the screen shown.
                        fragment.orderService.updateStatus(fragment.distributionId,"82");
                        fragment.openDrawingActivity();
                    } else {
                        String msg = ResponseParser.getErrorMessage(jsObj, fragment.getActivity());

                        // Both branches show the message read above; only a known error also
                        // overwrites the saved distribution values and uses the exiting dialog.
                        if (ResponseParser.hasKnownError(jsObj, fragment.getActivity())) {
                            PreferenceStore.save("distributionID", "", fragment.getActivity());
                            PreferenceStore.save("distributionNo", "", fragment.getActivity());
                            PreferenceStore.save("distributionType", "", fragment.getActivity());
                            DialogUtils.showWarningDialogAndExit(msg, fragment.getActivity());
                        } else {
                            DialogUtils.showWarningDialog(msg, fragment.getActivity());
                        }
                        // Loading is hidden for both kinds of error, after the dialog has been
                        // requested.
                        fragment.showLoading(false);
                    }
                } else {
                    DialogUtils.showWarningDialog(response, fragment.getActivity());
                    fragment.showLoading(false);
                }
            }
        } catch (JSONException e) {
            // A reply that is not valid JSON is shown to the user as the raw warning text.
            DialogUtils.showWarningDialog(response, fragment.getActivity());
            fragment.showLoading(false);
        } catch (Exception e) {
            DialogUtils.showWarningDialog(response, fragment.getActivity());
            fragment.showLoading(false);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        try {
            Logger.log("error : "+error.getCause());
            // A network error shows the same connection message whatever its class.
            if (error.getKind().equals(RetrofitError.Kind.NETWORK)) {
                if (error.getClass().equals(ConnectionError.class)) {
                    DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", fragment.getActivity());
                } else {
                    DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", fragment.getActivity());
                }
            } else {
                // In Retrofit, an UNEXPECTED error carries no response; the connection message is
                // shown then.
                if (error.getResponse() != null) {
                    // An HTTP error with a response shows the text HttpStatusText maps from its
                    // status code; a 404 reply, for example, passes 404 to getStatusMessage.
                    DialogUtils.showWarningDialog(new HttpStatusText().getStatusMessage(error.getResponse().getStatus()), fragment.getActivity());
                } else {
                    DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", fragment.getActivity());
                }
            }
            // Loading is hidden after whichever failure dialog was chosen; any exception in this
            // handler is swallowed, so none reaches Retrofit.
            fragment.showLoading(false);
        } catch (Exception e) { }
    }

    @Override
    public void success(Object o, Response response) {
        // The body is cast to String outside the try block, so a body of another type throws here
        // before handleResponse runs.
        handleResponse((String) o, response);
    }
}
