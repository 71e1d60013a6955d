/*
 * Retrofit callback for a stage update made for DeliverDetailFragment. success hands the String
 * body to handleUpdateResponse, which parses it as JSON: on success it records the new status
 * locally and moves on, and otherwise it shows an error. failure maps the error kind to a warning.
 * Error paths turn the owner's loading indicator off.
 */
package com.bratedex.colekbayar.blujek.views;

import org.json.JSONException;
import org.json.JSONObject;

import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.HttpStatusText;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;
import com.bratedex.colekbayar.utilities.helpers.ResponseParser;

import network.ConnectionError;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class StageUpdateCallback implements Callback {
	final DeliverDetailFragment owner;
	
    StageUpdateCallback(DeliverDetailFragment owner) {
		this.owner = owner;
	}


	/**
	 * A null body does nothing, and the loading state is left as it is.
	 */
	public void handleUpdateResponse(String responseString, Response response) {
    	
			Logger.log("Courier", "updateStage:response : " + responseString);
			
        	JSONObject jobj;
			try {
				
				if(responseString!=null)
				{
					jobj = new JSONObject(responseString);
					
					if (jobj != null) {
						if (ResponseParser.isSuccess(jobj)) {
							
							// The local status changes only on a success response, and the loading
							// indicator is not turned off on this path.
							owner.deliveryRepository.updateStatus(owner.distributionId, "82");
							owner.openDrawingActivity();
						} else {
							String message = ResponseParser.getErrorMessage(jobj,owner.getActivity());
							// A known error blanks the stored distribution ID, number and type
							// before showing the warning-and-exit dialog; other errors only warn.
							if(ResponseParser.hasKnownError(jobj,owner.getActivity())){
								PreferenceStore.put("distributionID", "", owner.getActivity());
								PreferenceStore.put("distributionNo", "", owner.getActivity());
								PreferenceStore.put("distributionType", "", owner.getActivity());
								DialogUtils.showWarningDialogAndExit(message, owner.getActivity());
							}else  			
															DialogUtils.showWarningDialog(message, owner.getActivity());
							owner.showLoading(false);
							
						}
					
					}
					else{
						
						DialogUtils.showWarningDialog(responseString, owner.getActivity());
						owner.showLoading(false);
					}
	        	}
			} catch (JSONException e) {
				// A body that cannot be parsed is shown raw as the warning text.
				DialogUtils.showWarningDialog(responseString, owner.getActivity());
				owner.showLoading(false);
			}catch (Exception e) {
				DialogUtils.showWarningDialog(responseString, owner.getActivity());
				owner.showLoading(false);
			}
		
    		
    	
	}
	@Override
	public void failure(RetrofitError error) {
		try
		{
            Logger.log("error : " + error.getCause());
			// Both network branches show the same disconnect text. Other kinds show the HTTP
			// status text when there is a response, and the same disconnect text otherwise.
			if (error.getKind().equals(RetrofitError.Kind.NETWORK)) {

				if (error.getClass().equals(ConnectionError.class)) {

					DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", owner.getActivity());
				} else {
					DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", owner.getActivity());
					
				}
			} else {

                if (error.getResponse() != null)
                    DialogUtils.showWarningDialog(new HttpStatusText().getStatusMessage(error.getResponse().getStatus()), owner.getActivity());
                else
                    DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", owner.getActivity());


			}
			

				owner.showLoading(false);									


		}

		catch (Exception e) {

		}
	}

	@Override
	public void success(Object output, Response outputResponse) {
		// The cast assumes the rest adapter's converter delivers the body as a String.
		handleUpdateResponse((String) output, outputResponse);
	}
	
}
