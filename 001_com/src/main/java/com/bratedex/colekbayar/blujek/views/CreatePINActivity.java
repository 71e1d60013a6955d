/*
 * Lets the user set a six-digit PIN, but only after checking that the SIM has not changed since
 * device details were last stored. onCreate first compares the stored subscriber ID with the
 * current SIM. A mismatch opens a reactivation prompt, a missing SIM exits with a warning, and
 * otherwise the device identifiers are saved to PreferenceStore. On submit, the screen activates
 * directly if a mobile number and PIN are already stored. Otherwise it checks the two typed
 * entries in order (non-empty, not a simple pattern, equal, six characters) and then saves the
 * PIN. Both success paths open LoginPINActivity and finish this screen.
 */
package com.bratedex.colekbayar.blujek.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

public class CreatePINActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds this activity so that dialogs, preference calls and intents built in the helper
     * methods and listeners all share one Context.
     */
    public Context context = this;
    EditText createPinInput;
    EditText rePinInput;
    private String pin;
    private String rePin;
    private Button submitButton;
    private String imei;
    private String androidId;
    private String subscriberId;

    /**
     * Binds the action bar, the two PIN fields and the submit button; setup() calls it only after
     * setContentView, because findViewById needs the inflated layout.
     */
    private void initViews() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_launcher);
        }


        createPinInput = (EditText) findViewById(R.id.createpin);
        createPinInput.addTextChangedListener(new PinFormatWatcher(this));


        rePinInput = (EditText) findViewById(R.id.recreatepin);
        rePinInput.addTextChangedListener(new PinConfirmFormatWatcher(this));

        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
    }

    /**
     * Reads the Android ID, subscriber ID and device ID, turns null reads into empty strings, and
     * stores them under IMEI, androidid and imsiphoneid; checkSimChange later compares against
     * imsiphoneid. The three saves come after all the reads, so an exception in any read (for
     * example a SecurityException without phone-state permission) is swallowed and the previously
     * stored values stay as they were.
     */
    public void saveDeviceInfo() {
        TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        try {
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);


            tMgr.getSimSerialNumber();
            subscriberId = tMgr.getSubscriberId();
            imei = tMgr.getDeviceId();

            // Null reads are stored as empty strings, which checkSimChange treats as no previous
            // SIM through its length() > 0 test.
            if (imei == "" || imei == null) {
                imei = "";
            }

            if (androidId == "" || androidId == null) {
                androidId = "";
            }

            if (subscriberId == "" || subscriberId == null) {
                subscriberId = "";
            }

            PreferenceStore.save("IMEI", imei, context);
            PreferenceStore.save("androidid", androidId, context);
            PreferenceStore.save("imsiphoneid", subscriberId, context);

        } catch (Exception ex) {
        }

    }

    /**
     * Decides whether the device may go on. With no current subscriber ID it warns and exits. With
     * a stored non-empty ID that differs from the current one it asks about reactivation with
     * reason 1. Otherwise, including a first run with nothing stored, it refreshes the stored
     * device details. Example: stored "" and current "X" fails length() > 0, so saveDeviceInfo
     * runs and stores X. Any exception is reported the same way as a missing SIM.
     */
    public void checkSimChange(Context context) {
        String subscriberID = PreferenceStore.get("imsiphoneid", context);
        TelephonyManager tMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        try {
            String newSubscriberID = tMgr.getSubscriberId();

            if (newSubscriberID != null && !newSubscriberID.isEmpty()) {
                if (!(subscriberID.equals(newSubscriberID)) && subscriberID.length() > 0) {
                    showConfirmDialog(getString(R.string.reactivation), 1);
                } else {
                    saveDeviceInfo();
                }
            } else {
                DialogUtils.showWarningDialogAndExit(getString(R.string.simcardnotready), context);
            }
        } catch (Exception ex) {
            DialogUtils.showWarningDialogAndExit(getString(R.string.simcardnotready), context);
        }
    }

    /**
     * Yes goes to PinActivationClickListener and No goes to PinDialogClickListener, which is the
     * only one that receives the reason code; checkSimChange passes 1 for a changed SIM.
     */
    public void showConfirmDialog(String message, int reason) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message).setCancelable(true)
                .setPositiveButton(getString(R.string.yes),
                        new PinActivationClickListener(this))
                .setNegativeButton(getString(R.string.no),
                        new PinDialogClickListener(this, reason));
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Rejects 123456 and PINs made of two runs of three equal digits, such as 111222, 555555 or
     * 000999, by exact string comparison. Every listed value has six characters, so longer or
     * shorter input never matches here and is left to the later checks.
     */
    public boolean isSimplePin(String pin) {
        boolean result = false;
        result = pin.equals("123456")
                || pin.equals("111111")
                || pin.equals("111222")
                || pin.equals("111333")
                || pin.equals("111444")
                || pin.equals("111555")
                || pin.equals("111666")
                || pin.equals("111777")
                || pin.equals("111888")
                || pin.equals("111999")
                || pin.equals("111000")
                || pin.equals("222111")
                || pin.equals("222222")
                || pin.equals("222333")
                || pin.equals("222444")
                || pin.equals("222555")
                || pin.equals("222666")
                || pin.equals("222777")
                || pin.equals("222888")
                || pin.equals("222999")
                || pin.equals("222000")
                || pin.equals("333111")
                || pin.equals("333222")
                || pin.equals("333333")
                || pin.equals("333444")
                || pin.equals("333555")
                || pin.equals("333666")
                || pin.equals("333777")
                || pin.equals("333888")
                || pin.equals("333999")
                || pin.equals("333000")
                || pin.equals("444111")
                || pin.equals("444222")
                || pin.equals("444333")
                || pin.equals("444444")
                || pin.equals("444555")
                || pin.equals("444666")
                || pin.equals("444777")
                || pin.equals("444888")
                || pin.equals("444999")
                || pin.equals("444000")
                || pin.equals("555111")
                || pin.equals("555222")
                || pin.equals("555333")
                || pin.equals("555444")
                || pin.equals("555555")
                || pin.equals("555666")
                || pin.equals("555777")
                || pin.equals("555888")
                || pin.equals("555999")
                || pin.equals("555000")
                || pin.equals("666111")
                || pin.equals("666222")
                || pin.equals("666333")
                || pin.equals("666444")
                || pin.equals("666555")
                || pin.equals("666666")
                || pin.equals("666777")
                || pin.equals("666888")
                || pin.equals("666999")
                || pin.equals("666000")
                || pin.equals("777111")
                || pin.equals("777222")
                || pin.equals("777333")
                || pin.equals("777444")
                || pin.equals("777555")
                || pin.equals("777666")
                || pin.equals("777777")
                || pin.equals("777888")
                || pin.equals("777999")
                || pin.equals("777000")
                || pin.equals("888111")
                || pin.equals("888222")
                || pin.equals("888333")
                || pin.equals("888444")
                || pin.equals("888555")
                || pin.equals("888666")
                || pin.equals("888777")
                || pin.equals("888888")
                || pin.equals("888999")
                || pin.equals("888000")
                || pin.equals("999111")
                || pin.equals("999222")
                || pin.equals("999333")
                || pin.equals("999444")
                || pin.equals("999555")
                || pin.equals("999666")
                || pin.equals("999777")
                || pin.equals("999888")
                || pin.equals("999999")
                || pin.equals("999000")
                || pin.equals("000111")
                || pin.equals("000222")
                || pin.equals("000333")
                || pin.equals("000444")
                || pin.equals("000555")
                || pin.equals("000666")
                || pin.equals("000777")
                || pin.equals("000888")
                || pin.equals("000999")
                || pin.equals("000000");
        return result;
    }


    /**
     * Exact, case-sensitive comparison; pin1 must be non-null, which onClick ensures by reading it
     * from the text field.
     */
    public boolean isPinMatch(String pin1, String pin2) {
        boolean result = false;

        if (pin1.equals(pin2)) {
            result = true;
        }
        return result;
    }

    public void setup() {
        initViews();
    }

    /**
     * Checks only the length, not that each character is a digit: "12a456" passes and "12345"
     * fails.
     */
    public boolean isSixDigits(String pin) {
        boolean result = false;
        if (pin.length() == 6) {
            result = true;
        }
        return result;
    }

    /**
     * Used when a mobile number and a PIN are already stored: it marks the device as activated and
     * goes to login without touching the PIN. finish() takes this screen off the back stack, so
     * Back from login does not return here.
     */
    protected void activateAndLogin() {
        PreferenceStore.save("activation", "true", context);
        Intent login = new Intent(context, LoginPINActivity.class);
        startActivity(login);
        finish();
    }

    /**
     * Stores the new PIN under the pin key that hasPin reads, then opens login with a slide
     * transition. The transition call is guarded so that a failure there still lets finish() run.
     */
    public void savePinAndLogin(final String pin) {
        PreferenceStore.save("pin", pin, context);
        Intent login = new Intent(context, LoginPINActivity.class);
        startActivity(login);
        try {
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } catch (Exception ex) {

        }
        finish();
    }

    /**
     * True when a non-empty value is stored under mobileNumber; together with hasPin, this lets
     * onClick skip PIN entry.
     */
    public boolean hasMobileNumber() {
        return !((PreferenceStore.get("mobileNumber", context)).equalsIgnoreCase(""));
    }

    public boolean hasPin() {
        return !((PreferenceStore.get("pin", context)).equalsIgnoreCase(""));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:

                // A device that already has both a mobile number and a PIN skips validation and is
                // activated straight away, ignoring whatever was typed.
                if (hasMobileNumber() && hasPin()) {
                    activateAndLogin();
                } else {

                    pin = createPinInput.getText().toString();

                    rePin = rePinInput.getText().toString();

                    if (pin.equals("") || rePin.equals("")) {
                        DialogUtils
                                .showWarningDialog(
                                        getString(R.string.pleaseinputpin),
                                        context);
                    } else {

                        // The checks run in a fixed order, so the first one that fails picks the
                        // message. For example, 111222 with a confirmation of 123 reports a simple
                        // PIN, not a mismatch, and 12345 typed twice reports the six-digit rule.
                        if (isSimplePin(pin)) {

                            DialogUtils.showWarningDialog(
                                    getString(R.string.pincannotonetosix),
                                    context);

                        } else {

                            if (isPinMatch(pin, rePin)) {

                                if (isSixDigits(pin)) {
                                    savePinAndLogin(pin);
                                } else {
                                    DialogUtils
                                            .showWarningDialog(
                                                    getString(R.string.pinhaveto6digit),
                                                    context);
                                }
                            } else {
                                DialogUtils.showWarningDialog(
                                        getString(R.string.pinisnotthesame),
                                        context);
                            }
                        }
                    }

                    // Both fields are cleared after every attempt, failed or successful, so each
                    // retry starts from empty inputs.
                    createPinInput.setText("");

                    rePinInput.setText("");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.setEnabled(false);
        setContentView(R.layout.create_pin_activity);
        // The SIM check runs before the views are bound; it needs only the Context, and its
        // dialogs appear over the already inflated layout.
        checkSimChange(context);
        setup();
    }
}
