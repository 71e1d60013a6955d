/*
 * Retrofit callback for MainActivity's home request. Both success and failure first turn off the
 * loading state. On success the body is parsed as JSON and either the driver info is saved or an
 * error dialog is shown. After that, any server command is applied and the sign view is refreshed.
 */
package com.bratedex.colekbayar.blujek.views;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.ResponseParser;

class HomeResponseCallback implements Callback<String> {
	final MainActivity activity;

	HomeResponseCallback(MainActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(String result, Response response) {
		activity.setLoading(false);
		Logger.log("response : " + result);
		try {
			JSONObject object = new JSONObject(result);
			// If the "result" key is missing, this throws, so the command handling and the sign
			// view refresh are skipped and only the error is logged.
			if (object.getString("result").equals("Y")) {
				activity.saveDriverInfo(object);
			} else {
				String code = object.optString("code", "");
				String msg = ResponseParser.getErrorMessage(object,
						activity);
				activity.showErrorDialog(code, msg);
			}
			// This runs for both outcomes, and an absent command is passed as an empty string.
			activity.handleDialogAction(object.optString("command", ""));
			activity.updateSignView();
		} catch (Exception e) {
			com.errorreport.logging.ErrorLogger.log(e.getMessage());
			e.printStackTrace();

		}
	}

	public void failure(RetrofitError error) {
		activity.setLoading(false);
		Logger.log("error : " + error.getCause());
	}

	public void success(String s, Response response) {
		handleResponse(s, response);
	}
}
