/*
 * Text watcher for the confirm PIN field: each change is reformatted by PinFormatter and written
 * back, with the cursor moved to the end.
 */
package com.bratedex.colekbayar.blujek.views;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratedex.colekbayar.utilities.helpers.PinFormatter;

class PinConfirmFormatWatcher implements TextWatcher {
	
	final CreatePINActivity activity;
	
	PinConfirmFormatWatcher(CreatePINActivity activity) {
		this.activity = activity;
	}
	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		try {
			// Detaching first stops setText from calling this watcher again in a loop; the watcher
			// is reattached once the new text is in place.
			activity.rePinInput.removeTextChangedListener(this);
			
			String phone = PinFormatter.format(s.toString());
			
			activity.rePinInput.setText(phone);
			
			activity.rePinInput.setSelection(activity.rePinInput.length());
			
			activity.rePinInput.addTextChangedListener(this);
		}catch(Exception e) {
			//do nothing
		}
	}

}
