/*
 * Dialog button handler that opens the system location source settings through the owner
 * fragment's startActivity, whichever button was pressed.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsClickListener implements DialogInterface.OnClickListener {
	final DeliverDetailFragment owner;
	
    LocationSettingsClickListener(DeliverDetailFragment owner) {
		this.owner = owner;
	}


	@Override
    public void onClick(DialogInterface dialog, int which) {
       
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
              owner.startActivity(intent);

                                
    }
}
