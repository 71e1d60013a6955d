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

/**
 * Handles the updateStage response for one distribution. stageCode is the status that was sent,
 * and it picks the UI state to apply once the server reports success.
 */
class StageUpdateCallback2 implements Callback {
	final DeliveryFragment fragment;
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
						// Each known stage sets currentStage and saves it under distributionId, so
						// the stored stage advances only after the server accepts it. Codes other
						// than 22, 23, 30 and 31 change nothing.
						switch (stageCode) {
						case "22":
							fragment.setHasOptionsMenu(false);
							DeliveryFragment.setStopMode(fragment, true);
							fragment.currentStage = 22;
							fragment.stopButton.setText(fragment.getString(R.string.stop));
							fragment.store.save(distributionId, String.valueOf(fragment.currentStage));
							// Posted rather than called directly, so the scroll runs from the UI
							// thread's queue after this handler returns.
							fragment.scrollView.post(new ScrollTopAfterStopRunnable(this));
							fragment.setLoading(false);
							break;
						case "23":
							fragment.setHasOptionsMenu(false);
							DeliveryFragment.setStopMode(fragment, false);
							fragment.pickupButton.setText(fragment.getString(R.string.btnpickup));
							fragment.currentStage = 23;
							fragment.store.save(distributionId, String.valueOf(fragment.currentStage));
							fragment.scrollView.post(new ScrollTopAfterPickupRunnable(this));
							fragment.setLoading(false);
							break;
						case "30":
							fragment.setHasOptionsMenu(false);
							DeliveryFragment.setStopMode(fragment, true);
							fragment.currentStage = 30;
							fragment.stopButton.setText(fragment.getString(R.string.stoppickup));
							fragment.store.save(distributionId, String.valueOf(fragment.currentStage));
							fragment.scrollView.post(new ScrollTopAfterPickupStopRunnable(this));
							fragment.setLoading(false);
							break;
						// Stage 31 leaves the loading state as it is; openNextStage takes over
						// from here.
						case "31":
							fragment.currentStage = 31;
							fragment.store.save(distributionId, String.valueOf(fragment.currentStage));
							fragment.openNextStage();
							break;
						default:
							break;
						}
					} else {
						String errorMessage = ResponseParser.getErrorMessage(jObject, fragment.getActivity());
						// On a known server error the stored distribution keys are blanked before
						// the exit dialog, so this distribution is not picked up again.
						if (ResponseParser.hasKnownError(jObject, fragment.getActivity())) {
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
					DialogUtils.showWarningDialog(responseString, fragment.getActivity());
					fragment.setLoading(false);
				}
			}
		} catch (JSONException e) {
		} catch (Exception e) {
		}

	}

	@Override
	public void failure(RetrofitError error) {

		try {
			Logger.log("error : " + error.getCause());
			if (error.getKind().equals(RetrofitError.Kind.NETWORK)) {
				if (error.getClass().equals(c.ae.class)) {
					DialogUtils.showWarningDialog(
							"Koneksi terputus, cobalah beberapa saat lagi", fragment.getActivity());
				} else {
					DialogUtils.showWarningDialog(
							"Koneksi terputus, cobalah beberapa saat lagi", fragment.getActivity());
				}
			} else {
				HttpStatusText httpText = new HttpStatusText();
				DialogUtils.showWarningDialog(
						httpText.getStatusMessage(error.getResponse().getStatus()),
						fragment.getActivity());
			}
			// Loading is cleared after any failure dialog, for every failure kind.
			fragment.setLoading(false);
		} catch (Exception e) {

		}
	}

	@Override
	public void success(Object arg0, Response arg1) {
		handleResponse((String) arg0, arg1);
	}
}
