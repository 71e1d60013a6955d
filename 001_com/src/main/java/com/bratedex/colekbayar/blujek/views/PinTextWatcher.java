/*
 * Reformats a PIN field as the user types. Each change passes the whole text through
 * PinFormatter.format and writes the result back. The before and after hooks do nothing.
 */
package com.bratedex.colekbayar.blujek.views;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratedex.colekbayar.utilities.helpers.PinFormatter;

class PinTextWatcher implements TextWatcher {

    final VerifikasiPINActivity activity;

    PinTextWatcher(VerifikasiPINActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Detach while rewriting the text so the change does not retrigger this watcher
            activity.pinInput.removeTextChangedListener(this);
            String result = PinFormatter.format(s.toString());
            activity.pinInput.setText(result);
            // setText moves the cursor, so it is put back at the end for the next typed character.
            activity.pinInput.setSelection(activity.pinInput.length());
            // Reattached so the next user edit is formatted again.
            activity.pinInput.addTextChangedListener(this);
        } catch (Exception e) {
        }
    }

}
