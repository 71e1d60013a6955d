/*
 * Asks the user to confirm a cashout of a fixed amount chosen on WalletBalanceFragment. Cancel
 * just closes the dialog. Confirm first checks the network, then closes the dialog and opens PIN
 * verification for that amount with order type cashout.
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

public class ConfirmCashoutDialog extends Dialog implements android.view.View.OnClickListener {

    Button okButton;
    Button cancelButton;
    TextView contentText;
    Context context;
    String amount;
    String amountCode;
    
    final WalletBalanceFragment fragment;

    /**
     * amount is the plain number text, such as "50000", and amountCode is the code passed
     * alongside it, such as "rup50".
     */
    public ConfirmCashoutDialog(WalletBalanceFragment walletBalanceFragment, Context context, String amount, String amountCode) {
        super(context);
        fragment = walletBalanceFragment;
        this.context = context;
        this.amount = amount;
        this.amountCode = amountCode;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btncancel:

                dismiss();
                break;
            case R.id.btnok:
                // Without a connection the dialog stays open and the warning shows over it, so the
                // user can try again.
                if (NetworkUtils.isConnected(fragment.getActivity())) {
                    // Dismissed before the PIN screen starts so it is not left showing when the
                    // user comes back.
                    dismiss();
                    fragment.openPinVerification(amount, amountCode, "cashout");
                }else
                {
                    String message = fragment.getString(R.string.checkconnection);
                    DialogUtils.showWarningDialog(message, context);
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires the title feature to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_activity);

        contentText = (TextView) findViewById(R.id.tvContent);
        // For "50000" this reads the question text, two spaces, then "50.000" where the grouping
        // separator is a comma.
        String content = fragment.getString(R.string.areyousurecashout) + "  " + fragment.formatAmount(amount);
        contentText.setText(content);

        okButton = (Button) findViewById(R.id.btnok);
        cancelButton = (Button) findViewById(R.id.btncancel);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

    }
}
