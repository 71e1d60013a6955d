/*
 * Reformats the amount field after every edit through the fragment's number-formatting helpers and
 * keeps the cursor at the end of the text. The dialog creates and attaches it in its onCreate.
 */
package com.bratedex.colekbayar.blujek.views;

import android.text.Editable;
import android.text.TextWatcher;

class AmountTextWatcher implements TextWatcher {

    final ShoppingCostDialog dialog;

    AmountTextWatcher(ShoppingCostDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Detached while the text is rewritten so the change does not retrigger this watcher
        dialog.amountField.removeTextChangedListener(this);
        // An empty field skips formatting, so the empty text is written back unchanged.
        String userInput = s.toString();
        if (s.length() > 0) {
            try {
                userInput = dialog.fragment.formatNumber(s.toString());
            } catch (Exception exc) {
                exc.printStackTrace();
                // If formatting the raw text throws, the text from removeCommas is formatted
                // again; if that also throws, the removeCommas result is written back as it is.
                userInput = dialog.fragment.removeCommas(s.toString());
                try {
                    userInput = dialog.fragment.formatNumber(userInput);
                } catch (Exception oops) {
                    oops.printStackTrace();
                }
            }
        }

        dialog.amountField.setText(userInput);
        // setText moves the cursor, so it is put back after the last character so that typing can
        // go on.
        dialog.amountField.setSelection(dialog.amountField.length());
        // Re-attaching only after setText keeps the watcher active for the next user edit without
        // running on its own rewrite.
        dialog.amountField.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
