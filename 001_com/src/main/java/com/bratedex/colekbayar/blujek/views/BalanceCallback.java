/*
 * Receives the result of the balance request that TopUpFragment sends and reports it back to that
 * fragment. A body that parses as JSON is passed to showBalances once loading is cleared, and a
 * body that does not parse is shown as a warning. On failure, network errors and HTTP errors
 * become warning dialogs and loading is cleared.
 */
package com.bratedex.colekbayar.blujek.views;

import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.HttpStatusText;
import com.bratedex.colekbayar.utilities.helpers.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class BalanceCallback implements Callback {

    /**
     * The fragment whose loading state, balance labels and dialogs this callback drives.
     */
    final TopUpFragment fragment;

    BalanceCallback(TopUpFragment fragment) {
        this.fragment = fragment;
    }
    
    /**
     * A null body does nothing, so the fragment's loading state is left as it was.
     */
    public void handleResponse(String stringResponse, Response response){
        Logger.log("response : " + stringResponse);
        JSONObject jsonObject;
        try {
            if(stringResponse!=null){
                jsonObject = new JSONObject(stringResponse);
                // Loading is cleared before the balances are shown, and also when the body does
                // not parse as JSON.
                fragment.setLoading(false);
                if (jsonObject != null) {
                    fragment.showBalances(jsonObject);
                } else {
                    DialogUtils.showWarningDialog(stringResponse, fragment.getActivity());
                }
            }
        } catch (JSONException je) {
            fragment.setLoading(false);
            DialogUtils.showWarningDialog(stringResponse, fragment.getActivity());
        } catch (Exception e) {

        }
    }

    /**
     * A failure that is neither a network error nor carries an HTTP response shows no dialog, but
     * loading is still cleared. If one of these checks throws, the exception is swallowed and
     * loading may stay on.
     */
    @Override
    public void failure(RetrofitError error) {
        try{
            Logger.log("error : " + error.getCause());
            // Both network branches show the same message. Any other kind of failure that has an
            // HTTP response is turned into a message from its status code.
            if(error.getKind().equals(RetrofitError.Kind.NETWORK)) {
                if(error.getClass().equals(network.ConnectionError.class)) {
                    DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", fragment.getActivity());
                } else {
                    DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", fragment.getActivity());
                }
            } else if (error.getResponse() != null) {
                HttpStatusText currentHttpStatusText = new HttpStatusText();
                String theMessage = currentHttpStatusText.getStatusMessage(error.getResponse().getStatus());
                DialogUtils.showWarningDialog(theMessage, fragment.getActivity());
            }
            fragment.setLoading(false);
        }catch(Exception e){

        }
    }


    @Override
    public void success(Object o, Response response) {
        // BalanceService declares Callback<String>, so the body arrives as a String and this cast
        // relies on that.
        handleResponse((String)o, response);
    }
}
