/*
 * Shows the closing summary of a delivery order and reports its final stage to the server.
 * onCreate opens the local order database and an amount formatter and checks the location
 * providers. initViews then loads the order whose ID came in the intent, fills the texts and
 * attaches the button listeners. It also registers a call-state listener and requests a location
 * whose result lands in latitude and longitude. submitOrderStatus and submitPaymentStatus post
 * stage updates through a REST adapter and pass the replies to callbacks, while showLoading blocks
 * touches during a request. The refresh service is started and stopped around the statusRefresh
 * preference.
 */
package com.bratedex.colekbayar.blujek.views;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratedex.colekbayar.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.bratedex.colekbayar.blujek.controls.BlujekApplication;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.LocationCallback;
import com.bratedex.colekbayar.blujek.controls.LocationHelper;
import com.bratedex.colekbayar.blujek.services.RefreshService;
import com.bratedex.colekbayar.tracking.TrackingAlarmScheduler;
import com.bratedex.colekbayar.utilities.helpers.ApiConfig;
import com.bratedex.colekbayar.utilities.helpers.DeviceInfo2;
import com.bratedex.colekbayar.utilities.helpers.LocationSettingsChecker;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.NetworkUtils;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class FinishActivity extends AppCompatActivity implements LocationCallback {
    public Context context = this;
    ScrollView scrollView;
    com.bratedex.colekbayar.blujek.model.Customer order;
    private LinearLayout promoLayout;
    private LinearLayout loadingLayout;
    private ImageView callImage;
    private CircleImageView callButton;
    private Button finishButton;
    private TextView customerText;
    private TextView distributionNoText;
    private TextView dateText;
    private TextView earningText;
    private TextView paymentText;
    private TextView promoView;
    private TextView paymentMethodText;
    TextView progressText;
    String customerPhone;
    private String orderDate;
    private String earning;
    private String payment;
    private String customerName;
    private String promoText;
    String distributionId;
    String distributionNo;
    String distributionType;
    com.bratedex.colekbayar.blujek.database.OrderDatabase orderRepository;
    /**
     * isOnline is true only when startLocationTracking chose GPS; isLocating stays true from a
     * request until onLocationReceived clears it.
     */
    private Boolean isOnline;
    private Boolean isLocating;
    /**
     * Latest fix from onLocationReceived; both stay 0.0 until the first location arrives.
     */
    double latitude;
    double longitude;
    private LocationHelper locationTracker;
    private String paymentCode;
    String outletDistributionId;
    /**
     * Created in onCreate with the pattern #,### before initViews, which formats the amounts
     * through it.
     */
    private NumberFormat numberFormat;
    private CallStateListener5 callListener;


    /**
     * Maps the stored payment code to a label: 00 cash, 01 wallet, 02 e-cash, 03 credit card, 04
     * debit card, and anything else cash. A null code throws inside the try and yields null, which
     * is why initViews substitutes 00 for an empty code before calling this.
     */
    private String getPaymentMethodName(String paymentCode) {
        String result = null;
        try {

            if (paymentCode.equalsIgnoreCase("00")) {
                result = getString(R.string.cash);
            } else if (paymentCode.equalsIgnoreCase("01")) {
                result = getString(R.string.wallet);
            } else if (paymentCode.equalsIgnoreCase("02")) {
                result = getString(R.string.ecash);
            } else if (paymentCode.equalsIgnoreCase("03")) {
                result = getString(R.string.creditcard);
            } else if (paymentCode.equalsIgnoreCase("04")) {
                result = getString(R.string.debitcard);
            } else {
                result = getString(R.string.cash);
            }
        } catch (Exception ex) {

        }
        return result;

    }

    private void initViews() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_launcher);
        }
        // Clears any touch block left by showLoading(true), so the screen starts interactive.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
//Mendapatkan intent dari activity sebelumnya
        if (getIntent().hasExtra("distributionType")) {
            distributionType = getIntent().getStringExtra("distributionType");
        }

        if (getIntent().hasExtra("distributionId")) {
            distributionId = getIntent().getStringExtra("distributionId");
        }

        if (getIntent().hasExtra("distributionNo")) {
            distributionNo = getIntent().getStringExtra("distributionNo");
        }

        if (getIntent().hasExtra("outletDistributionId")) {
            outletDistributionId = getIntent().getStringExtra("outletDistributionId");
        }
//Memasang text actionbar berdasarkan jenis order
        if (!(distributionType == null) && !(distributionId == null) && !(distributionNo == null)) {
            if (distributionType.equalsIgnoreCase("instantOjek")) {
                actionBar.setTitle(getString(R.string.bluride));
            } else if (distributionType.equalsIgnoreCase("courier")) {
                actionBar.setTitle(getString(R.string.blupick));
            } else if (distributionType.equalsIgnoreCase("shopping")) {
                actionBar.setTitle(getString(R.string.blushop));
            } else if (distributionType.equalsIgnoreCase("food")) {
                actionBar.setTitle(getString(R.string.blufood));
            }

        }
        // The listener stays registered for the lifetime of this activity and is removed in
        // onDestroy with LISTEN_NONE.
        callListener = new CallStateListener5(
                this);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);

        customerText = (TextView) findViewById(R.id.tvcustomer);
        distributionNoText = (TextView) findViewById(R.id.tvdistribution_no);
        dateText = (TextView) findViewById(R.id.tvdateorder);
        earningText = (TextView) findViewById(R.id.tvearning);
        paymentText = (TextView) findViewById(R.id.tvpayment);
        paymentMethodText = (TextView) findViewById(R.id.tvpaymentmethod);
        promoView = (TextView) findViewById(R.id.tvpromo);
        progressText = (TextView) findViewById(R.id.tvprogress);
        finishButton = (Button) findViewById(R.id.btnfinish);
        callImage = (ImageView) findViewById(R.id.imgcall);
        callButton = (CircleImageView) findViewById(R.id.clccall);
        promoLayout = (LinearLayout) findViewById(R.id.linpromo);
        loadingLayout = (LinearLayout) findViewById(R.id.linloading);
        // The runnable posted to this ScrollView runs only after layout, when the view has its
        // size.
        scrollView = (ScrollView) findViewById(R.id.scrview);
//mengatur posisi scrollview dari awal
        scrollView.post(new ScrollToTopRunnable2(this));
//Kemudian mengambil data order sesuai data sebelumnya
        distributionId = getIntent().getStringExtra("distributionId");
        distributionNo = getIntent().getStringExtra("distributionNo");


        order = orderRepository.getCustomer(distributionId);

        order = orderRepository.getCustomer(order.getDistributionId());

        // From here on the stored order, not the intent, supplies the ID, number and type that are
        // shown and sent; distributionType is overwritten after the title was already chosen from
        // the extra.
        distributionId = order.getDistributionId();

        distributionNo = order.getDistributionNo();

        earning = order.getEarning();

        payment = order.getPayment();

        customerName = order.getName();

        customerPhone = order.getPhoneNo();

        orderDate = order.getTimedate();

        paymentCode = order.getPaymentMethod();
        // Orders without a payment method are shown as cash: an empty or null code becomes 00,
        // which getPaymentMethodName maps to the cash label.
        if (android.text.TextUtils.isEmpty(paymentCode)) {
            paymentCode = "00";
        }

        distributionType = order.getOrderType();

        // The promo row is visible only when the database flags this order as a promo; the keyword
        // text is set either way.
        boolean isPromo = orderRepository.isPromo(distributionId);

        promoText = order.getKeywordPromo();

        if (isPromo) {
            promoLayout.setVisibility(LinearLayout.VISIBLE);
        } else {
            promoLayout.setVisibility(LinearLayout.GONE);
        }
//Menampilkan data ke layout
        customerText.setText(customerName);
        distributionNoText.setText("No. Booking : " + distributionNo);
        dateText.setText("Tgl Order" + " : " + orderDate);
        // Amounts are shown with dot grouping; for example, 25000 becomes 25.000 (see
        // formatAmount).
        earningText.setText(formatAmount(earning));
        paymentText.setText(formatAmount(payment));
        promoView.setText(promoText);
        paymentMethodText.setText(getPaymentMethodName(paymentCode));
//Membuat aktivitas click listener untuk setiap tombol
        finishButton.setOnClickListener(new ConfirmStageClickListener2(this));

        callImage.setOnClickListener(new RiderActionClickListener(this));

        callButton.setOnClickListener(new RiderCancelClickListener(this));
//Memulai layanan location helper untuk mendapatkan update lokasi terkini
        locationTracker = new LocationHelper(context, this);

        // locationTracker was built just above with this activity as its LocationCallback, so
        // fixes arrive in onLocationReceived.
        startLocationTracking();

    }

    /**
     * Returns "ok" only when both the GPS and network providers are enabled. In every other case
     * it shows the location message dialog and returns an empty string, and a swallowed exception
     * also yields an empty string.
     */
    final String checkLocationSettings() {
        String locationMode = "";
        try {
            ContentResolver thisContentResolver = getBaseContext()
                    .getContentResolver();

            boolean gps_enabled = false;
            boolean network_enabled = false;
            gps_enabled = Settings.Secure.isLocationProviderEnabled(
                    thisContentResolver, LocationManager.GPS_PROVIDER);
            network_enabled = Settings.Secure.isLocationProviderEnabled(
                    thisContentResolver, LocationManager.NETWORK_PROVIDER);

            String message = getString(R.string.locationmessage);
            if (gps_enabled) {

                if (network_enabled) {
                    locationMode = "ok";
                } else {

                    showMessageDialog(message);

                }

            } else {
                if (network_enabled) {
                    showMessageDialog(message);
                } else {
                    showMessageDialog(message);
                }
            }
        } catch (Exception ex) {

        }
        return locationMode;
    }

    /**
     * Prefers GPS, falls back to a network fix when a network is available, and otherwise only
     * logs. Example: with GPS off and a network up, it requests a network fix with isOnline false
     * and isLocating true.
     */
    public void startLocationTracking() {
        isOnline = false;
        isLocating = false;

        if (LocationSettingsChecker.isGpsEnabled(context)) {
            isOnline = true;
            locationTracker.requestGpsLocation();
            isLocating = true;

        } else if (NetworkUtils.isNetworkAvailable(context)) {
            isOnline = false;
            locationTracker.requestNetworkLocation();
            isLocating = true;

        } else {

            Logger.log(getString(R.string.gpsoffandoffline));
            isLocating = false;

        }

    }

    /**
     * The number is stored under dialPhoneNo before the call starts, so other code can read it
     * afterwards. ACTION_CALL dials without user confirmation and needs the CALL_PHONE permission.
     * The flags start the dialer in a fresh task that leaves no history or recents entry.
     */
    public void dialPhone(String phoneNo) {
        PreferenceStore.save("dialPhoneNo", phoneNo, context);
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + phoneNo));
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        callIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        callIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        startActivity(callIntent);

    }

    /**
     * Sends the stage action with the current time, the device token and the coordinates as
     * strings; the reply goes to OrderStageResponseCallback together with the order ID. A new
     * adapter is built on every call, and any of the checked exceptions is only printed, so
     * nothing is shown to the user here.
     */
    public void submitOrderStatus(final String distributionId,
                                  final String outletDistributionId, final String action, final String latitude,
                                  final String longitude, final String remark) {
        try {
            StageUpdateApi2 stageUpdateApi = ((BlujekApplication) getApplicationContext())
                    .createRestAdapter(context, "https://secure.delivery.example").create(StageUpdateApi2.class);

            stageUpdateApi.updateStage(distributionId,
                    ApiConfig.getCurrentDateTime(),
                    action,
                    DeviceInfo2.getTokenId(context), latitude,
                    longitude,
                    remark,
                    new OrderStageResponseCallback(FinishActivity.this, distributionId)
            );

        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request as submitOrderStatus plus the payment method and amount, with the reply going
     * to OrderActionResponseCallback. On any of the listed exceptions it logs, turns off the
     * loading state and asks the user to check the connection, so the screen does not stay
     * untouchable.
     */
    public void submitPaymentStatus(final String distributionId,
                                    final String outletDistributionId, final String action, final String latitude,
                                    final String longitude, final String remark, final String paymentMethod, final String amount) {
        try {
            StageUpdateApi2 stageUpdateApi = ((BlujekApplication) getApplicationContext())
                    .createRestAdapter(context, "https://secure.delivery.example").create(StageUpdateApi2.class);

            stageUpdateApi.updateStage(distributionId,
                    ApiConfig.getCurrentDateTime(),
                    action,
                    DeviceInfo2.getTokenId(context), latitude,
                    longitude,
                    remark,
                    paymentMethod,
                    amount,
                    new OrderActionResponseCallback(FinishActivity.this, distributionId)
            );

        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException
                | UnrecoverableKeyException | KeyManagementException e) {
            Logger.log("error " + e.toString());
            showLoading(false);
            DialogUtils.showWarningDialog(getString(R.string.checkconnection), context);
        }
    }

    /**
     * While the loading state is shown, the window ignores all touches and the finish button is
     * hidden, so it cannot be pressed again mid-request. Each call with true needs a matching call
     * with false, or the screen stays blocked. Errors here are swallowed.
     */
    public void showLoading(boolean show) {
        try {
            if (show) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadingLayout.setVisibility(View.VISIBLE);
                finishButton.setVisibility(View.GONE);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadingLayout.setVisibility(View.GONE);
                finishButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * location[0] is the latitude and location[1] the longitude; receiving a fix ends the locating
     * state.
     */
    @Override
    public void onLocationReceived(double[] location) {
        isLocating = false;
        latitude = location[0];
        longitude = location[1];
        Logger.log("check in coordinate : " + location[0] + ", "
                + location[1]);
    }

    /**
     * Parses the amount as a double, groups thousands with #,### and swaps commas for dots. With a
     * comma grouping separator, "25000" gives "25,000" and then "25.000"; the pattern drops
     * decimals, so "1500.75" rounds to "1.501". Null returns early, and unparsable text ends in an
     * empty string.
     */
    public String formatAmount(String amount) {

        String result = "";

        if (amount == null && TextUtils.isEmpty(amount)) {
            return result;
        }

        try {
            double amountNumber = Double.parseDouble(amount);
            result = numberFormat.format(amountNumber);
            result = result.replace(",", ".");
        } catch (NumberFormatException e) {
        } catch (Exception ex) {

        }

        return result;
    }

    /**
     * Restarts refresh. If statusRefresh was true, stopping first resets it to false, so
     * startRefreshService schedules the alarm again and sets the flag back to true. Offline, the
     * stop still happens but the start only warns, leaving the flag false. ActivationActivity then
     * opens in a cleared new task and this activity is finished.
     */
    public void openActivation() {
        stopRefreshService();
        startRefreshService();
        Intent activationAct = new Intent(context, ActivationActivity.class);
        activationAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activationAct.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(activationAct);
        if (Build.VERSION.SDK_INT >= 21) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    /**
     * The service is started on every call while a network is available, but the alarm is
     * scheduled only when statusRefresh is false or empty, and the flag is then set to true so
     * later calls do not schedule it again.
     */
    public void startRefreshService() {
        try {

            if (NetworkUtils.isNetworkAvailable(context)) {

                context.startService(new Intent(context, RefreshService.class));

                String status = PreferenceStore.get("statusRefresh", context);

                if (status.equals("false") || status.equals("")) {

                    TrackingAlarmScheduler scheduler = new TrackingAlarmScheduler();
                    scheduler.startRefresh(context);
                    PreferenceStore.save("statusRefresh", "true", context);
                }

            } else {
                DialogUtils.showWarningDialog(
                        getString(R.string.checkconnection), context);
            }

        } catch (IllegalArgumentException exc) {
            Logger.log("error " + exc.toString());
        } catch (Exception exc) {
            Logger.log("error " + exc.toString());
        }
    }

    /**
     * Yes is handled by RetryDialogClickListener and No by NoOpDialogClickListener; Back always
     * opens this dialog.
     */
    public void showExitDialog(String message) {

        AlertDialog.Builder confirmDialog = new AlertDialog.Builder(
                context);
        confirmDialog
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(getString(R.string.yes),
                        new RetryDialogClickListener(this))
                .setNegativeButton(getString(R.string.no),
                        new NoOpDialogClickListener(this));

        AlertDialog alert = confirmDialog.create();
        alert.show();
    }

    /**
     * Acts only when statusRefresh is exactly true, so a call while the flag is false or empty
     * changes nothing.
     */
    public void stopRefreshService() {
        try {

            String status = PreferenceStore.get("statusRefresh", context);

            if (status.equals("true")) {

                context.stopService(new Intent(context, RefreshService.class));
                TrackingAlarmScheduler scheduler = new TrackingAlarmScheduler();
                scheduler.stopRefresh(context);
                PreferenceStore.save("statusRefresh", "false", context);
            }

        } catch (IllegalArgumentException exc) {
            Logger.log("error " + exc.toString());
        } catch (Exception exc) {
            Logger.log("error " + exc.toString());
        }
    }

    /**
     * Shown by checkLocationSettings when a provider is off; OK is handled by
     * LocationSettingsDialogClickListener.
     */
    public void showMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setCancelable(false);
        builder.setMessage(message).setCancelable(true)
                .setPositiveButton("OK", new LocationSettingsDialogClickListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onBackPressed() {
        showExitDialog("Anda belum selesai mengerjakan order ini. Anda yakin ingin keluar ? ");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finish_order);
        // The database and the formatter must exist before initViews, which reads the order and
        // formats the amounts.
        orderRepository = new com.bratedex.colekbayar.blujek.database.OrderDatabase(context);
        numberFormat = new DecimalFormat("#,###");
        // The settings check runs before initViews so that its dialog appears as the screen opens.
        checkLocationSettings();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops TelephonyManager from delivering call-state changes to a destroyed
        // activity.
        if (callListener != null) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }
}
