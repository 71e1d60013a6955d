/*
 * Shows one ride bid to a driver and sends back an accept or decline message over PubNub. The
 * order's details arrive as intent extras, which populateViews copies into fields and views on
 * every resume. A button tap checks location settings and starts a LocationTracker, whose
 * listeners receive this activity and the chosen answer. sendApproval then builds a JSON message
 * with the coordinates and publishes it on the channel named in PreferenceStore, using a client
 * whose keys and UUID also come from there.
 */
package com.bratedex.colekbayar.blujek.views;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pubnub.api.Pubnub;
import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.database.OrderDatabase;
import com.bratedex.colekbayar.blujek.controls.LocationTracker;
import com.bratedex.colekbayar.blujek.controls.PubNubManager;
import com.bratedex.colekbayar.utilities.helpers.DeviceInfo2;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class OjekBidActivity extends AppCompatActivity {

  /**
   * The order fields below stay null for any extra the intent lacks.
   */
  private String addressOrigin;
  private String addressDestination;
  private String distance;
  private String earning;
  private String totalPayment;
  /**
   * The order id read from the intent extras and sent back as "distributionId" in the reply.
   */
  String distributionId;

  private TextView originView;
  private TextView destinationView;
  private TextView distanceView;
  private TextView earningView;
  private TextView paymentView;
  TextView progressView;

  private ActionBar actionBar;
  private LinearLayout promoLayout;
  Button cancelButton;
  Button acceptButton;
  ScrollView scrollView;
  LinearLayout loadingLayout;

  OrderDatabase bidController;
  public Context context = this;
  /**
   * Static, so it is shared by every instance of this activity; turnOnScreen releases any held
   * lock before replacing it and clears the field afterwards.
   */
  private static PowerManager.WakeLock wakeLock;


  /**
   * Both buttons come here with their answer; location must be on before tracking starts,
   * otherwise an alert whose OK button gets the settings listener is shown instead.
   */
  private void requestBidResponse(boolean accepted) {
    if (isLocationEnabled()) {
      showProcessing(true);
      progressView.setText(getString(R.string.get_location_msg));
      LocationTracker lt = new LocationTracker();
      lt.startTracking(this, new OjekBidLocationListener(this, accepted, lt), new OjekBidConnectionListener(this));
    } else {
      showAlert(getString(R.string.locationmessage));
    }
  }

  /**
   * Package-visible and final, taking the answer and coordinates; the publish callback receives
   * the message text, the answer and the same client.
   */
  final void sendApproval(boolean accepted, double lat, double lng) throws JSONException {
    String channel = PreferenceStore.getString("orderChName", this);

    String msg = buildApprovalJson(accepted, lat, lng);

    Pubnub pubnub = createPubNubClient();
    pubnub.publish(channel, msg, new PublishCallback(this, msg, accepted, pubnub));
  }

  /**
   * Every value is stored as a string, so the coordinates and the Y/N flag are text in the
   * message.
   */
  private String buildApprovalJson(boolean accepted, double lat, double lng) throws JSONException {
    JSONObject jObj = new JSONObject();
    jObj.put("approve", accepted ? "Y" : "N");
    jObj.put("distributionId", distributionId);
    jObj.put("tokenId", DeviceInfo2.getTokenId(this));
    jObj.put("longt", String.valueOf(lng));
    jObj.put("lat", String.valueOf(lat));
    jObj.put("type", "approveBidding");

    return jObj.toString();
  }

  /**
   * Acts only when no display is on: a full wake lock with ACQUIRE_CAUSES_WAKEUP lights the
   * screen, the window flags let the activity show over the keyguard, and ON_AFTER_RELEASE lets
   * the screen stay lit for a while after the lock is released right away.
   */
  private void turnOnScreen() {
    // turn on screen
    if (!isScreenOn4()) {
      if (wakeLock != null) {
        wakeLock.release();
      }
      PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
      wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
          | PowerManager.ON_AFTER_RELEASE, getClass().getName());
      wakeLock.acquire();

      getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
          | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
          | WindowManager.LayoutParams.FLAG_DIM_BEHIND);

      wakeLock.release();
      wakeLock = null;
    }
  }

  void showProcessing(boolean visible) {
    // Posted to the UI thread so it can be called from location or publish callbacks off the main
    // thread.
    runOnUiThread(new ProcessingStateRunnable(this, visible));
  }

  /**
   * Runs on every onResume, so the fields are read again from the current intent each time the
   * activity returns to the front.
   */
  private void populateViews() {
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeButtonEnabled(false);
      actionBar.setHomeAsUpIndicator(R.drawable.ic_launcher);
    }
    if (getIntent().hasExtra("distributionId")) distributionId = getIntent().getStringExtra("distributionId");
    if (getIntent().hasExtra("addressOrigin")) addressOrigin = getIntent().getStringExtra("addressOrigin");
    if (getIntent().hasExtra("addressDestination")) addressDestination = getIntent().getStringExtra("addressDestination");
    if (getIntent().hasExtra("distance")) distance = getIntent().getStringExtra("distance");
    if (getIntent().hasExtra("earning")) earning = getIntent().getStringExtra("earning");
    if (getIntent().hasExtra("totalPayment")) totalPayment = getIntent().getStringExtra("totalPayment");

    if (actionBar != null) actionBar.setTitle(getString(R.string.bluride));
    promoLayout.setVisibility(View.GONE);
    // Posted so the scroll runs after layout has measured the content.
    scrollView.post(new ScrollDownRunnable(this));

    // With no "distance" extra this string becomes "null KM".
    String dPick = distance + " KM";

    originView.setText(addressOrigin);
    destinationView.setText(addressDestination);

    distanceView.setText(dPick);
    earningView.setText(formatAmount(earning));
    paymentView.setText(formatAmount(totalPayment));
  }

  /**
   * Both the GPS and the network provider must be enabled; either one alone counts as off.
   */
  private boolean isLocationEnabled() {
    LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

    return isGPSEnabled && isNetworkEnabled;
  }

  /**
   * Every call builds a new client from the keys saved in preferences, with the auth key set last.
   */
  private Pubnub createPubNubClient() {

    String chPubKey = PreferenceStore.getString("orderChPubKey", this);
    String chSubKey = PreferenceStore.getString("orderChSubKey", this);
    String chAuth = PreferenceStore.getString("orderChAuth", this);
    String cacheUUID = PreferenceStore.getString("pubnub_uuid", this);
    Pubnub pubnub = PubNubManager.newPubnub(chPubKey, chSubKey);

    // On first use, the value from getUUID() is saved under "pubnub_uuid". Every later client is given
    // that saved value through setUUID().
    if (cacheUUID == null || cacheUUID.isEmpty()) {
      PreferenceStore.putString("pubnub_uuid", pubnub.getUUID(), this);
    } else pubnub.setUUID(cacheUUID);

    pubnub.setAuthKey(chAuth);

    return pubnub;
  }

  /**
   * On API 20 and later any display whose state is not STATE_OFF counts as on; older devices use
   * PowerManager.isScreenOn.
   */
  private boolean isScreenOn4() {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
      DisplayManager dm = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
      for (Display display : dm.getDisplays()) {
        if (display.getState() != Display.STATE_OFF) {
          return true;
        }
      }
    } else {
      PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
      if (pm.isScreenOn()) {
        return true;
      }
    }

    return false;
  }

  /**
   * The pattern has no fraction digits, so decimals are rounded away. Example, with a locale that
   * groups with commas: "15000" formats to " 15,000" and the replace gives " 15.000". A null or
   * non-numeric input throws inside the try and yields "".
   */
  public String formatAmount(String nominal) {
    String result = "";
    double amount = 0.00;
    try {
      amount = Double.parseDouble(nominal);
      String pattern = " #,###";
      DecimalFormat formatter = new DecimalFormat(pattern);

      result = formatter.format(amount);
      result = result.replace(",", ".");
    } catch (Exception e) {
    }
    return result;
  }

  /**
   * On Lollipop and later the task is also removed from the recent apps list.
   */
  public void finishTask() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      finishAndRemoveTask();
    } else {
      finish();
    }
  }

  public void showAlert(String output) {
    AlertDialog.Builder alert = new AlertDialog.Builder(this);
    alert.setCancelable(false);
    // This later setCancelable(true) overrides the false set just above, so the dialog can be
    // dismissed.
    alert.setMessage(output)
        .setCancelable(true)
        .setPositiveButton("OK", new OjekBidLocationSettingsListener(this));
    alert.create().show();
  }

  public void showConfirmDialog(String message) {
    AlertDialog.Builder alert = new AlertDialog.Builder(context);
    alert.setMessage(message)
        .setCancelable(true)
        .setPositiveButton(getString(R.string.yes), new OjekBidRetryClickListener(this))
        .setNegativeButton(getString(R.string.no), new OjekBidNoOpClickListener(this));
    alert.create().show();
  }

  @Override
  public void onBackPressed() {
    // The confirm dialog appears only when the stored flag is exactly "false"; otherwise the back
    // press is ignored, and super is never called in either case.
    String isProcessing = PreferenceStore.getString("isProcessing", context);
    if (isProcessing.equals("false"))
      showConfirmDialog("Anda belum selesai mengerjakan order ini. Anda yakin ingin keluar?");
  }

  /**
   * Public and taking a View, so it can act as a click handler for the two buttons; other ids are
   * ignored.
   */
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btncancel:
        requestBidResponse(false);
        break;
      case R.id.btnaccept:
        requestBidResponse(true);
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ojek_bid);
    // Logging is turned off for the whole Logger each time this activity is created.
    Logger.setEnabled(false);

    bidController = new OrderDatabase(this);

    originView = (TextView) findViewById(R.id.tvorigin);
    destinationView = (TextView) findViewById(R.id.tvdestination);
    distanceView = (TextView) findViewById(R.id.tvdistance);
    earningView = (TextView) findViewById(R.id.tvearning);
    paymentView = (TextView) findViewById(R.id.tvpayment);
    progressView = (TextView) findViewById(R.id.tvprogress);
    promoLayout = (LinearLayout) findViewById(R.id.linpromo);

    cancelButton = (Button) findViewById(R.id.btncancel);
    acceptButton = (Button) findViewById(R.id.btnaccept);

    actionBar = getSupportActionBar();
    scrollView = (ScrollView) findViewById(R.id.scrview);
    loadingLayout = (LinearLayout)findViewById(R.id.linloading);

    // Woken during creation, so a bid that arrives while the device sleeps is shown on screen.
    turnOnScreen();
  }

  @Override
  public void onResume() {
    super.onResume();

    populateViews();
  }
}
