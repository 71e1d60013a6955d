/*
 * Applies the server's reply to a posted stage update to InstantOjekFragment. A successful body at
 * "22" switches the screen to its stop state: menu hidden, stop buttons shown with the stop-pickup
 * label, stage 22 kept in the fragment and the local row, view scrolled to the top, loading
 * cleared. "23" records the status and opens the delivery screen. A failed body shows the server's
 * message, and known errors end in the exit dialog. Transport failures show a connection message
 * or the text for the HTTP status.
 */
package com.bratedex.colekbayar.blujek.views;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.HttpStatusText;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;
import com.bratedex.colekbayar.utilities.helpers.ResponseParser;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for a stage update sent from InstantOjekFragment. "22" switches to the stop
 * buttons; "23" hands over to RideDeliverFragment.
 */
class StatusResponseCallback implements Callback<String> {
    final InstantOjekFragment fragment;
    /**
     * The stage string that was posted; on success it picks the branch.
     */
    final String status;
    /**
     * The distribution whose local row takes the new status.
     */
    final String distributionId;

    StatusResponseCallback(InstantOjekFragment fragment, String status, String distributionId) {
        this.fragment = fragment;
        this.status = status;
        this.distributionId = distributionId;
    }

    @Override
    public void success(String response, Response ignored) {
        // The raw reply is logged before parsing, so a body that is not JSON still appears in the
        // log.
        Logger.log("response : " + response);
        try {
            JSONObject body = new JSONObject(response);
            if (ResponseParser.isSuccess(body)) {
                switch (status) {
                    case "22":
                        fragment.setHasOptionsMenu(false);
                        InstantOjekFragment.toggleStopButtons(fragment, true);
                        // Set before the row update, because that update stores this field's value
                        // as text.
                        fragment.stage = 22;
                        fragment.stopButton.setText(fragment.getString(R.string.stoppickup));
                        fragment.orderDatabase.updateStatus(distributionId, String.valueOf(fragment.stage));
                        // Posted to the scroll view's queue, so the scroll runs after this
                        // callback returns.
                        fragment.scrollView.post(new ScrollToTopRunnable4(fragment));
                        fragment.setLoading(false);
                        break;
                    case "23":
                        fragment.orderDatabase.updateStatus(distributionId, "23");
                        // Loading is not cleared in this branch; the delivery screen replaces this
                        // one.
                        fragment.openDeliveryFragment();
                        break;
                }
            } else {
                String message = ResponseParser.getErrorMessage(body, fragment.getActivity());
                // For known errors the saved distribution keys are emptied before the exit dialog.
                if (ResponseParser.hasKnownError(body, fragment.getActivity())) {
                    PreferenceStore.save("distributionID", "", fragment.getActivity());
                    PreferenceStore.save("distributionNo", "", fragment.getActivity());
                    PreferenceStore.save("distributionType", "", fragment.getActivity());
                    DialogUtils.showWarningDialogAndExit(message, fragment.getActivity());
                } else {
                    DialogUtils.showWarningDialog(message, fragment.getActivity());
                }
                fragment.setLoading(false);
            }
        } catch (Exception e) {
            // Reached when the reply is not JSON or when any step above throws; the raw response
            // text itself becomes the warning.
            Logger.log("error : " + e);
            fragment.setLoading(false);
            DialogUtils.showWarningDialog(response, fragment.getActivity());
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        try {
            Logger.log("error : " + retrofitError.getCause());
            // The NETWORK kind and a missing HTTP response both show the same connection message.
            if (retrofitError.getKind().equals(RetrofitError.Kind.NETWORK)) {
                DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", fragment.getActivity());
            } else if (retrofitError.getResponse() == null) {
                DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", fragment.getActivity());
            } else {
                // For any other failure with a response, the HTTP code picks the message, e.g. 404
                // shows HttpStatusText's text for 404.
                DialogUtils.showWarningDialog(new HttpStatusText().getStatusMessage(retrofitError.getResponse()
                        .getStatus()), fragment.getActivity());
            }
            fragment.setLoading(false);
        } catch (Exception e) {
        }
    }
}
