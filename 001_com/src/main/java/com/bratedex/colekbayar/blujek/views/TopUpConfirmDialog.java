/*
 * Asks the user to confirm a chosen top-up amount before PIN entry. TopUpFragment creates it with
 * an amount and a product code. onCreate builds the prompt through the fragment's formatAmount.
 * Confirming while connected dismisses the dialog and calls the fragment's openPinVerification
 * with the order type "topup".
 */
package com.bratedex.colekbayar.blujek.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.utilities.helpers.NetworkUtils;

public class TopUpConfirmDialog extends Dialog implements android.view.View.OnClickListener{
    Button cancelButton, okButton;
    String amount, productCode;
    /**
     * Supplies the strings and the amount formatting, and runs the next step once the user
     * confirms.
     */
    final TopUpFragment fragment;
    TextView contentText;
    Context context;

    public TopUpConfirmDialog(final TopUpFragment fragment, Context context, String _amount, String _productCode) {
        super(context);
        this.fragment = fragment;
        this.context = context;
        this.amount = _amount;
        this.productCode = _productCode;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btncancel:
                dismiss();
                break;
            case R.id.btnok:
                // With no connection the dialog stays open and a warning is shown over it, so the
                // user can try again.
                if(NetworkUtils.isConnected(fragment.getActivity())){
                    dismiss();
                    fragment.openPinVerification(amount,productCode,"topup");
                } else {
                    DialogUtils.showWarningDialog(fragment.getString(R.string.checkconnection), context);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanecState) {
        super.onCreate(savedInstanecState);
        // This must come before setContentView, because Android rejects window features requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_activity);
        contentText = (TextView) findViewById(R.id.tvContent);
        // For the amount "100000" the prompt ends with two spaces and then "100.000".
        String contentTextString = fragment.getString(R.string.areyousuretopup) + "  " + fragment.formatAmount(amount);
        contentText.setText(contentTextString);

        okButton = (Button)findViewById(R.id.btnok);
        cancelButton = (Button)findViewById(R.id.btncancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

    }
}
