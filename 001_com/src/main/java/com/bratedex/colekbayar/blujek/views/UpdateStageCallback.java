/*
 * Receives the reply to the updateStage request made by PickupDetailFragment.sendStageUpdate.
 * success casts the body to String and passes it to handleResponse, which parses it as JSON. Only
 * status "32" has a success action: it stores the real cost, saves status 32 and shows the arrival
 * fragment. A rejected reply clears the stored job preferences and exits when ResponseParser
 * recognizes the error, or just shows a warning otherwise. The error paths call setLoading(false),
 * while a successful reply for any other status changes nothing here.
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

class UpdateStageCallback implements Callback {
    final PickupDetailFragment fragment;
    /**
     * Status code sent with the request; it selects the success action.
     */
    final String status;
    final String distributionId;
    /**
     * Real cost sent with the request; it is stored only when a status 32 reply succeeds.
     */
    final String costReal;
    UpdateStageCallback(PickupDetailFragment fragment, String status, String distId, String costReal) {
        this.fragment = fragment;
        this.status = status;
        this.distributionId = distId;
        this.costReal = costReal;
    }

    /**
     * A null body does nothing at all. JSON parse errors and other exceptions show a warning
     * and clear the loading state.
     */
    public void handleResponse(String json, Response response){
        Logger.log("response : " + json);
        try{
            if(json !=null){
                JSONObject object = new JSONObject(json);
                if(object !=null){
                    if (ResponseParser.isSuccess(object)) {
                        switch (status) {
                            case "32":
                                // The cost is written before the status, and the fragment switches
                                // screens only after both writes.
                                fragment.database.updateTotalRealCost(distributionId, costReal);
                                fragment.database.updateStatus(distributionId, "32");
                                fragment.showArrivalFragment();
                                break;
                            default:
                                break;
                        }
                    } else {
                        String errorMessage = ResponseParser.getErrorMessage(object,fragment.getActivity());
                        // A known error ends the job locally: the three preference values are
                        // blanked and showWarningDialogAndExit is used instead of the plain
                        // warning.
                        if (ResponseParser.hasKnownError(object,fragment.getActivity())) {
                            PreferenceStore.putString("distributionID","", fragment.getActivity());
                            PreferenceStore.putString("distributionNo","", fragment.getActivity());
                            PreferenceStore.putString("distributionType", "", fragment.getActivity());
                            DialogUtils.showWarningDialogAndExit(errorMessage, fragment.getActivity());
                        } else {
                            DialogUtils.showWarningDialog(errorMessage, fragment.getActivity());
                        }
                        fragment.setLoading(false);
                    }
                } else {
                    DialogUtils.showWarningDialog(json,fragment.getActivity());
                    fragment.setLoading(false);
                }
            }
        } catch (JSONException jsonEx){
            // The raw reply text is shown as the warning when it is not valid JSON.
            DialogUtils.showWarningDialog(json,fragment.getActivity());
            fragment.setLoading(false);
        } catch (Exception ex){
            DialogUtils.showWarningDialog(json,fragment.getActivity());
            fragment.setLoading(false);
        }
    }

    /**
     * Network failures show the same message whether or not the error is an OfflineError. Other
     * kinds show the text for the HTTP status code when a response exists. Loading is cleared afterwards.
     */
    @Override
    public void failure(RetrofitError error) {
        // A non-network error without a response shows no dialog but still clears loading.
        // Exceptions thrown in here are swallowed.
        try{
            Logger.log("error : "+error.getCause());
            if(error.getKind().equals(RetrofitError.Kind.NETWORK)){
                if(error.getClass().equals(network.ConnectionError.class)) {
                    DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi" , fragment.getActivity());
                } else {
                    DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", fragment.getActivity());
                }
            }
            else if(error.getResponse() != null){
                    DialogUtils.showWarningDialog(new HttpStatusText().getStatusMessage(error.getResponse().getStatus()), fragment.getActivity());
            }
            fragment.setLoading(false);
        }catch(Exception ex){

        }
    }

    /**
     * Retrofit calls this with the converted body, which must be a String for the cast to succeed,
     * matching the Callback<String> that UpdateStageApi declares.
     */
    @Override
    public void success(Object checkResponse, Response response) {
        handleResponse((String)checkResponse, response);
    }
}
