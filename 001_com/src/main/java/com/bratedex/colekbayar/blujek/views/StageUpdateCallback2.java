/*
 * Retrofit callback for a stage update that applies the new stage to the fragment once the server
 * reports success. success casts the body to String for handleResponse, which parses it as JSON
 * and checks it with ResponseParser. It then switches on stageCode to set orderStatus, the button
 * labels, the visibility and the locally stored status. Failures and error replies end in a
 * warning dialog and hide the loading view.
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

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class StageUpdateCallback2 implements Callback {
	final DeliveryFragment fragment;
	/**
	 * The stage this request asked for; it selects the branch applied on success, and values other
	 * than 22, 23, 30 and 31 change nothing.
	 */
	final String stageCode;
	final String distributionId;

	StageUpdateCallback2(DeliveryFragment fragment, String stageCode, String distributionId) {
		this.fragment = fragment;
		this.stageCode = stageCode;
		this.distributionId = distributionId;
	}

	public void handleResponse(String responseString, Response response) {
		Logger.log("response : " + responseString);
		try {
			if (responseString != null) {

				JSONObject jObject = null;

				jObject = new JSONObject(responseString);
				if (jObject != null) {
					if (ResponseParser.isSuccess(jObject)) {
						// Stages 22, 23 and 30 follow the same order: menu off, action buttons
						// shown or hidden, orderStatus set, stored status updated from it, a
						// scroll-to-top posted to the scroll view's queue, then loading hidden.
						// For example, stageCode "23" hides the buttons and labels the next button
						// with btnpickup.
						switch (stageCode) {
						case "22":
							fragment.setHasOptionsMenu(false);
							fragment.setActionButtonsVisible(true);
							fragment.orderStatus = 22;
							fragment.stopButton.setText(fragment.getString(R.string.stop));
							fragment.dataManager.updateStatus(distributionId, String.valueOf(fragment.orderStatus));
							fragment.scrollView.post(new ScrollTopAfterStopRunnable(this));
							fragment.showLoading(false);
							break;
						case "23":
							fragment.setHasOptionsMenu(false);
							fragment.setActionButtonsVisible(false);
							fragment.nextButton.setText(fragment.getString(R.string.btnpickup));
							fragment.orderStatus = 23;
							fragment.dataManager.updateStatus(distributionId, String.valueOf(fragment.orderStatus));
							fragment.scrollView.post(new ScrollTopAfterPickupRunnable(this));
							fragment.showLoading(false);
							break;
						case "30":
							fragment.setHasOptionsMenu(false);
							fragment.setActionButtonsVisible(true);
							fragment.orderStatus = 30;
							fragment.stopButton.setText(fragment.getString(R.string.stoppickup));
							fragment.dataManager.updateStatus(distributionId, String.valueOf(fragment.orderStatus));
							fragment.scrollView.post(new ScrollTopAfterPickupStopRunnable(this));
							fragment.showLoading(false);
							break;
						case "31":
							// Stage 31 stores the status and opens the pickup fragment, without
							// hiding the loading view or changing any buttons here.
							fragment.orderStatus = 31;
							fragment.dataManager.updateStatus(distributionId, String.valueOf(fragment.orderStatus));
							fragment.openPickupFragment();
							break;
						default:
							break;
						}
					} else {
						String errorMessage = ResponseParser.getErrorMessage(jObject, fragment.getActivity());
						// For a recognised error, the saved distribution ID, number and type are
						// cleared before the dialog that exits; other errors only show the
						// message.
						if (ResponseParser.hasKnownError(jObject, fragment.getActivity())) {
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
			// A body that is not JSON, or any exception thrown while applying the stage, shows the
			// raw body in the warning dialog and hides loading.
			Logger.log("error : " + e);
			DialogUtils.showWarningDialog(responseString, fragment.getActivity());
			fragment.showLoading(false);
		} catch (Exception e) {
			Logger.log("error : " + e);
			DialogUtils.showWarningDialog(responseString, fragment.getActivity());
			fragment.showLoading(false);
		}

	}

	@Override
	public void failure(RetrofitError error) {

		try {
			Logger.log("error : " + error.getCause());
			if (error.getKind().equals(RetrofitError.Kind.NETWORK)) {
				if (error.getClass().equals(network.ConnectionError.class)) {
					DialogUtils.showWarningDialog(
							"Koneksi terputus, cobalah beberapa saat lagi", fragment.getActivity());
				} else {
					DialogUtils.showWarningDialog(
							"Koneksi terputus, cobalah beberapa saat lagi", fragment.getActivity());
				}
			} else {
				// HTTP errors with a response show text for their status code; without a response,
				// the connection-lost message is shown.
				if (error.getResponse() != null) {
					HttpStatusText httpText = new HttpStatusText();
					DialogUtils.showWarningDialog(
							httpText.getStatusMessage(error.getResponse().getStatus()),
							fragment.getActivity());
				} else {
					DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", fragment.getActivity());
				}
			}
			fragment.showLoading(false);
		} catch (Exception e) {

		}
	}

	@Override
	public void success(Object arg0, Response arg1) {
		handleResponse((String) arg0, arg1);
	}
}
