/*
 * Runs the screen where the user enters a one-time token (OTP) to finish activating the device.
 * onCreate reads the device identifiers, starts a push registration when no stored registration ID
 * matches the current app version, then starts AutomaticExpiredTokenService, binds the views and
 * starts a 60-second countdown. verifyOtp and resendOtp each build a Retrofit adapter over an
 * OkClient whose trust setup depends on the Android version, and pass the result to a callback
 * object. handleVerifyResponse takes a parsed verify response and sends the user to PIN login or
 * PIN creation; both exits stop the expiry service and finish this activity. resendOtp sends the
 * subscriberId, imei and androidId fields, so readDeviceIdentifiers must run before it.
 */
package com.bratedex.colekbayar.blujek.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.HttpClientBuilder;
import com.bratedex.colekbayar.blujek.controls.StringConverter;
import com.bratedex.colekbayar.blujek.services.AutomaticExpiredTokenService;
import com.bratedex.colekbayar.blujek.services.RiderChService;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;
import com.bratedex.colekbayar.utilities.helpers.ResponseParser;
import com.bratedex.colekbayar.utilities.helpers.ServiceController;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

@SuppressWarnings("unused")
public class SMSTokenActivity extends AppCompatActivity {

    TextView timeText, submitProgressText, resendProgressText;
    EditText tokenInput;
    private Button submitButton;
    Button resendButton;
    private LinearLayout submitLoading, resendLoading;
    /**
     * Set by readDeviceIdentifiers, which turns a null value into an empty string; any field not
     * yet assigned when that method hits an exception stays null. resendOtp sends all three with
     * each request.
     */
    private String androidId, subscriberId, imei;
    /**
     * Kept so onDestroy can cancel the countdown that startCountDown creates.
     */
    private CountDownTimer countDownTimer;
    /**
     * Alias of this activity, passed to the preference, service and intent calls below.
     */
    public Context context = this;
    /**
     * refNo is read from the launching intent's "refNo" extra in initViews.
     */
    String refNo, tokenStatus, token;

    /**
     * Upper-cases only the first character. Null or empty input gives "", and a string that
     * already starts upper-case comes back unchanged; e.g. "samsung" gives "Samsung".
     */
    private String capitalize(String str) {
        if ((str == null) || (str.length() == 0)) {
            return "";
        }
        char firstChar = str.charAt(0);
        if (Character.isUpperCase(firstChar)) {
            return str;
        } else {
            return Character.toUpperCase(firstChar) + str.substring(1);
        }
    }

    /**
     * Stores the registration ID together with the current version code; getRegistrationId later
     * compares that version to decide whether the ID still counts.
     */
    void uploadRegistrationId(Context context, String regId) {
        int appVersion = getAppVersionCode(context);
        PreferenceStore.put("gcmregid", regId, context);
        PreferenceStore.put("appversion", String.valueOf(appVersion), context);
    }

    /**
     * The channel settings are saved only when the response has a "channel" key. Each saver reads
     * its fields with getString, so a missing field throws JSONException to the caller, after any
     * earlier saver has already written its values.
     */
    void saveChannels(JSONObject object) throws JSONException {
        if (object.has("channel")) {
            saveRiderChannel(object);
            saveLocationChannel(object);
            saveOrderChannel(object);
        }
    }

    /**
     * On success, a device that already stores both a mobile number and a PIN goes to PIN login,
     * otherwise to PIN creation. On failure the loading state is cleared, and the parsed error
     * message is shown as a warning only if it is not empty.
     */
    void handleVerifyResponse(JSONObject response, String output) {
        if (ResponseParser.isSuccess(response)) {
            if (hasMobileNumber() && hasPin())
                goToLogin();
            else
                goToCreatePin();
            setLoading(false);
        } else {
            setLoading(false);
            String errorMessage = ResponseParser.getErrorMessage(response, context);
            if (!TextUtils.isEmpty(errorMessage)) {
                DialogUtils.showWarningDialog(errorMessage, this);
            }
        }
    }

    /**
     * Returns "" when no ID is stored or when the stored version differs from the running one;
     * registerParse treats "" as the signal to register again.
     */
    String getRegistrationId(Context context) {
        String registrationId = PreferenceStore.get("gcmregid", context);
        if (registrationId.equals("")) {
            Logger.log("Registration not found.");
            return "";
        }
        // A stored registration ID counts as missing once the app version has changed.
        String registeredVersion = PreferenceStore.get("appversion", context);
        int currentVersion = getAppVersionCode(context);
        // Integer.parseInt throws NumberFormatException if the stored "appversion" value is not
        // numeric, and nothing in this method catches it.
        if (Integer.parseInt(registeredVersion) != currentVersion) {
            Logger.log("App version changed.");
            return "";
        }
        return registrationId;
    }

    /**
     * Modal alert with a single neutral button that uses DialogDismissListener; resendOtp and
     * verifyOtp show it when the HTTP client cannot be built.
     */
    final void showErrorDialog(String title, String message) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton(android.R.string.yes, new DialogDismissListener(this)).show();
    }

    /**
     * Reads the same top-level "subscribeKey" and "publishKey" fields as saveLocationChannel, so
     * the order and location channels share keys and differ only in name and auth key.
     */
    private void saveOrderChannel(JSONObject object) throws JSONException {
        String chOrderName = object.getString("orderChannel");
        String chOrderAuth = object.getString("orderChannelAuthKey");
        String chOrderSubKey = object.getString("subscribeKey");
        String chOrderPubKey = object.getString("publishKey");

        PreferenceStore.put("orderChName", chOrderName, this);
        PreferenceStore.put("orderChPubKey", chOrderPubKey, this);
        PreferenceStore.put("orderChSubKey", chOrderSubKey, this);
        PreferenceStore.put("orderChAuth", chOrderAuth, this);
    }

    /**
     * Reads versionCode from this app's own package; NameNotFoundException is rethrown as an
     * unchecked RuntimeException, so callers get no checked error.
     */
    static int getAppVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Logs the channel name and keys, but writes a placeholder in place of the auth key.
     */
    private void saveLocationChannel(JSONObject object) throws JSONException {
        String chLocationName = object.getString("locationChannel");
        String chLocationAuth = object.getString("locationChannelAuthKey");
        String chLocationSubKey = object.getString("subscribeKey");
        String chLocationPubKey = object.getString("publishKey");

        Logger.log("pubnub", "locationChannel:chName:" + chLocationName);
        Logger.log("pubnub", "locationChannel:chAuth:[hidden]");
        Logger.log("pubnub", "locationChannel:chSubKey:" + chLocationSubKey);
        Logger.log("pubnub", "locationChannel:chPubKey:" + chLocationPubKey);

        PreferenceStore.put("locationChName", chLocationName, this);
        PreferenceStore.put("locationChPubKey", chLocationPubKey, this);
        PreferenceStore.put("locationChSubKey", chLocationSubKey, this);
        PreferenceStore.put("locationChAuth", chLocationAuth, this);
    }

    /**
     * Unlike the order and location savers, this one stores no publish key, only the channel name,
     * auth key and subscribe key.
     */
    private void saveRiderChannel(JSONObject object) throws JSONException {
        String chName = object.getString("channel");
        String chAuth = object.getString("authKey");
        String chSubKey = object.getString("subscribeKey");

        Logger.log("pubnub", "saveDriverChSettings:chName:" + chName);
        Logger.log("pubnub", "saveDriverChSettings:chAuth:[hidden]");
        Logger.log("pubnub", "saveDriverChSettings:chSubKey:" + chSubKey);

        PreferenceStore.put("riderChName", chName, this);
        PreferenceStore.put("riderChAuth", chAuth, this);
        PreferenceStore.put("riderChSubKey", chSubKey, this);
    }

    /**
     * Must run after setContentView, because every findViewById here expects the
     * sms_token_activity layout.
     */
    private void initViews() {
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_launcher);
        }

        Intent intent = getIntent();
        refNo = intent.getStringExtra("refNo");

        timeText = (TextView) findViewById(R.id.tvtime);
        submitProgressText = (TextView) findViewById(R.id.tvprogresssubmit);
        resendProgressText = (TextView) findViewById(R.id.tvprogressresend);
        tokenInput = (EditText) findViewById(R.id.edittoken);
        tokenInput.addTextChangedListener(new TokenTextWatcher(this));

        submitButton = (Button) findViewById(R.id.btnsubmittoken);
        submitButton.setOnClickListener(new TokenSubmitListener(this));

        resendButton = (Button) findViewById(R.id.btnresendsms);
        resendButton.setOnClickListener(new ResendTokenListener(this));
        // The resend button starts hidden; setResendLoading(false) is a shown path that makes it
        // visible again.
        resendButton.setVisibility(View.GONE);

        submitLoading = (LinearLayout) findViewById(R.id.linloadingsubmit);
        resendLoading = (LinearLayout) findViewById(R.id.linloadingresend);
    }

    final void startCountDown() {
        // 60000 ms in total with a tick every 1000 ms, which gives 60 one-second ticks.
        countDownTimer = new ResendCountDownTimer(this, 60000L, 1000L);
        countDownTimer.start();
    }

    final void startRiderService() {
        Intent riderService = new Intent(this, RiderChService.class);
        startService(riderService);
    }

    /**
     * Marks activation complete and stops the expiry service that initialize started. finish()
     * means Back from LoginPINActivity does not return to the token screen.
     */
    private void goToLogin() {
        PreferenceStore.put("activation", "true", context);
        ServiceController.stopService(context, new Intent(context, AutomaticExpiredTokenService.class));
        Intent i = new Intent(context, LoginPINActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Clears the stored refNo and PIN and sets activation to "false" before opening
     * ActivationActivity, so hasPin returns false afterwards.
     */
    final void goToActivation() {
        PreferenceStore.put("refNo", "", context);
        PreferenceStore.put("pin", "", context);
        PreferenceStore.put("activation", "false", context);
        Intent i = new Intent(context, ActivationActivity.class);
        startActivity(i);
        // An exception from the transition call is ignored, so finish() still runs.
        try {
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        } catch (Exception e) {
        }
        finish();
    }

    private void runParseRegister() {
        ParseRegisterTask task = new ParseRegisterTask(this);
        task.execute((Void) null, (Void) null, (Void) null);
    }

    /**
     * The model is used alone when it already starts with the manufacturer name; otherwise the two
     * are joined. The check is case-sensitive: manufacturer "LGE" with model "Nexus 5" gives "LGE
     * Nexus 5", and "samsung" with "samsung-sgh" gives "Samsung-sgh".
     */
    final String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String output = "";
        if (model.startsWith(manufacturer)) {
            Logger.log("device name = " + capitalize(model));
            output = capitalize(model);
        } else {
            Logger.log("device name = " + capitalize(manufacturer) + " " + model);
            output = capitalize(manufacturer) + " " + model;
        }
        return output;
    }

    /**
     * Any exception here, such as a SecurityException when phone-state permission is missing, is
     * swallowed, and fields assigned after the failing call keep their old values.
     */
    public void readDeviceIdentifiers() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        try {
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            tm.getSimSerialNumber();

            subscriberId = tm.getSubscriberId();

            imei = tm.getDeviceId();

            if (imei == "" || imei == null) {
                imei = "";
            }

            if (androidId == "" || androidId == null) {
                androidId = "";
            }

            // An empty or null subscriber ID is treated as the SIM card not being ready, and the
            // simcardnotready message is shown through showWarningDialogAndExit.
            if (TextUtils.isEmpty(subscriberId)) {
                subscriberId = "";
                DialogUtils.showWarningDialogAndExit(getString(R.string.simcardnotready), this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * On Lollipop and later the client uses pinned SSL; on older versions it uses keystore-based
     * trust. Connect, read and write timeouts are all 30. Only failures while building the client
     * reach the catch, which clears the resend loading state and shows an error. The request
     * itself is asynchronous, and RefNoCallback receives its result.
     */
    public void resendOtp(String payResult, String mtID) {
        try {
            HttpClientBuilder clientBuilder;
            OkClient client;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                clientBuilder = new HttpClientBuilder()
                        .withConnectTimeout(30)
                        .withReadTimeout(30)
                        .withWriteTimeout(30)
                        .withPinnedSsl(context)
                        .addLoggingInterceptor();
                client = clientBuilder.buildClient();
            } else {
                clientBuilder = new HttpClientBuilder()
                        .withConnectTimeout(30)
                        .withReadTimeout(30)
                        .withWriteTimeout(30)
                        .withKeyStoreTrust(context)
                        .addLoggingInterceptor();
                client = clientBuilder.buildClient();
            }
            RestAdapter adapter = new RestAdapter
                    .Builder()
                    .setEndpoint("https://secure.transport-app.example")
                    .setClient(client)
                    .setConverter(new StringConverter())
                    .build();

            // Retrofit builds the OtpApi implementation from the interface's annotations; the
            // StringConverter set above handles the request and response bodies.
            OtpApi otpApi = adapter.create(OtpApi.class);
            otpApi.resendOtp(payResult, mtID, subscriberId, imei, androidId, new RefNoCallback(this));
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException
                | UnrecoverableKeyException | KeyManagementException e) {
            setResendLoading(false);
            showErrorDialog("Sistem Bermasalah", "Permintaan ResendOTP tidak dapat dilakukan");
        }
    }

    /**
     * Uses the same client setup as resendOtp, but sends the token and the caller's registration
     * values together with a fixed "Y" flag. TokenVerifyCallback receives the asynchronous result.
     */
    public void verifyOtp(String payResult, String mobileNumber, String pin, String ctID,
                          String platform, String manufactur, String pushregID, String mtID,
                          String otp) {
        try {
            HttpClientBuilder clientBuilder;
            OkClient client;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                clientBuilder = new HttpClientBuilder()
                                .withConnectTimeout(30)
                                .withReadTimeout(30)
                                .withWriteTimeout(30)
                                .withPinnedSsl(context)
                                .addLoggingInterceptor();
                client = clientBuilder.buildClient();
            } else {
                clientBuilder = new HttpClientBuilder()
                        .withConnectTimeout(30)
                        .withReadTimeout(30)
                        .withWriteTimeout(30)
                        .withKeyStoreTrust(context)
                        .addLoggingInterceptor();
                client = clientBuilder.buildClient();
            }
            RestAdapter adapter = new RestAdapter
                    .Builder()
                    .setEndpoint("https://secure.transport-app.example")
                    .setClient(client)
                    .setConverter(new StringConverter())
                    .build();

            OtpApi otpApi = adapter.create(OtpApi.class);
            otpApi.activateOtp(payResult, mobileNumber, pin, ctID,
                    platform, manufactur, pushregID, mtID, "Y",
                    otp, new TokenVerifyCallback(this));
        } catch (KeyStoreException | KeyManagementException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | CertificateException e) {
            showErrorDialog("Sistem Bermasalah", "Permintaan VerifyOTP tidak dapat dilakukan");
        }
    }

    /**
     * While loading, FLAG_NOT_TOUCHABLE makes the whole window ignore touches, and the submit
     * button is replaced by its progress layout; false reverses both. setResendLoading uses the
     * same window flag, so clearing either one makes the window touchable again even if the other
     * is still loading.
     */
    public void setLoading(boolean value) {
        try {
            if (value) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                submitLoading.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.GONE);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                submitLoading.setVisibility(View.GONE);
                submitButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The expiry service starts before the views and countdown are set up; goToLogin and
     * goToCreatePin are the shown paths that stop it.
     */
    public void initialize() {
        Intent intentExpired = new Intent(context, AutomaticExpiredTokenService.class);
        ServiceController.startService(context, intentExpired);
        initViews();
        startCountDown();
    }

    public void setResendLoading(boolean value) {
        try {
            if (value) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                resendLoading.setVisibility(View.VISIBLE);
                resendButton.setVisibility(View.GONE);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                resendLoading.setVisibility(View.GONE);
                resendButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * An empty stored value counts as no number; handleVerifyResponse sends the user to login only
     * when this and hasPin are both true.
     */
    public boolean hasMobileNumber() {
        String mobileNumberPref = PreferenceStore.get("mobileNumber", context);
        if (mobileNumberPref.equalsIgnoreCase(""))
            return false;
        else
            return true;
    }

    public boolean hasPin() {
        String pinPref = PreferenceStore.get("pin", context);
        if (pinPref.equalsIgnoreCase("")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Stops the AutomaticExpiredTokenService that initialize() started, as goToLogin does.
     * finish() drops this screen from the back stack.
     */
    public void goToCreatePin() {
        PreferenceStore.put("activation", "true", context);
        Intent expiredService = new Intent(context, AutomaticExpiredTokenService.class);
        ServiceController.stopService(context, expiredService);
        Intent i = new Intent(context, CreatePINActivity.class);
        startActivity(i);
        try {
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } catch (Exception e) {
        }
        finish();
    }

    public void registerParse() {
        // Registers with Parse only when no valid registration ID is stored
        Logger.log("trying to register Parse");
        String regId = getRegistrationId(context);
        if (regId.isEmpty()) {
            runParseRegister();
        } else {
            Logger.log("registration ID : " + regId);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logger is disabled before any step below writes a log.
        Logger.setEnabled(false);
        setContentView(R.layout.sms_token_activity);
        // Runs before registerParse and initialize, so the identifier fields are set before any
        // request can be sent.
        readDeviceIdentifiers();
        registerParse();
        initialize();
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so it stops ticking once the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
