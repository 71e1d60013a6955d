/*
 * Reformats the activation phone field on every edit: each change is passed through
 * PinFormatter.format and written back into activity.phoneInput, with the cursor then placed at
 * the end of the new text.
 */
package com.bratedex.colekbayar.blujek.views;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratedex.colekbayar.utilities.helpers.PinFormatter;

class ActivationTextWatcher implements TextWatcher {

	final ActivationActivity activity;

	ActivationTextWatcher(ActivationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		try {

			// detach while rewriting the text so this watcher is not triggered again
			activity.phoneInput.removeTextChangedListener(this);

			String szPhone = PinFormatter.format(s.toString());

			activity.phoneInput.setText(szPhone);
			// Because the formatted text can differ in length from what was typed, the cursor is
			// moved to the end after each rewrite.
			activity.phoneInput.setSelection(activity.phoneInput.length());

			// Re-attached only after the rewrite, so the next user edit is formatted again.
			activity.phoneInput.addTextChangedListener(this);
		} catch (Exception e) {

		}
	}

}
