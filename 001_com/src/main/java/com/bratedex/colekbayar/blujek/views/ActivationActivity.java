/*
 * Gates the app's start-up on device activation. onCreate reads the telephony and Android
 * identifiers and stops if there is no SIM subscriber ID. Otherwise routeToNextScreen uses stored
 * preferences to open the main screen, a PIN screen, the SMS token screen, or the phone-number
 * form built by initViews. sendActivation sends the number, the identifiers and the app version
 * code through RequestOtpService, and the reply comes back through a callback into
 * handleActivationResponse. That method activates the device, passes a reference number to the SMS
 * token screen, or shows an error or update dialog; all of this works through PreferenceStore keys
 * such as "activation", "isLogin", "pin", "refNo" and "mobileNumber".
 */
package com.bratedex.colekbayar.blujek.views;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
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
import com.bratedex.colekbayar.blujek.controls.BlujekApplication;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.database.OrderDatabase;
import com.bratedex.colekbayar.config.AppConstants;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.PlayServicesChecker;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;
import com.bratedex.colekbayar.utilities.helpers.ResponseParser;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActivationActivity extends AppCompatActivity  {

	public Context context = this;

	/**
	 * Order database that syncDateOnce deletes when the stored day key changes; it must exist
	 * before readDeviceIdentifiers runs.
	 */
	private OrderDatabase dateSyncHelper;

	/**
	 * Compared by isSameMobileNumber and saved under "mobileNumber"; the sendActivation parameter
	 * with the same name does not assign it.
	 */
	String mobileNumber;
	/**
	 * Filled by readDeviceIdentifiers, which turns null into an empty string, so requestOtp gets
	 * empty strings rather than null unless reading them threw.
	 */
	private String deviceId;
	private String androidId;
	private String subscriberId;

	TextView progressText;
	private TextView versionText;
	EditText phoneInput;;
	private Button submitButton;
	private LinearLayout loadingLayout;

	/**
	 * Shows the reason of a failed activation; a deprecated app version
	 * is remembered and gets the update dialog.
	 */
	private void handleVersionCheck(String versionCheckResult, String versionCheckReason) {

		// versionCheckResult comes from optString with an empty default, so it is not null here.
		if (versionCheckResult.equals(AppConstants.DESC_VERSION_DEPRECATED)) {

			// Stored as the string "true", like the other string-valued flags kept in
			// PreferenceStore.
			PreferenceStore.putString("app_version_deprecated", "true", this);

			this.showUpdateDialog(versionCheckReason);
		} else {
			this.showMessageDialog(versionCheckReason);
		}
	}


	/**
	 * Handles both a success reply and a parsed HTTP error body. A null response shows ServerError
	 * as a warning, a reply that ResponseParser accepts is routed by stored number and PIN, and
	 * any other reply goes to handleVersionCheck. Every branch ends by switching the loading state
	 * off.
	 */
	void handleActivationResponse(JSONObject response, String ServerError) {
		if (response != null) {
			Boolean isSuccess = ResponseParser.isSuccess(response);
			/**
			 * Activation response processing
			 */
			if (isSuccess) {
				//check if same mobile number
				if (isSameMobileNumber()) {
					//check if a pin exists in preference
					if (hasPin()) {
						// The same number plus an existing PIN means this device was activated
						// before, so the SMS step is skipped.
						activate();
					} else {
						// refNo stays empty when the key is missing or unreadable, and is still
						// saved and passed on, so the token screen may receive an empty reference.
						String refNo = "";
						if (response.has("refNo")) {
							try {
								refNo = response.getString("refNo");
							} catch (JSONException e) {
							} catch (Exception e) {
							}
						}

						PreferenceStore.putString("refNo", refNo, context);
						PreferenceStore.putString("mobileNumber", mobileNumber, context);

						openSmsTokenScreen(refNo);
					}
				} else {
					// A different number takes the same token path as a missing PIN, overwriting
					// the stored number and reference.
					String refNo = "";
					if (response.has("refNo")) {
						try {
							refNo = response.getString("refNo");
						} catch (JSONException e) {
						} catch (Exception e) {
						}
					}

					PreferenceStore.putString("refNo", refNo, context);
					PreferenceStore.putString("mobileNumber", mobileNumber, context);

					openSmsTokenScreen(refNo);
				}
			} else {

				// The reply's "desc" field decides between the deprecated-version case and a plain
				// message; the text shown comes from ResponseParser instead.
				String versionCheckResult = response.optString("desc", "");
				String versionCheckReason = ResponseParser.getErrorMessage(response, ActivationActivity.this);

				this.handleVersionCheck(versionCheckResult, versionCheckReason);

			}
		} else {
			DialogUtils.showWarningDialog(ServerError, this);
		}
		this.setLoading(false);
	}

	private void showUpdateDialog(String versionCheckReason) {
		android.support.v7.app.AlertDialog.Builder adb = new android.support.v7.app.AlertDialog.Builder(this);
		adb.setMessage(versionCheckReason);
		adb.setNeutralButton(this.getString(R.string.ok), new UpdateClickListener(this));
		adb.show();
	}

	private void showMessageDialog(String versionCheckReason) {
		android.support.v7.app.AlertDialog.Builder adb = new android.support.v7.app.AlertDialog.Builder(this);
		adb.setMessage(versionCheckReason);
		// With a null listener the OK button only dismisses the dialog.
		adb.setNeutralButton(this.getString(R.string.ok), null);
		adb.show();
	}

	/**
	 * Builds the phone-number form. routeToNextScreen calls it only when the device is not
	 * activated and no reference number is stored, so on the other paths the view fields stay
	 * null.
	 */
	private void initViews(){

		setContentView(R.layout.activation_activity);

		ActionBar supportActionBar = getSupportActionBar();
		if (null != supportActionBar) {

			// Up navigation is shown with the launcher icon as its indicator, while the home
			// button itself is disabled.
			supportActionBar.setDisplayHomeAsUpEnabled(true);
			supportActionBar.setHomeButtonEnabled(false);
			supportActionBar.setHomeAsUpIndicator(R.drawable.ic_launcher);
		}

		phoneInput = (EditText) findViewById(R.id.phone);
		phoneInput.addTextChangedListener(new ActivationTextWatcher(this));

		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(new PhoneSubmitClickListener(this));

		// Logging, switched off in onCreate, is turned on only once this form is shown.
		Logger.setEnabled(true);

		this.versionText = (TextView) findViewById(R.id.tv_version);
		// The version label turns red when Play Services is unavailable; that colour is the only
		// visible result of this check.
		if( !PlayServicesChecker.isPlayServicesAvailable(context)){
			versionText.setTextColor( getResources().getColor(R.color.red));
		}

		progressText = (TextView) findViewById(R.id.tvprogress);
		loadingLayout = (LinearLayout) findViewById(R.id.linloading);
	}

	/**
	 * Check for location providers.
	 */
	private String checkLocationProviders() {
		// Returns "ok" only when both the GPS and the network providers are on. Any other
		// combination shows the location dialog and returns an empty string, and so does an
		// exception.
		String result = "";
		try {
			ContentResolver contentResolver = getBaseContext()
					.getContentResolver();
			boolean gpsStatus = Settings.Secure.isLocationProviderEnabled(
					contentResolver, LocationManager.GPS_PROVIDER);
			boolean networkStatus = Settings.Secure.isLocationProviderEnabled(
					contentResolver, LocationManager.NETWORK_PROVIDER);
			String message = getString(R.string.locationmessage);
			if (gpsStatus) {
				if (networkStatus) {
					result = "ok";
				} else {
					this.showLocationDialog(message);
				}
			} else {
				if (networkStatus) {
					this.showLocationDialog(message);
				} else {
					this.showLocationDialog(message);
				}
			}

		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public void onBackPressed() {
		// Finishes directly without calling the superclass.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created before readDeviceIdentifiers because syncDateOnce, called from there, uses it.
		this.dateSyncHelper = new OrderDatabase(this.context);

		Logger.setEnabled(false);

		readDeviceIdentifiers();
		// On this early return no content view is set, so the SIM warning dialog is the only thing
		// shown.
		if ("".equals(this.subscriberId)) {
			return;
		}
		routeToNextScreen();
	}

	public void readDeviceIdentifiers() {
		// Reading these identifiers needs phone-state permission; a SecurityException or any other
		// exception lands in the catch and leaves the later fields unread.
		TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);

		try {

			this.androidId = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);

			this.subscriberId = tm.getSubscriberId();
			this.deviceId = tm.getDeviceId();

			// replace blank device id
			if ("".equals(deviceId) || deviceId == null) {
				deviceId = "";
			}

			if ("".equals(androidId) || androidId == null) {
				androidId = "";
			}

			// A missing subscriber ID shows the SIM error and returns before syncDateOnce; an
			// exception also skips it. onCreate skips routeToNextScreen after the SIM error only.
			if ("".equals(subscriberId) || subscriberId == null) {
				subscriberId = "";
				
				DialogUtils.showWarningDialogAndExit(this.getString(R.string.simcardnotready), this);
				return;
			}
			
			// Runs only once all three identifiers have been read.
			syncDateOnce();
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Results of the request come back through ActivationCallback. Keystore, certificate and I/O
	 * exceptions from createRestAdapter are caught here and end the call with no request sent.
	 */
	public void sendActivation(String mobileNumber) {

		RestAdapter restAdapter = null;
		PackageInfo pInfo = null;

		String baseUrl = "https://secure.api.example";

        try {
			BlujekApplication application = ((BlujekApplication) getApplicationContext());
			restAdapter = application.createRestAdapter(context, baseUrl);
			RequestOtpService api = restAdapter.create( RequestOtpService.class);
			try {
				pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
				// The integer versionCode is sent as its decimal string, so version code 37 goes
				// out as "37".
				String version = String.valueOf(pInfo.versionCode);


				// Sends the identifiers read by readDeviceIdentifiers together with the fixed role
				// "Driver".
				api.requestOtp(mobileNumber, this.subscriberId, this.deviceId, this.androidId, "Driver", version, new com.bratedex.colekbayar.blujek.views.ActivationCallback(this));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		} catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException | UnrecoverableKeyException | KeyManagementException e) {
		}
	}

	/**
	 * While loading, FLAG_NOT_TOUCHABLE blocks all touch input to the window, and the loading
	 * layout takes the place of the submit button. Because of the catch, a call made before
	 * initViews has created the views has no visible effect.
	 */
	public void setLoading(boolean enabled) {
		try {
			if (enabled) {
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
	 * Clears the order database the first time it runs under a new day key and stores that key, so
	 * later runs on the same day return early.
	 */
	public void syncDateOnce() {
		// Get Current Date
		Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH);
		int mDay = c.get(Calendar.DAY_OF_MONTH);

		String tanggalSave = PreferenceStore.getString("dateTime", this.context);
		// The three numbers are joined without separators, and Calendar.MONTH counts from zero, so
		// January contributes 0.
		String tanggallogin = "" + mDay + mMonth + mYear;

		if (tanggallogin.equalsIgnoreCase(tanggalSave)) {
			return;
		} else {
			PreferenceStore.putString("dateTime", tanggallogin, this.context);
			// Deletion failures are ignored; the new key is already stored, so deletion is not
			// tried again until the day changes.
			if (this.dateSyncHelper.databaseExists()) {
				try {
					this.dateSyncHelper.deleteDatabase(this.context);
				} catch (Exception e) {
				}
			}
		}
	}

	public void openSmsTokenScreen(String refNo) {
		startActivity(new Intent(context, SMSTokenActivity.class).putExtra("refNo", refNo));
		try {
			// Must follow startActivity so that the slide animation applies to this transition;
			// failures are ignored.
			overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
		} catch (Exception e) {

		}
		// Finishing here keeps the activation screen out of the back stack.
		finish();
	}

	public void routeToNextScreen() {
		// check activation
		String activation = PreferenceStore.getString("activation", this.context);

		if (activation.equals("true")) {
			String login = PreferenceStore.getString("isLogin", this.context);
			if (login.equals("true")) {
				// The result is not used; the location dialog may be shown, but MainActivity
				// starts either way.
				this.checkLocationProviders();
				// if activation and login = done
				startActivity(new Intent(this.context, MainActivity.class));
				ActivationActivity.this.finish();
			} else {
				// if login has created pin then join pin screen, else join create
				if (hasPin()) {
					startActivity(new Intent(context, LoginPINActivity.class));
					finish();
				} else {
					startActivity(new Intent(context, CreatePINActivity.class));
					finish();
				}
			}
		} else {
			String refNo = PreferenceStore.getString("refNo", this.context);
			// check if refno is exist the go to smstoken screen
			if (!TextUtils.isEmpty(refNo)) {

				refNo = PreferenceStore.getString("refNo", this.context);
				startActivity(new Intent(this.context, SMSTokenActivity.class).putExtra("refNo", refNo));
				finish();
			} else {
				// The only path that shows the phone-number form.
				this.initViews();
			}
		}
	}

	public void showLocationDialog(String message) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.context);
		alertDialogBuilder.setCancelable(false);
		// The later setCancelable(true) overrides the earlier false, so the dialog can be
		// dismissed.
		alertDialogBuilder.setMessage(message).setCancelable(true)
				.setPositiveButton("OK", new ActivationLocationSettingsListener(this));

		AlertDialog alert = alertDialogBuilder.create();
		alert.show();
	}

	public boolean isSameMobileNumber() {
		String mobileNumberPreference = PreferenceStore.getString("mobileNumber", this.context);
		// If the field is null, equalsIgnoreCase returns false, which sends the reply down the SMS
		// token path.
		if (mobileNumberPreference.equalsIgnoreCase(this.mobileNumber)) {
			return true;
		} else {
			return false;
		}
	}

	protected void activate() {
		// The flag is stored before navigating, so the next launch goes through the login or PIN
		// branch of routeToNextScreen.
		PreferenceStore.putString("activation", "true", this.context);
		startActivity(new Intent(this.context, LoginPINActivity.class));
		finish();
	}

	public boolean hasPin() {
		String pin = PreferenceStore.getString("pin", this.context);
		// Any non-empty stored PIN counts.
		return !pin.equalsIgnoreCase("");
	}

	/**
	 * Turns each Retrofit outcome into a JSON object and a message for handleActivationResponse;
	 * on failure, only HTTP errors can produce a non-null object.
	 */
	@SuppressWarnings("unchecked")
	/**
	 * Activation callback object
	 */
	private class ActivationCallback implements Callback<Object> {

		private Context mContext;

		public ActivationCallback(Context mContext) {
			this.mContext = mContext;

		}

		@Override
		public void failure(RetrofitError error) {

			String response = "{}";
			JSONObject jsonObject = null;
			String ServerError = "";
			// Network, conversion and unexpected errors all map to NETWORK_ERROR with a null
			// object, which handleActivationResponse shows as a warning.
			if (error.getKind() == RetrofitError.Kind.NETWORK) {
				ServerError = ServerMessageError.NETWORK_ERROR;
			} else if (error.getKind() == RetrofitError.Kind.CONVERSION) {
				ServerError = ServerMessageError.NETWORK_ERROR;
			} else if (error.getKind() == RetrofitError.Kind.HTTP) {
				// For HTTP errors the body is read as a string and parsed, so a server error reply
				// that carries a "desc" field is handled like a normal reply.
				response = (String) error.getBodyAs(String.class);

				try {
					jsonObject = new JSONObject(response);

				} catch (JSONException e) {

					ServerError = ServerMessageError.INVALID_JSON;

				} catch (Exception e) {

					ServerError = ServerMessageError.NETWORK_ERROR;
				}

				try {
					// When parsing succeeded, the reply's "desc" replaces any message set above;
					// if "desc" is missing, INVALID_JSON is used but the parsed object is still
					// passed on.
					ServerError = jsonObject.getString("desc");
				} catch (JSONException e) {

					ServerError = ServerMessageError.INVALID_JSON;

				} catch (Exception e) {

					ServerError = ServerMessageError.NETWORK_ERROR;
				}

			} else if (error.getKind() == RetrofitError.Kind.UNEXPECTED) {
				ServerError = ServerMessageError.NETWORK_ERROR;
			}

			ActivationActivity.this.handleActivationResponse(jsonObject, ServerError);
		}

		@Override
		public void success(Object object, Response response) {
			// The raw body is read and parsed here instead of using the converted object. If
			// "desc" is missing or the body cannot be parsed, the exception is swallowed and
			// handleActivationResponse is not called.
			try {

				String json = Converter.convertStreamToJSON(response.getBody()
						.in());

				JSONObject jsonObject = new JSONObject(json);
				String ServerError = jsonObject.getString("desc");
				ActivationActivity.this.handleActivationResponse(jsonObject, ServerError);

			} catch (JSONException e) {

			} catch (Exception e) {

			}

		}
	}

}
