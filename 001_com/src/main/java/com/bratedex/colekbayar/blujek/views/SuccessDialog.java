/*
 * Shows a ready-made message on the success_bidding layout without a title bar; tapping OK
 * dismisses the dialog and then asks the VerifikasiPINActivity to close. The message is kept from
 * the constructor and applied in onCreate, when the views first exist.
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

public class SuccessDialog extends Dialog implements View.OnClickListener {
    TextView contentView;
    Button okButton;
    Context context;
    final VerifikasiPINActivity activity;
    String message;

    public SuccessDialog(VerifikasiPINActivity courierBidActivity, Context context, String message){
        super(context);
        this.activity = courierBidActivity;
        this.context = context;
        this.message = message;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnok:
                dismiss();
                this.activity.closeActivity();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.success_bidding);
        contentView = (TextView)findViewById(R.id.tvContent);

        contentView.setText(message);

        okButton = (Button) findViewById(R.id.btnok);
        okButton.setOnClickListener(this);
    }
}
