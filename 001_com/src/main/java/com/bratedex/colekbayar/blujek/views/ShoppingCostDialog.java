/*
 * Dialog in which the user enters a shopping amount for the fragment's current distribution.
 * onCreate inflates the layout, attaches AmountTextWatcher to the amount field and wires the OK
 * button to onClick. onClick checks the input, connectivity and location settings, puts the
 * fragment into its loading state and starts an OrderDetailsLoader. That loader reports to a
 * ShoppingCostResponseHandler, which reads this dialog's fields. So the dialog must have been
 * shown, running onCreate, before either the watcher or the handler touches amountField.
 */
package com.bratedex.colekbayar.blujek.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.OrderDetailsLoader;
import com.bratedex.colekbayar.utilities.helpers.ApiConfig;
import com.bratedex.colekbayar.utilities.helpers.DeviceInfo;
import com.bratedex.colekbayar.utilities.helpers.DeviceInfo2;
import com.bratedex.colekbayar.utilities.helpers.NetworkUtils;

public class ShoppingCostDialog extends Dialog implements View.OnClickListener {

    /**
     * Owning fragment, whose helpers, progress view, location and database the watcher and handler
     * reach through this field.
     */
    final PickupDetailFragment fragment;
    Context context;
    /**
     * Null until onCreate runs. It is package-visible because the watcher and the response handler
     * both read it.
     */
    EditText amountField;
    Button okButton;
    /**
     * These four values are passed unchanged by the response handler to sendStageUpdate.
     */
    String productId;
    String customerId;
    String accountNumber;
    String zoneCode;

    public ShoppingCostDialog(PickupDetailFragment fragment1, Context context,
                              String productId, String customerId,
                              String accountNumber, String zoneCode) {
        super(context);
        this.fragment = fragment1;
        this.context = context;
        this.productId = productId;
        this.customerId = customerId;
        this.accountNumber = accountNumber;
        this.zoneCode = zoneCode;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnok) {
            // Empty input only produces a warning, and the loader is not started.
            if (TextUtils.isEmpty((amountField.getText().toString()))) {
                DialogUtils.showWarningDialog(fragment
                        .getString(R.string.shoppingamountcannotempty), context);
            } else if (NetworkUtils.isConnected(fragment.getActivity())
                    && fragment.checkLocationSettings().equals("ok")) {
                // Current date-time joined with the device id. The handler keeps it and passes it
                // to sendStageUpdate as its last argument.
                String getDistributionUrl = ApiConfig.getCurrentDateTime()
                        + DeviceInfo.getDeviceId(fragment.getActivity());

                fragment.setLoading(true);
                fragment.progressView.setText(fragment
                        .getString(R.string.contactingserver));

                // The loader is not kept in a field; only the handler it receives gets the
                // outcome.
                new OrderDetailsLoader(fragment.getActivity(),
                        fragment.distributionId, fragment.distributionNo,
                        DeviceInfo2.getTokenId(fragment.getActivity()),
                        new ShoppingCostResponseHandler(
                                ShoppingCostDialog.this,
                                getDistributionUrl));
            } else {
                DialogUtils.showWarningDialog(fragment
                        .getString(R.string.checkconnection), context);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_shopping_cost);
        // The amount field must be set before the watcher is attached, because the watcher reads
        // dialog.amountField on its first callback.
        amountField = (EditText) findViewById(R.id.shopping_amount);
        amountField.addTextChangedListener(new AmountTextWatcher(this));
        okButton = (Button) findViewById(R.id.btnok);
        okButton.setOnClickListener(this);
    }
}
