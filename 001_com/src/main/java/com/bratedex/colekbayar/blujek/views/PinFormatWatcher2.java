/*
 * Text watcher on LoginPINActivity's PIN field that rewrites each change into the form returned by
 * PinFormatter.format and keeps the cursor at the end.
 */
package com.bratedex.colekbayar.blujek.views;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratedex.colekbayar.utilities.helpers.PinFormatter;

class PinFormatWatcher2 implements TextWatcher {
	final LoginPINActivity activity;

	PinFormatWatcher2(LoginPINActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable editable) {
	}

	public void beforeTextChanged(CharSequence sequence, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence sequence, int start, int before, int count) {
		// Detach while rewriting the text so the update does not re-trigger this watcher
		try {
			activity.pinInput.removeTextChangedListener(this);
			// The whole current text is reformatted on every change, not only the range that
			// changed.
			String formatted = PinFormatter.format(sequence.toString());
			activity.pinInput.setText(formatted);
			// Replacing the text resets the cursor, so it is moved back to just after the last
			// character.
			activity.pinInput.setSelection(activity.pinInput.length());
			activity.pinInput.addTextChangedListener(this);
		} catch (Exception ignored) {
		}
	}
}
