/*
 * Retrofit callback for an activation request that hands the parsed JSON reply back to
 * ActivationActivity or shows a warning dialog. success casts the body to String and passes it to
 * handleResponse. That method first stores app_version_deprecated as "false" and then parses the
 * body. failure stops the activity's loading state and picks a message by the kind of error.
 */
package com.bratedex.colekbayar.blujek.views;

import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.HttpStatusText;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ActivationCallback implements Callback {
	final ActivationActivity activity;

	ActivationCallback(ActivationActivity activity) {
		this.activity = activity;
	}

	/**
	 * A null body is logged and then dropped without touching the loading state. A body that is
	 * not valid JSON stops loading and shows the generic error dialog.
	 */
	public void handleResponse(String responseString, Response response) {
		PreferenceStore.save("app_version_deprecated", "false", activity);

		Logger.log("response : " + responseString);
		try {
			if (responseString != null) {

				JSONObject jObject = null;

				jObject = new JSONObject(responseString);

				activity.handleActivationResponse(jObject, responseString);
			}
		} catch (JSONException e) {
			activity.setLoading(false);
			DialogUtils.showWarningDialog(
					"Terjadi kesalahan, cobalah beberapa saat lagi", activity.context);
		} catch (Exception e) {
		}
	}

	@Override
	public void failure(RetrofitError error) {

		try {
			activity.setLoading(false);
			Logger.log("error : " + error.getCause());
			if (error.getKind().equals(RetrofitError.Kind.NETWORK)) {
				if (error.getClass().equals(network.ConnectionError.class)) {
					DialogUtils.showWarningDialog(
							"Koneksi terputus, cobalah beberapa saat lagi", activity.context);
				} else {
					DialogUtils.showWarningDialog(
							"Koneksi terputus, cobalah beberapa saat lagi", activity.context);
				}
			} else {
				// For HTTP errors the status code is turned into text by HttpStatusText; when
				// there is no response, the generic error text is used instead.
				HttpStatusText httpText = new HttpStatusText();
				DialogUtils.showWarningDialog(
						error.getResponse() != null
								? httpText.getStatusMessage(error.getResponse().getStatus())
								: "Terjadi kesalahan, cobalah beberapa saat lagi",
						activity.context);
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void success(Object arg0, Response arg1) {
		handleResponse((String) arg0, arg1);
	}
}
