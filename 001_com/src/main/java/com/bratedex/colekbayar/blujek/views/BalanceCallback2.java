/*
 * Receives the asynchronous getBalance result for WalletBalanceFragment and turns it into screen
 * updates. A successful body is cast to String, parsed as JSON and handed to updateBalances. A
 * body that is not valid JSON is shown raw in a warning dialog. A failure becomes a warning dialog
 * with either a fixed message or a status-code message. After a non-null body is handled, and
 * after a failure dialog, the fragment's loading state is ended with setLoading(false).
 */
package com.bratedex.colekbayar.blujek.views;

import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.HttpStatusText;
import com.bratedex.colekbayar.utilities.helpers.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import network.ConnectionError;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class BalanceCallback2 implements Callback{

    /**
     * Fragment whose balances, dialogs and loading state this callback updates.
     */
    final WalletBalanceFragment _this;

    BalanceCallback2(WalletBalanceFragment walletBalanceFragment) {
        _this = walletBalanceFragment;
    }

    public void onBalanceResponse(String response, Response arg1) {
        Logger.log("response : "+response);
        try {
            if (response != null)
            {
                JSONObject balances = new JSONObject(response);
                if (balances != null)
                {
                    // updateBalances does all the field reading, button enabling and warnings.
                    _this.updateBalances(balances);
                }else
                {
                    String message = response;
                    DialogUtils.showWarningDialog(message, _this.getActivity());
                }

                // Loading ends only after the update or warning, so the amount views reappear with
                // their new content.
                _this.setLoading(false);
            }

        } catch (JSONException e) {
            // A body that is not JSON, such as a plain text error, is shown as-is.
            DialogUtils.showWarningDialog(response, _this.getActivity());
            _this.setLoading(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void failure(RetrofitError error) {
        try {
            Logger.log("error : "+error.getCause());
            // Network failures get one fixed message whatever the error class. Other failures show
            // the HttpStatusText message for the HTTP status code, or the fixed message without one.
            if (error.getKind().equals(RetrofitError.Kind.NETWORK))
            {
                if (error.getClass().equals(ConnectionError.class))
                {
                    String message = "Koneksi terputus, cobalah beberapa saat lagi";
                    DialogUtils.showWarningDialog(message, _this.getActivity());
                }else
                {
                    String message = "Koneksi terputus, cobalah beberapa saat lagi";
                    DialogUtils.showWarningDialog(message, _this.getActivity());
                }
            }else
            {
                HttpStatusText textStatus = new HttpStatusText();
                Response response = error.getResponse();
                String message = response != null
                        ? textStatus.getStatusMessage(response.getStatus())
                        : "Koneksi terputus, cobalah beberapa saat lagi";
                DialogUtils.showWarningDialog(message, _this.getActivity());
            }

            // Runs after whichever dialog was shown, restoring touch input and the amount views.
            _this.setLoading(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void success(Object arg0, Response arg1) {
        // The cast relies on the body being a String, matching the Callback<String> declared on
        // BalanceService2.getBalance.
        this.onBalanceResponse((String)arg0, arg1);
    }
}
