/*
 * Shows a delivery bid from intent extras and sends the driver's accept or decline answer.
 * onCreate binds the views and wakes a sleeping screen, and onResume fills the texts from the
 * extras. A button press goes through acceptBid, which requires both location providers and then
 * starts a LocationTracker with callbacks for a location result and for a connection failure.
 * sendBidApproval builds an approval JSON with the coordinates and publishes it on the PubNub
 * channel whose name and keys are stored in PreferenceStore. The back key only prompts to exit
 * while the "isProcessing" preference is "false".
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.LocationTracker;
import com.bratedex.colekbayar.blujek.database.OrderDatabase;
import com.bratedex.colekbayar.utilities.helpers.DeviceInfo2;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class CourierBidActivity extends AppCompatActivity {
    private static final String KEY_DISTRIBUTION_ID = "distributionId";
    private static final String KEY_ADDRESS_ORIGIN = "addressOrigin";
    private static final String KEY_ADDRESS_DESTINATION = "addressDestination";
    private static final String KEY_DISTANCE = "distance";
    private static final String KEY_EARNING = "earning";
    private static final String KEY_TOTAL_PAYMENT = "totalPayment";
    OrderDatabase dateSyncHelper;
    private ActionBar actionBar;
    private TextView originText, destinationText, distanceText, earningText, paymentText;
    private String addressOrigin;
    private String addressDestination;
    private String distance;
    private String earning;
    private String totalPayment;
    /**
     * Read from the intent in bindIntentData and sent as "distributionId" in the approval message.
     */
    String distributionId;
    /**
     * Static, so all instances share it; acquireWakeLock releases any previous lock before
     * creating a new one and clears the field again right afterwards.
     */
    private static PowerManager.WakeLock wakeLock = null;

    ScrollView scrollView;
    private LinearLayout promoLayout;
    TextView progressText;
    LinearLayout loadingLayout;
    Button acceptButton;
    Button cancelButton;

    /**
     * Both buttons lead here, with the answer passed as a flag. Unless both GPS and network
     * location are on, the info dialog opens instead and nothing is sent.
     */
    private void acceptBid(final boolean isApproved) {

        if (isLocationEnabled()) {
            this.showLoading(true);
            this.progressText.setText(this.getString(R.string.get_location_msg));

            final LocationTracker _locationTracker = new LocationTracker();

            // The answer flag and the tracker are both passed to LocationCallback, and
            // ConnectionFailedListener receives the failure case.
            _locationTracker.startTracking(this, new LocationCallback(this, isApproved, _locationTracker), new ConnectionFailedListener(this));
        } else
            this.showInfoDialog(this.getString(R.string.locationmessage));
    }

    /**
     * Publishes on the channel stored under "orderChName"; BidSubmitCallback receives the message,
     * the answer and the client as the publish callback.
     */
    final void sendBidApproval(boolean isApproved, double lat, double lng) throws JSONException {
        String message = this.buildApprovalJson(isApproved, lat, lng);

        com.pubnub.api.Pubnub pubnub = this.createPubnub();
        String channel = PreferenceStore.getString("orderChName", this);
        pubnub.publish(channel, message, new BidSubmitCallback(this, message, isApproved, pubnub));
    }

    /**
     * For example, an accepted bid at latitude -6.2 and longitude 106.8 gives approve "Y", lat
     * "-6.2", longt "106.8" and type "approveBidding", plus the distribution and token IDs; the
     * coordinates are sent as strings.
     */
    private String buildApprovalJson(boolean isApproved, double lat, double lng) throws JSONException {
        JSONObject json = new JSONObject();
        String shouldMatch = isApproved ? "Y" : "N";
        json.put("approve", shouldMatch);
        json.put("distributionId", this.distributionId);
        json.put("tokenId", DeviceInfo2.getTokenId(this));
        json.put("longt", String.valueOf(lng));
        json.put("lat", String.valueOf(lat));
        json.put("type", "approveBidding");
        return json.toString();
    }

    private void acquireWakeLock() {
        // Nothing happens while any display is on; otherwise the lock wakes the screen.
        if (!isScreenOn2()) {
            if (wakeLock != null) {
                wakeLock.release();

            }

            PowerManager powermanager = (PowerManager) getSystemService(Context.POWER_SERVICE);

            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, and
            // ON_AFTER_RELEASE keeps it on a little longer after the immediate release below.
            wakeLock = powermanager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE | PowerManager.FULL_WAKE_LOCK, this.getClass().getName());
            wakeLock.acquire();

            Window win = this.getWindow();

            // These window flags show the bid over the keyguard and dismiss it, and they stay in
            // effect after the lock is released.
            win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

            win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

            wakeLock.release();
            wakeLock = null;
        }
    }

    void showLoading(boolean show) {
        // Posts the state change to the UI thread, so this can be called from any thread.
        this.runOnUiThread(new ProcessingStateUpdater(this, show));
    }

    /**
     * Builds a PubNub client from the publish, subscribe and auth keys stored in PreferenceStore.
     */
    private com.pubnub.api.Pubnub createPubnub() {
        String pubKey = PreferenceStore.getString("orderChPubKey", this);
        String subKey = PreferenceStore.getString("orderChSubKey", this);
        String authKey = PreferenceStore.getString("orderChAuth", this);
        String uuid = PreferenceStore.getString("pubnub_uuid", this);


        com.pubnub.api.Pubnub pubnub = com.bratedex.colekbayar.blujek.controls.PubNubManager.newPubnub(pubKey, subKey);

        // On first use the value of pubnub.getUUID() is stored as "pubnub_uuid"; later runs pass the
        // stored value to setUUID().
        if (uuid == null || uuid.isEmpty()) {
            PreferenceStore.putString("pubnub_uuid", pubnub.getUUID(), this);
        } else {
            pubnub.setUUID(uuid);
        }
        // The auth key is applied in both branches, after the UUID has been settled.
        pubnub.setAuthKey(authKey);

        return pubnub;
    }

    private boolean isLocationEnabled() {

        LocationManager locMan = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        boolean networkLocation;
        boolean gpsStatus;

        gpsStatus = locMan.isProviderEnabled(LocationManager.GPS_PROVIDER);
        networkLocation = locMan.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Both providers must be on; GPS alone or network alone counts as disabled.
        return gpsStatus && networkLocation;
    }


    /**
     * Runs on every resume, so the action bar settings and texts are applied again each time; an
     * extra missing from the intent leaves that field with its previous value.
     */
    private void bindIntentData() {
        final String unitDefinition = " KM";

        if (null != this.actionBar) {

            this.actionBar.setDisplayHomeAsUpEnabled(true);
            this.actionBar.setHomeButtonEnabled(false);
            this.actionBar.setHomeAsUpIndicator(R.drawable.ic_launcher);
        }
        //region Get Values
        if (this.getIntent().hasExtra(KEY_DISTRIBUTION_ID))
            this.distributionId = this.getIntent().getStringExtra(KEY_DISTRIBUTION_ID);

        if (this.getIntent().hasExtra(KEY_ADDRESS_ORIGIN))
            this.addressOrigin = this.getIntent().getStringExtra(KEY_ADDRESS_ORIGIN);

        if (this.getIntent().hasExtra(KEY_ADDRESS_DESTINATION))
            this.addressDestination = this.getIntent().getStringExtra(KEY_ADDRESS_DESTINATION);

        if (this.getIntent().hasExtra(KEY_DISTANCE))
            this.distance = this.getIntent().getStringExtra(KEY_DISTANCE);

        if (this.getIntent().hasExtra(KEY_EARNING))
            this.earning = this.getIntent().getStringExtra(KEY_EARNING);

        if (this.getIntent().hasExtra(KEY_TOTAL_PAYMENT))
            this.totalPayment = this.getIntent().getStringExtra(KEY_TOTAL_PAYMENT);
        //endregion Get Values

        if (this.actionBar != null)
            this.actionBar.setTitle(this.getString(R.string.blupick));

        this.promoLayout.setVisibility(View.GONE);

        // Posting puts ScrollToTopRunnable9 on the scroll view's queue, so it runs after the
        // current layout pass instead of immediately.
        this.scrollView.post(new ScrollToTopRunnable9(this));

        // The distance is shown as received with " KM" appended, so "3.5" becomes "3.5 KM";
        // earning and payment go through formatDistance instead.
        String d = this.distance + unitDefinition;

        this.originText.setText(this.addressOrigin);
        this.destinationText.setText(this.addressDestination);
        this.distanceText.setText(d);

        this.earningText.setText(this.formatDistance(this.earning));
        this.paymentText.setText(this.formatDistance(this.totalPayment));
    }

    @SuppressWarnings("deprecation")
    private boolean isScreenOn2() {
        // From API 20 the screen counts as on if any display is in a state other than STATE_OFF;
        // older versions fall back to PowerManager.isScreenOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            boolean screenOn = false;
            DisplayManager dm = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);

            Display[] displays = dm.getDisplays();

            for (Display display : displays) {
                if (display.getState() != Display.STATE_OFF) {
                    screenOn = true;
                    break;
                }
            }

            return screenOn;
        } else {
            PowerManager powermanager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            return powermanager.isScreenOn();
        }
    }

    /**
     * Used for the earning and payment values. It parses the string as a double, formats it with a
     * leading space and no decimals, then swaps commas for dots, so under a locale that groups
     * with commas "15000" becomes " 15.000" and "12500.7" rounds to " 12.501". Null or unparsable
     * input returns an empty string.
     */
    public String formatDistance(String distance) {

        String balanceResult = "";
        double balanceAmount;

        String pattern = " #,###";
        DecimalFormat formatter = new DecimalFormat(pattern);

        try {
            balanceAmount = Double.parseDouble(distance);
            balanceResult = formatter.format(balanceAmount);

            balanceResult = balanceResult.replace(",", ".");
        } catch (Exception e) {
            balanceResult = "";
        }

        return balanceResult;
    }

    public void closeScreen() {
        // From API 21, finishAndRemoveTask also removes the task from the recents list; older
        // versions only finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            this.finishAndRemoveTask();
        else
            this.finish();
    }

    public void showInfoDialog(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setCancelable(false);
        // The later setCancelable(true) is the one that takes effect.
        alertDialogBuilder.setMessage(message).setCancelable(true)
                .setPositiveButton("OK", new LocationSettingsClickListener7(this));
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    public void confirmExit(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Yes goes to ReloadClickListener2 and no goes to NoOpClickListener.
        builder.setMessage(message).setCancelable(true)
                .setPositiveButton(getString(R.string.yes), new ReloadClickListener2(this))
                .setNegativeButton(getString(R.string.no), new NoOpClickListener(this));
        // Create the alert dialog
        AlertDialog dialog = builder.create();
        // show it
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // The superclass is never called, so the back key never closes the screen directly; with
        // any value other than "false" it does nothing.
        String isProcessing_front = PreferenceStore.getString("isProcessing", this);
        if (isProcessing_front.equals("false")) {
            String message = "Anda belum selesai mengerjakan order ini. Anda yakin ingin keluar?";
            this.confirmExit(message);
        }
    }

    public void onClick(View view) {
        // Dispatches by view ID: cancel sends a decline and accept sends an approval, both through
        // acceptBid.
        switch (view.getId()) {
            case R.id.btncancel:
                this.acceptBid(false);
                break;
            case R.id.btnaccept:
                this.acceptBid(true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_courier_bid);

        this.originText = (TextView) this.findViewById(R.id.tvorigin);
        this.destinationText = (TextView) this.findViewById(R.id.tvdestination);
        this.distanceText = (TextView) this.findViewById(R.id.tvdistance);
        this.earningText = (TextView) this.findViewById(R.id.tvearning);
        this.paymentText = (TextView) this.findViewById(R.id.tvpayment);
        this.progressText = (TextView) this.findViewById(R.id.tvprogress);

        this.promoLayout = (LinearLayout) this.findViewById(R.id.linpromo);
        this.scrollView = (ScrollView) this.findViewById(R.id.scrview);

        this.cancelButton = (Button) this.findViewById(R.id.btncancel);
        this.acceptButton = (Button) this.findViewById(R.id.btnaccept);
        this.loadingLayout = (LinearLayout) this.findViewById(R.id.linloading);

        this.actionBar = this.getSupportActionBar();

        this.dateSyncHelper = new OrderDatabase(this);

        // Called after the views are bound, so a screen that was off is woken when the bid
        // arrives.
        this.acquireWakeLock();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Filling the texts here rather than in onCreate repeats the binding each time the
        // activity returns to the foreground.
        this.bindIntentData();
    }
}
