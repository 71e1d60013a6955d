/*
 * Save callback that logs the outcome of subscribing to Parse. A non-null ParseException logs its
 * message and returns early, while null logs success.
 */
package com.bratedex.colekbayar.blujek.controls;

import com.parse.ParseException;
import com.parse.SaveCallback;
import com.bratedex.colekbayar.utilities.helpers.Logger;

class ParseSubscribeCallback implements SaveCallback {
	final BlujekApplication application;
	ParseSubscribeCallback(BlujekApplication application) {
		this.application = application;
	}

	@Override
	public void done(ParseException result) {
		Logger.setEnabled(false);
		if (result != null) {
			Logger.log("Failed to subscribe to Parse: " + result.getMessage());
			return;
		}
		Logger.log("Successfully subscribed to Parse!");
	}
}
