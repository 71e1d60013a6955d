/*
 * Retrofit callback for a distribution request made from the courier pickup fragment. A JSON reply
 * marked successful sets the local distribution status to 81 and opens the drawing screen. Error
 * replies show a warning dialog and turn the loading indicator off. Recognised server errors also
 * blank the saved distribution preferences and use the exit variant of the dialog. Transport
 * failures become a connection-lost message or the text for the HTTP status.
 */
package com.bratedex.colekbayar.blujek.views;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.HttpStatusText;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;
import com.bratedex.colekbayar.utilities.helpers.ResponseParser;

class DistributionCallback2 implements Callback<String> {
	final CourierPickupDetailFragment fragment;

	DistributionCallback2(CourierPickupDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void success(String s, Response response) {
		handleResponse(s, response);
	}

    /**
     * A null body does nothing, so the loading indicator stays on. A body that is not valid JSON
     * is shown raw in the warning dialog, and any other exception is swallowed.
     */
    public void handleResponse(String s, Response response) {
        Logger.log("response : "+s);
		try {
            if (s != null ) {
                JSONObject j = new JSONObject(s);
                if (j != null) {
                    if (ResponseParser.isSuccess(j)) {
                        // Status 81 is written to the local database before the drawing screen
                        // opens.
                        fragment.orderDatabase.updateStatus(fragment.distributionId, "81");
                        fragment.openDrawingActivity();
                    } else {
                        String errorMessage = ResponseParser.getErrorMessage(j, fragment.getActivity());
                        // For errors the parser recognises, the saved distribution ID, number and
                        // type are overwritten with empty strings before the exit dialog is shown.
                        if (ResponseParser.hasKnownError(j, fragment.getActivity()) ) {
                            PreferenceStore.save("distributionID", "",
                                    fragment.getActivity());
                            PreferenceStore.save("distributionNo", "",
                                    fragment.getActivity());
                            PreferenceStore.save("distributionType", "",
                                    fragment.getActivity());
                            DialogUtils.showWarningDialogAndExit(errorMessage, fragment.getActivity());
                        } else {
                            DialogUtils.showWarningDialog(errorMessage, fragment.getActivity());
                        }
                        // Loading is turned off only on error paths; the success branch leaves it
                        // unchanged.
                        fragment.showLoading(false);
                    }
                } else {
                    DialogUtils.showWarningDialog(s, fragment.getActivity());
                    fragment.showLoading(false);
                }
            }
        } catch (JSONException e) {
            DialogUtils.showWarningDialog(s, fragment.getActivity());
            fragment.showLoading(false);
        } catch (Exception e) {
        }
    }

	@Override
	public void failure(RetrofitError retrofitError) {
        try {
            Logger.log("error : "+retrofitError.getCause());
            // Network-kind failures show the connection-lost message whatever the error's class.
            if (retrofitError.getKind().equals(RetrofitError.Kind.NETWORK)) {
                if (retrofitError.getClass().equals(network.ConnectionError.class)) {
                    DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi",
                            fragment.getActivity());
                } else {
                    DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi",
                            fragment.getActivity());
                }
            } else {
                // All other failure kinds show the text mapped from the response's HTTP status
                // code, or the connection message when there is no response.
                DialogUtils.showWarningDialog(retrofitError.getResponse() != null
                        ? new HttpStatusText().getStatusMessage(retrofitError.getResponse().getStatus())
                        : "Koneksi terputus, cobalah beberapa saat lagi", fragment.getActivity());
            }
            // If building a dialog throws, the exception is swallowed, this line is skipped and
            // loading stays on.
            fragment.showLoading(false);
        } catch (Exception e) {
        }
	}
}
