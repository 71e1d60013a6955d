/*
 * Shows a single shop order passed in through intent extras and publishes the user's accept or
 * reject decision over PubNub. populateViews reads the extras again on every onResume. onClick
 * sends both buttons through processBid, which requires GPS and network location, shows the
 * processing state and starts a LocationTracker whose listener is given the accepted flag.
 * sendBidResult builds a JSON payload with the distribution ID, token ID and coordinates and
 * publishes it on the stored order channel. The PubNub instance for that publish uses the orderCh*
 * keys that SMSTokenActivity.saveOrderChannel stores.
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

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.database.OrderDatabase;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.LocationTracker;
import com.bratedex.colekbayar.utilities.helpers.DeviceInfo2;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class ShopBidActivity extends AppCompatActivity {

    private ActionBar mActionBar;
    TextView progressText;
    Button cancelButton, acceptButton;
    private TextView originText, destinationText, distanceText, earningText, totalPaymentText, estimatedCostText;
    OrderDatabase orderDatabase;
    private LinearLayout promoLayout;
    LinearLayout loadingLayout;
    private String originAddress, destinationAddress, earning, totalPayment, distance, estimatedCost;
    String distributionId;
    ScrollView scrollView;
    /**
     * Static, so it is shared across instances; acquireWakeLock releases any earlier lock before
     * creating its own and sets the field back to null at the end.
     */
    private static PowerManager.WakeLock wakeLock = null;

    @Override
    public void onBackPressed() {
        // Back only asks for confirmation when "isProcessing" is stored as "false"; any other
        // stored value makes Back do nothing.
        if (PreferenceStore.get("isProcessing", this).equals("false")) {
            showConfirmDialog("Anda belum selesai mengerjakan order ini. Anda yakin ingin keluar?");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_bid);

        originText = (TextView) findViewById(R.id.tvorigin);
        destinationText = (TextView) findViewById(R.id.tvdestination);
        distanceText = (TextView) findViewById(R.id.tvdistance);
        earningText = (TextView) findViewById(R.id.tvearning);
        totalPaymentText = (TextView) findViewById(R.id.tvpayment);
        estimatedCostText = (TextView) findViewById(R.id.tvestimatedshop);
        progressText = (TextView) findViewById(R.id.tvprogress);
        cancelButton = (Button) findViewById(R.id.btncancel);
        acceptButton = (Button) findViewById(R.id.btnaccept);
        promoLayout = (LinearLayout) findViewById(R.id.linpromo);
        loadingLayout = (LinearLayout) findViewById(R.id.linloading);

        orderDatabase = new OrderDatabase(this);
        mActionBar = getSupportActionBar();

        // Runs once for each creation, so a screen that is off when this activity opens is woken
        // and shown over the keyguard.
        acquireWakeLock();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because populateViews runs in onResume, the order details are re-read from the intent
        // each time the screen comes back.
        populateViews();
    }

    /**
     * When either location provider is off, isLocationEnabled has already shown the settings
     * dialog, a connection warning is shown as well, and no bid is sent.
     */
    private void processBid(boolean accepted) {
        if (isLocationEnabled()) {
            setProcessing(true);
            progressText.setText(getString(R.string.get_location_msg));
            LocationTracker locationTracker = new LocationTracker();
            locationTracker.startTracking(this,
                    new LocationUpdateListener(this, accepted, locationTracker),
                    new LocationConnectionFailedListener(this));
        } else {
            DialogUtils.showWarningDialog(getString(R.string.checkconnection), this);
        }
    }

    /**
     * Each call creates a new PubNub instance and passes it to BidPublishCallback together with
     * the payload and the accepted flag.
     */
    final void sendBidResult(boolean accepted, double lat, double longt) throws JSONException {
        String chName = PreferenceStore.get("orderChName", this);
        String payload = buildBidPayload(accepted, lat, longt);
        com.pubnub.api.Pubnub pubnubCallbackHolder = createPubnubHolder();
        pubnubCallbackHolder.publish(chName, payload, new BidPublishCallback(this, payload, accepted, pubnubCallbackHolder));
    }

    /**
     * approve is "Y" or "N", and coordinates go out as strings, e.g. lat -6.2 becomes "-6.2". If
     * no distributionId extra was received, the field is null and JSONObject.put leaves that key
     * out.
     */
    private String buildBidPayload(boolean accepted, double lat, double longt) throws JSONException {
        JSONObject payloadObject = new JSONObject();
        payloadObject.put("approve", accepted ? "Y" : "N");
        payloadObject.put("distributionId", distributionId);
        payloadObject.put("tokenId", DeviceInfo2.getTokenId(this));
        payloadObject.put("longt", String.valueOf(longt));
        payloadObject.put("lat", String.valueOf(lat));
        payloadObject.put("type", "approveBidding");
        return payloadObject.toString();
    }

    private void acquireWakeLock() {
        // Acts only when isScreenOn reports the screen off. ACQUIRE_CAUSES_WAKEUP turns the screen
        // on, and the window flags let the activity show over the keyguard and dismiss it before
        // the lock is released.
        if (!isScreenOn()) {
            if (wakeLock != null) wakeLock.release(); // Release old wake lock

            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK
                            | PowerManager.ON_AFTER_RELEASE,
                    getClass().getName());
            wakeLock.acquire();

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Posts the state change to the UI thread, so location or publish callbacks on other threads
     * can call it.
     */
    void setProcessing(boolean value) {
        runOnUiThread(new ProcessingStateRunnable2(this, value));
    }

    /**
     * Both GPS and network providers must be on; e.g. GPS on with network off returns false and
     * also shows the location settings dialog.
     */
    private boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (!gps_enabled || !network_enabled) {
            showLocationDialog(getString(R.string.locationmessage));
        }

        return (gps_enabled && network_enabled);
    }

    /**
     * A field whose extra is absent keeps its previous value. On a first run with no "distance"
     * extra the label reads "null KM", and a missing amount shows "" because formatAmount fails to
     * parse it.
     */
    private void populateViews() {
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setHomeButtonEnabled(false);
            mActionBar.setHomeAsUpIndicator(R.drawable.ic_launcher);
        }
        if (getIntent().hasExtra("distributionId")) {
            distributionId = getIntent().getStringExtra("distributionId");
        }

        if (getIntent().hasExtra("addressOrigin")) {
            originAddress = getIntent().getStringExtra("addressOrigin");
        }

        if (getIntent().hasExtra("addressDestination")) {
            destinationAddress = getIntent().getStringExtra("addressDestination");
        }

        if (getIntent().hasExtra("distance")) {
            distance = getIntent().getStringExtra("distance");
        }

        if (getIntent().hasExtra("earning")) {
            earning = getIntent().getStringExtra("earning");
        }

        if (getIntent().hasExtra("totalPayment")) {
            totalPayment = getIntent().getStringExtra("totalPayment");
        }

        if (getIntent().hasExtra("estimatedCost")) {
            estimatedCost = getIntent().getStringExtra("estimatedCost");
        }

        if (mActionBar != null) {
            mActionBar.setTitle(getString(R.string.blushop));

        }

        promoLayout.setVisibility(View.GONE);

        scrollView = (ScrollView) findViewById(R.id.scrview);
        scrollView.post(new ScrollToTopRunnable5(this));

        String distanceT = distance + " KM";

        originText.setText(originAddress);
        destinationText.setText(destinationAddress);
        distanceText.setText(distanceT);
        earningText.setText(formatAmount(earning));
        totalPaymentText.setText(formatAmount(totalPayment));
        estimatedCostText.setText(formatAmount(estimatedCost));
    }

    private boolean isScreenOn() {
        // From API 20 (KITKAT_WATCH), any display not in STATE_OFF counts as on; older versions
        // use PowerManager.isScreenOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            DisplayManager dm = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
            for (Display display : dm.getDisplays()) {
                if (display.getState() != Display.STATE_OFF) {
                    return true;
                }
            }
            return false;
        } else {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (pm.isScreenOn()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The "pubnub_uuid" preference is filled from the first holder's getUUID(), and later holders get it
     * through setUUID(). So every holder after the first reuses that stored value.
     */
    private com.pubnub.api.Pubnub createPubnubHolder() {
        String pubKey = PreferenceStore.get("orderChPubKey", this);
        String subKey = PreferenceStore.get("orderChSubKey", this);
        String auth = PreferenceStore.get("orderChAuth", this);

        String uuid = PreferenceStore.get("pubnub_uuid", this);

        com.pubnub.api.Pubnub holder = com.bratedex.colekbayar.blujek.controls.PubNubManager.newPubnub(pubKey, subKey);

        if (uuid == null || uuid.isEmpty()) {
            PreferenceStore.put("pubnub_uuid", holder.getUUID(), this);
        } else {
            holder.setUUID(uuid);
        }

        // Every holder gets the order channel auth key that was saved during activation.
        holder.setAuthKey(auth);
        return holder;
    }

    /**
     * Parses the value as a double and groups thousands, then swaps commas for dots; in a
     * comma-grouping locale "15000" becomes " 15.000", with the leading space coming from the
     * pattern. Fractions are rounded half-even, so 2.5 gives "2", and null or unparsable input
     * gives "".
     */
    public String formatAmount(String value) {
        String result = "";
        try {
            double amount = Double.parseDouble(value);
            DecimalFormat df = new DecimalFormat(" #,###");
            result = df.format(amount).replace(",", ".");
        } catch (Exception e) {

        }
        return result;
    }

    public void refresh() {

        // On Lollipop and later the task is also removed from the recents list; older versions
        // only finish the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ShopBidActivity.this.finishAndRemoveTask();

        } else {
            ShopBidActivity.this.finish();
        }
    }

    public void showLocationDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        // setCancelable(true) in this chain overrides the earlier false, so the dialog can still
        // be dismissed without pressing OK.
        builder.setMessage(message).setCancelable(true)
                .setPositiveButton("OK", new OpenLocationSettingsListener(this));

        builder.create().show();
    }

    public void showConfirmDialog(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(message)
                .setCancelable(true)
                .setPositiveButton(getString(R.string.yes),
                        new RetryDialogListener(this))
                .setNegativeButton(getString(R.string.no),
                        new DismissDialogListener(this));

        builder.create().show();
    }

    public void onClick(View v) {
        // Cancel sends a rejection and accept sends an approval through the same
        // location-then-publish path; any other view ID is ignored.
        switch (v.getId()) {
            case R.id.btncancel:
                processBid(false);
                break;
            case R.id.btnaccept:
                processBid(true);
                break;
        }
    }
}
