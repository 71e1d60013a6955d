/*
 * Retrofit callback for a sign-on or sign-off request from MainActivity. On a successful reply it
 * saves the rider photo, records isSignIn from the requested status and refreshes the sign view. A
 * sign-off with activationRequested also clears isLogin and switches to ActivationActivity.
 * Rejected replies show the server's error dialog, and unparseable ones show a fixed system error.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.Intent;

import com.bratedex.colekbayar.R;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;
import com.bratedex.colekbayar.utilities.helpers.ResponseParser;

class SignStatusCallback implements Callback<String> {
	final MainActivity activity;
	/**
	 * Only "Y" and "N" are acted on, ignoring case; any other status saves the photo but changes
	 * no sign state.
	 */
	final String status;
	final boolean activationRequested;

	SignStatusCallback(MainActivity activity, String status,
			boolean activationRequested) {
		this.activity = activity;
		this.status = status;
		this.activationRequested = activationRequested;
	}

	public void handleResponse(String result, Response response) {
		Logger.log("response : " + result);
		try {
			JSONObject object = new JSONObject(result);
			if (ResponseParser.isSuccess(object)) {
				// getString throws if "image" is absent, which skips the sign state update and
				// leads to the JSONException handler's error dialog.
				PreferenceStore.putString("photoRider", object.getString("image"),
						activity);

				if (status.equalsIgnoreCase("Y")) {
					PreferenceStore.putString("isSignIn", "true", activity);
					activity.updateSignView();
				} else if (status.equalsIgnoreCase("N")) {
					PreferenceStore.putString("isSignIn", "false",
							activity);
					activity.updateSignView();
					if (activationRequested) {
						PreferenceStore.putString("isSignIn", "false",
								activity);
						PreferenceStore.putString("isLogin", "false", activity);
						Intent intent = new Intent(activity,
								ActivationActivity.class);
						activity.startActivity(intent);
						// Overriding the transition right after startActivity applies these
						// animations to this switch of screens.
						activity.overridePendingTransition(
								R.anim.pull_in_left, R.anim.push_out_right);
						activity.finish();
					}
				}
			} else {
				String code = object.optString("code", "");
				String msg = ResponseParser.getErrorMessage(
						object, activity);
				activity.showErrorDialog(code,
						msg);

			}
		} catch (JSONException e) {
			com.errorreport.logging.ErrorLogger.log(e.getMessage());
			activity.showErrorDialog("Sistem Error",
					"Pesan dari server tidak valid");
		} catch (NullPointerException e) {
			com.errorreport.logging.ErrorLogger.log(e);
			Logger.log("Retrofit Request: "
					+ "NullPointerException " + e.getMessage());
		} catch (Exception e) {
			com.errorreport.logging.ErrorLogger.log(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Only failure turns off MainActivity's loading state; handleResponse never calls setLoading.
	 */
	public void failure(RetrofitError error) {
		Logger.log("error : " + error.getCause());
		activity.setLoading(false);
	}

	public void success(String s, Response response) {
		handleResponse(s, response);
	}
}
