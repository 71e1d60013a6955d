/*
 * Reformats the token field as it is typed: it runs the text through PinFormatter and puts the
 * result back with the cursor at the end.
 */
package com.bratedex.colekbayar.blujek.views;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratedex.colekbayar.utilities.helpers.PinFormatter;

class TokenTextWatcher implements TextWatcher {

    private final SMSTokenActivity owner;

    TokenTextWatcher(final SMSTokenActivity owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(final Editable s) {

    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start,
                                  final int count, final int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start,
                              final int before, final int count) {
        try {
            // The watcher is detached during setText; otherwise setText would call onTextChanged
            // again and recurse without end.
            owner.tokenInput.removeTextChangedListener(this);
            String result = PinFormatter.format(s.toString());
            owner.tokenInput.setText(result);
            // Moving the cursor to the end keeps typing appending after the formatted text.
            owner.tokenInput.setSelection(owner.tokenInput.length());
            owner.tokenInput.addTextChangedListener(this);
        } catch (Exception e) {
        }
    }

}
