/*
 * Asks for the user's PIN before a wallet top-up or cash-out whose amount, amount code and order
 * type come from the launching intent. A submit compares the entry with the PIN held in
 * PreferenceStore. On a match, the request goes through a CashTransactionApi built on the
 * application's rest adapter, and TopUpCallback or PinTransactionCallback, both given this
 * activity, receives the result. A mismatch shows a warning and counts the attempt. setLoading
 * blocks touches and swaps the submit button for a progress layout while a request is pending.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.BlujekApplication;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.DeviceInfo2;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class VerifikasiPINActivity extends AppCompatActivity implements View.OnClickListener {

    private String enteredPin;

    private TextView forgotPinView;
    private TextView progressView;

    private LinearLayout loadingLayout;

    /**
     * Read once in initViews. orderType must be "topup" or "cashout" for a correct PIN to send
     * anything.
     */
    private String amount, amountCode, orderType;

    /**
     * Created in onCreate before initViews; formatAmount depends on it being set.
     */
    private NumberFormat amountFormat;

    /**
     * Starts at 1 and rises by one for each wrong PIN, and onClick verifies only while it is below
     * 3. Trace: a wrong PIN makes it 2, a second makes it 3, and the next submit shows the exit
     * warning instead of checking, so two wrong PINs end the session.
     */
    private int wrongPinCount = 1;

    Context context = this;

    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore touches, so the user cannot submit again or edit
     * the field while a request is pending; clearing the flag restores input.
     */
    void setLoading(boolean isLoading) {
        try {
            if (isLoading) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadingLayout.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.GONE);
            } else {
                getWindow().clearFlags(
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadingLayout.setVisibility(View.GONE);
                submitButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Must run after setContentView because it looks up the views. The PIN field gets a
     * PinTextWatcher tied to this activity, and the version and forgot-PIN labels are hidden.
     */
    private void initViews() {

        amount = getIntent().getStringExtra("amount");
        amountCode = getIntent().getStringExtra("amountCode");
        orderType = getIntent().getStringExtra("orderType");

        versionView = (TextView)findViewById(R.id.tv_version);
        versionView.setVisibility(View.GONE);

        forgotPinView = (TextView)findViewById(R.id.forgot_pin);
        forgotPinView.setVisibility(View.GONE);

        progressView = (TextView)findViewById(R.id.tvprogress);

        pinInput = (EditText) findViewById(R.id.inputpin);

        pinInput.addTextChangedListener(new PinTextWatcher(this));

        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);

        loadingLayout = (LinearLayout) findViewById(R.id.linloading);
    }

    /**
     * On Lollipop and later this also removes the task from the recents list.
     */
    public void closeActivity() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else finish();
    }

    /**
     * The request carries the device token and amount code, and the amount goes only to the
     * callback. Loading stays on until the callback reports. Only failures while building the
     * adapter are handled here, by hiding loading and showing a connection warning.
     */
    public void topUp(final Context context, final String amount, final String amountCode) {

        String deviceIdentifier = DeviceInfo2.getTokenId(context);

        try {
            CashTransactionApi walletService =
                    ((BlujekApplication) getApplicationContext())
                            .createRestAdapter(context, "https://secure.service.example")
                            .create(CashTransactionApi.class);
            walletService.topUp(deviceIdentifier, amountCode, new TopUpCallback(this, amount, context));

        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException | UnrecoverableKeyException | KeyManagementException e) {
            setLoading(false);
            DialogUtils.showWarningDialog(getString(R.string.checkconnection), this);
        }

    }

    /**
     * A null stored PIN never matches. After a match, loading stays on for the request, and any
     * order type other than topup or cashout sends nothing.
     */
    public void verifyPin(String enteredPin) {

        String pinStored = PreferenceStore.get("pin", context);
        if (enteredPin.equals(pinStored)) {
            if (orderType.equals("topup")) topUp(context, amount, amountCode);
            else if (orderType.equals("cashout")) cashOut(context, amount, amountCode);
        } else {
            wrongPinCount++;
            DialogUtils.showWarningDialog(getString(R.string.wrongpin), this);
            setLoading(false);
        }

    }

    /**
     * Parses the text as a double, formats it with grouping and no fraction digits, then turns
     * commas into dots. Example: "1500000" becomes "1,500,000" and then "1.500.000" where the
     * grouping sign is a comma. Null or unparseable text yields an empty string.
     */
    public String formatAmount(String amountText) {
        String result = "";
        try {
            if (amountText != null) {
                double dAmount = Double.parseDouble(amountText);

                result = amountFormat.format(dAmount).replace(",", ".");
            }
        } catch (Exception e) {

        }

        return result;

    }

    /**
     * Same flow as topUp, but it calls cashOut and reports through PinTransactionCallback.
     */
    public void cashOut(final Context context, final String amount, final String amountCode) {

        String deviceIdentifier = DeviceInfo2.getTokenId(context);

        try {
            CashTransactionApi walletService =
                    ((BlujekApplication) getApplicationContext())
                            .createRestAdapter(context, "https://secure.service.example")
                            .create(CashTransactionApi.class);
            walletService.cashOut(deviceIdentifier, amountCode, new PinTransactionCallback(this, amount, context));

        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException | UnrecoverableKeyException | KeyManagementException e) {
            setLoading(false);
            DialogUtils.showWarningDialog(getString(R.string.checkconnection), this);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_submit) {
            enteredPin = pinInput.getText().toString();

            // The field is cleared before any check, so every attempt, including a failed one,
            // needs a fresh entry.
            pinInput.setText("");

            if (enteredPin.equals("")) {
                DialogUtils.showWarningDialog(getString(R.string.pleaseinputpin), this);
            } else {
                if (wrongPinCount < 3) {
                    setLoading(true);
                    progressView.setText(getString(R.string.contactingserver));

                    verifyPin(enteredPin);
                } else {
                    DialogUtils.showWarningDialogAndExit(
                            getString(R.string.wrongpin), this);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logging is switched off through Logger's static setter before any view work.
        Logger.setEnabled(false);
        amountFormat = new DecimalFormat("#,###");
        setContentView(R.layout.login_pin_activity);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()
        ) {
            // The action bar home button closes the screen without sending anything.
            case android.R.id.home:
                closeActivity();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private TextView versionView;
    /**
     * Package-private, unlike the other views, and assigned in initViews.
     */
    EditText pinInput;
    private Button submitButton;
}
