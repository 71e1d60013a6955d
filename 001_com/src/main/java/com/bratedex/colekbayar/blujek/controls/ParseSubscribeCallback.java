package com.bratedex.colekbayar.blujek.controls;

import com.parse.go;
import com.parse.rg;
import com.bratedex.colekbayar.utilities.helpers.Logger;

class ParseSubscribeCallback implements rg {
	/**
	 * The application reference is kept but never read within this class.
	 */
	final BlujekApplication application;
	ParseSubscribeCallback(BlujekApplication application) {
		this.application = application;
	}

	@Override
	public void a(go result) {
		Logger.setEnabled(false);
		Logger.log("Successfully subscribed to Parse!");
	}
}
