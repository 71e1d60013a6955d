/*
 * Shows one stored shopping order and drives its buying stage. onCreateView binds the views, and
 * when OrderDatabase holds the order, loadDistribution fills them from the Customer row, the two
 * outlet rows and the item rows. openDistributionActivity then routes on the stored status: it
 * stays here for 23 and 30, and for other statuses it replaces this fragment in fragment_place or
 * starts another activity. Every listener set in bindViews is handed this fragment.
 * submitDistributionStatus and updateDistributionStatus send the stage and fund requests, and
 * their replies go to callbacks that also get this fragment. A LocationHelper keeps the latest
 * check-in fix, and a phone-state listener lives from loadDistribution until onDestroyView.
 */
package com.bratedex.colekbayar.blujek.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratedex.colekbayar.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.bratedex.colekbayar.blujek.controls.BlujekApplication;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.LocationCallback;
import com.bratedex.colekbayar.blujek.controls.LocationHelper;
import com.bratedex.colekbayar.blujek.database.OrderDatabase;
import com.bratedex.colekbayar.blujek.model.Coordinate;
import com.bratedex.colekbayar.blujek.model.Customer;
import com.bratedex.colekbayar.blujek.model.Rider;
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
import java.util.ArrayList;

/**
 * Shopping buying screen for statuses 23 (ask for a shopping fund, start buying) and 30 (stop
 * buying). Other statuses open the screen that owns them.
 */
public class DistributionDetailFragment2 extends Fragment implements LocationCallback {

    /**
     * Set in onAttach. Its onAction is called when this screen hands the order to another activity
     * or drops it as unknown.
     */
    private OnBidListener host = null;
    /**
     * Made anew in each onCreateView; every stored read on this screen goes through it.
     */
    OrderDatabase distributionDatabase;
    /**
     * The order's item rows, replaced by getOrderDetails in loadDistribution before the list
     * adapter is built.
     */
    ArrayList<Coordinate> orders;
    private ItemListAdapter itemAdapter;
    private LocationHelper locationHelper;
    /**
     * A grouping pattern with no fraction digits, used only by formatAmount.
     */
    private NumberFormat numberFormat;
    /**
     * Registered in loadDistribution and removed in onDestroyView, so this fragment has at most
     * one registered at a time.
     */
    private PhoneStateListener callStateListener;

    private TextView customerText;
    private TextView distributionNoText;
    private TextView orderDateText;
    private TextView originCustomerText;
    private TextView originAddressText;
    private TextView originNoteText;
    private TextView destinationAddressText;
    private TextView earningText;
    private TextView paymentText;
    private TextView paymentMethodText;
    private TextView estimatedShopText;
    TextView progressBawahText;
    TextView progressAtasText;
    private LinearLayout loadingLayout;
    private LinearLayout syncLayout;
    private LinearLayout buttonLayout;
    private ListView orderListView;
    View requestFundButton;
    private Button nextButton;
    private Button lockButton;
    Button stopButton;
    ScrollView scrollView;

    String distributionId;
    String distributionNo;
    /**
     * The order type copied from the Customer row and put on the hand-off intents.
     */
    String distributionType;
    /**
     * Sent as outletDistributionId with 30 and 31: the origin outlet's id.
     */
    String originPhone;
    /**
     * The customer's phone number.
     */
    String bookingCode;
    String originAddress;
    String originLatitude;
    String originLongitude;
    String destinationLatitude;
    String destinationLongitude;
    /**
     * The origin as "latitude,longitude": "-6.2" and "106.8" give "-6.2,106.8". A missing value
     * appears as the text "null".
     */
    String originCoordinates;
    /**
     * The last fix from onLocationReceived; it stays 0.0 until the first fix arrives.
     */
    double checkInLatitude;
    double checkInLongitude;
    /**
     * The stage last routed on. It stays 0 when no status is stored, and openDistributionActivity
     * treats 0 as an unknown status.
     */
    int stepCode;
    /**
     * Counts the answered fund requests. While it is 0 the fund button works and the shopping
     * button asks for confirmation first.
     */
    int retryCount;

    /**
     * The order's id and number travel as arguments, which the framework restores when it
     * recreates the fragment. onCreateView reads them back from there.
     */
    public static DistributionDetailFragment2 newInstance(String distributionId, String distributionNo) {
        DistributionDetailFragment2 fragment = new DistributionDetailFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("distributionId", distributionId);
        bundle.putString("distributionNo", distributionNo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host activity that does not implement OnBidListener fails here with
        // ClassCastException.
        host = (OnBidListener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.setEnabled(false);
        distributionDatabase = new OrderDatabase(getActivity());
        orders = new ArrayList<>();
        numberFormat = new DecimalFormat("#,###");
        View view = inflater.inflate(R.layout.shopping_purchase, container, false);
        // Shows the location dialog at once when GPS or network location is off; the order still
        // goes on to load.
        checkLocationSettings();

        String id = getArguments().getString("distributionId");
        String no = getArguments().getString("distributionNo");
        // Offline, the views stay unbound and no listeners are set, so the screen shows only the
        // warning dialog.
        if (NetworkUtils.isConnected(getActivity())) {
            bindViews(view);
            // Without a stored order the flow restarts at DistributionFragment, which fetches it.
            if (distributionDatabase.countCustomers(id) > 0) {
                loadDistribution(id);
            } else {
                showFragment(DistributionFragment.newInstance(id, no));
            }
        } else {
            DialogUtils.showWarningDialog(getString(R.string.checkconnection), getActivity());
        }
        return view;
    }

    /**
     * Must run before loadDistribution, which writes into these views.
     */
    private void bindViews(View view) {
        customerText = (TextView) view.findViewById(R.id.tvcustomer);
        distributionNoText = (TextView) view.findViewById(R.id.tvdistribution_no);
        orderDateText = (TextView) view.findViewById(R.id.tvdateorder);
        originCustomerText = (TextView) view.findViewById(R.id.tvcustorigin);
        originAddressText = (TextView) view.findViewById(R.id.tvaddressorigin);
        originNoteText = (TextView) view.findViewById(R.id.tvnoteorigin);
        destinationAddressText = (TextView) view.findViewById(R.id.tvaddressdestination);
        earningText = (TextView) view.findViewById(R.id.tvearning);
        paymentText = (TextView) view.findViewById(R.id.tvpayment);
        paymentMethodText = (TextView) view.findViewById(R.id.tvpaymentmethod);
        estimatedShopText = (TextView) view.findViewById(R.id.tvestimatedshop);
        progressBawahText = (TextView) view.findViewById(R.id.tvprogress);
        progressAtasText = (TextView) view.findViewById(R.id.tvprogresstop);
        loadingLayout = (LinearLayout) view.findViewById(R.id.linloading);
        syncLayout = (LinearLayout) view.findViewById(R.id.linloadingtop);
        buttonLayout = (LinearLayout) view.findViewById(R.id.linbutton);
        orderListView = (ListView) view.findViewById(R.id.listorder);
        requestFundButton = view.findViewById(R.id.btn_fund);
        nextButton = (Button) view.findViewById(R.id.btn_next);
        lockButton = (Button) view.findViewById(R.id.btn_lock);
        stopButton = (Button) view.findViewById(R.id.btn_stop);
        scrollView = (ScrollView) view.findViewById(R.id.scrview);

        requestFundButton.setOnClickListener(new RefreshClickListener4(this));
        nextButton.setOnClickListener(new ShoppingConfirmClickListener(this));
        stopButton.setOnClickListener(new ConfirmClickListener2(this));
        lockButton.setOnClickListener(new OpenLockScreenListener(this));
        ((ImageView) view.findViewById(R.id.imgcall)).setOnClickListener(new ReloadClickListener(this));
        ((CircleImageView) view.findViewById(R.id.clccall)).setOnClickListener(new RetryClickListener5(this));
        ((RelativeLayout) view.findViewById(R.id.relmaporigin)).setOnClickListener(new SubmitFormClickListener2(this));
        originAddressText.setOnClickListener(new NextClickListener(this));
    }

    /**
     * Fills the screen from OrderDatabase, routes on the stored status and then asks for a
     * location fix.
     */
    private void loadDistribution(String id) {
        TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        // A listener left from an earlier load is removed first, so call states are not reported
        // to two listeners.
        if (callStateListener != null) {
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        }
        callStateListener = new CallStateListener11(this);
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        Customer customer = distributionDatabase.getCustomer(id);
        // Outlet sequence "1" is the origin and "2" is the destination.
        Rider origin = distributionDatabase.getOutlet(id, "1");
        Rider destination = distributionDatabase.getOutlet(id, "2");
        distributionId = customer.getDistributionId();
        distributionNo = customer.getDistributionNo();
        distributionType = customer.getOrderType();
        bookingCode = customer.getPhoneNo();
        originPhone = origin.getLimitAgent();
        originAddress = origin.getRiderName();
        originLatitude = origin.getUseDongle();
        originLongitude = origin.getAvailable();
        destinationLatitude = destination.getUseDongle();
        destinationLongitude = destination.getAvailable();
        originCoordinates = originLatitude + "," + originLongitude;

        customerText.setText(customer.getName());
        distributionNoText.setText("No. Booking : " + distributionNo);
        orderDateText.setText("Tgl Order : " + customer.getTimedate());
        originCustomerText.setText(origin.getPhoneNo());
        originAddressText.setText(originAddress);
        originNoteText.setText(origin.getCardNoRider());
        destinationAddressText.setText(destination.getRiderName());
        earningText.setText(formatAmount(customer.getEarning()));
        paymentText.setText(formatAmount(customer.getPayment()));
        estimatedShopText.setText(formatAmount(customer.getEstimatedShopping()));
        // An empty or null method counts as "00", which, like any unknown code, is shown as cash.
        String method = TextUtils.isEmpty(customer.getPaymentMethod()) ? "00" : customer.getPaymentMethod();
        paymentMethodText.setText(method.equals("01") ? getString(R.string.wallet) : method.equals("02") ? getString(R.string.ecash)
                : method.equals("03") ? getString(R.string.creditcard) : method.equals("04") ? getString(R.string.debitcard) : getString(R.string.cash));

        orders = distributionDatabase.getOrderDetails(distributionId);
        itemAdapter = new ItemListAdapter(this, getActivity());
        orderListView.setAdapter(itemAdapter);

        // When the stored status is empty, stepCode keeps its value, which is 0 on a fresh
        // fragment, so the order is dropped as unknown. A status that is not a number throws
        // NumberFormatException.
        String status = distributionDatabase.getStatus(distributionId);
        if (!TextUtils.isEmpty(status)) {
            stepCode = Integer.parseInt(status);
        }
        // The statuses that move to another screen do not stop the rest of this method, so the
        // location helper is still made.
        openDistributionActivity(stepCode);

        // checkGpsAndNetwork needs this helper, so it can only be called after loadDistribution
        // has run.
        locationHelper = new LocationHelper(getActivity(), this);
        checkGpsAndNetwork();
    }

    @Override
    public void onDestroyView() {
        // The listener is only set when an order was loaded. Offline or unstored orders leave
        // nothing to remove.
        if (callStateListener != null) {
            TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
            callStateListener = null;
        }
        super.onDestroyView();
    }

    /**
     * Replaces this fragment in fragment_place without adding to the back stack, so Back does not
     * return here, unlike the steps FragmentSwitcher makes.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_place, fragment);
        transaction.commit();
    }

    /**
     * 23 shows the fund and start buttons, 30 the lock and stop buttons; the other statuses open
     * their own screen. Every known status clears FLAG_NOT_TOUCHABLE; any other status blanks the
     * stored order keys and closes the host.
     */
    void openDistributionActivity(int status) {
        // This lifts the touch block that setIsOnProgress(true) puts on the window, so the screen
        // takes touches again after routing.
        if (status == 21 || status == 22 || status == 23 || status == 30 || status == 31 || status == 32
                || status == 40 || status == 41 || status == 82 || status == 92) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        switch (status) {
            case 21:
            case 22:
                showFragment(DistributionFragment.newInstance(distributionId, distributionNo));
                break;
            case 23:
                // Example: 23 shows the fund and start buttons and hides lock and stop; 30 shows
                // lock and stop and hides fund and start.
                stepCode = 23;
                setIsShopping(false);
                requestFundButton.setVisibility(View.VISIBLE);
                nextButton.setText(getString(R.string.btnstart));
                break;
            case 30:
                stepCode = 30;
                setIsShopping(true);
                requestFundButton.setVisibility(View.GONE);
                stopButton.setText(getString(R.string.stoppurchase));
                break;
            case 31:
                openInvoiceFragment();
                break;
            case 32:
            case 40:
                showFragment(DistributionDetailFragment.newInstance(distributionId, distributionNo));
                break;
            case 41:
                showFragment(OrderDetailFragment2.newInstance(distributionId, distributionNo));
                break;
            case 82:
                startActivity(orderIntent(DrawingActivity.class));
                host.onAction();
                break;
            case 92:
                startActivity(orderIntent(FinishActivity.class));
                host.onAction();
                // The stored status becomes "92" only after FinishActivity has been started.
                distributionDatabase.updateStatus(distributionId, "92");
                break;
            default:
                // The keys are stored as empty strings rather than removed.
                PreferenceStore.save("distributionID", "", getActivity());
                PreferenceStore.save("distributionNo", "", getActivity());
                PreferenceStore.save("distributionType", "", getActivity());
                host.onAction();
                break;
        }
    }

    /**
     * Builds the hand-off intent with the order's id, number and type. NEW_TASK together with
     * CLEAR_TASK starts the screen in a task that is cleared first, so the current activities do
     * not stay behind it.
     */
    private Intent orderIntent(Class<?> screen) {
        Intent intent = new Intent(getActivity(), screen);
        intent.putExtra("distributionId", distributionId);
        intent.putExtra("distributionNo", distributionNo);
        intent.putExtra("distributionType", distributionType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    final void openInvoiceFragment() {
        // Status 31 goes to PickupDetailFragment through here.
        showFragment(PickupDetailFragment.newInstance(distributionId, distributionNo));
    }

    /**
     * true: buying is under way, so lock and stop show and the start button hides.
     */
    void setIsShopping(boolean shopping) {
        nextButton.setVisibility(shopping ? View.GONE : View.VISIBLE);
        lockButton.setVisibility(shopping ? View.VISIBLE : View.GONE);
        stopButton.setVisibility(shopping ? View.VISIBLE : View.GONE);
    }

    /**
     * The bottom loading panel of a stage request; touches are blocked while it shows.
     */
    void setIsOnProgress(boolean progress) {
        // true blocks touches on the whole window and swaps the buttons for the loading panel.
        // Only false, or a known status in openDistributionActivity, lifts the block. Once
        // detached, getActivity is null and the exception is caught.
        try {
            if (progress) {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } else {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
            loadingLayout.setVisibility(progress ? View.VISIBLE : View.GONE);
            buttonLayout.setVisibility(progress ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * The top loading panel of the fund request.
     */
    void setIsSyncing(boolean syncing) {
        try {
            // The top panel and the fund button swap, so false shows the button again.
            syncLayout.setVisibility(syncing ? View.VISIBLE : View.GONE);
            requestFundButton.setVisibility(syncing ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * Returns "ok" only when both the GPS and network providers are on; otherwise it shows the
     * location dialog and returns "".
     */
    final String checkLocationSettings() {
        String status = "";
        try {
            ContentResolver contentResolver = getActivity().getBaseContext().getContentResolver();
            // Both providers must be on: GPS alone still gives "".
            if (Settings.Secure.isLocationProviderEnabled(contentResolver, LocationManager.GPS_PROVIDER)
                    && Settings.Secure.isLocationProviderEnabled(contentResolver, LocationManager.NETWORK_PROVIDER)) {
                status = "ok";
            } else {
                showMessage(getString(R.string.locationmessage));
            }
        } catch (Exception e) {
        }
        return status;
    }

    /**
     * Asks for a new fix: GPS first, the network provider when GPS is off and a connection exists.
     */
    public void checkGpsAndNetwork() {
        // GPS is used when it is on, and the network provider only when there is a connection.
        // With neither, only a log line is written and no fix arrives.
        if (LocationSettingsChecker.isGpsEnabled(getActivity())) {
            locationHelper.requestGpsLocation();
        } else if (NetworkUtils.isConnected(getActivity())) {
            locationHelper.requestNetworkLocation();
        } else {
            Logger.log(getString(R.string.gpsoffandoffline));
        }
    }

    @Override
    public void onLocationReceived(double[] coordinates) {
        // Index 0 is the latitude and index 1 the longitude; each fix replaces the previous one.
        checkInLatitude = coordinates[0];
        checkInLongitude = coordinates[1];
        Logger.log("check in coordinate : " + coordinates[0] + ", " + coordinates[1]);
    }

    /**
     * Posts stage 30 or 31; the reply goes to BidStatusCallback.
     */
    public void submitDistributionStatus(String id, String no, String stage, String outletId, String orderType,
                                         String latitude, String longitude, String deviceRefNo) {
        try {
            // A new REST adapter is built for each call. If building it throws, no request goes
            // out and no callback runs.
            DistributionApi api = ((BlujekApplication) getActivity().getApplicationContext())
                    .createRestAdapter(getActivity(), "https://secure.delivery.example").create(DistributionApi.class);
            // The timestamp is taken when the request is built.
            api.updateStage(id, ApiConfig.getCurrentDateTime(), stage, DeviceInfo2.getTokenId(getActivity()), outletId,
                    orderType, latitude, longitude, deviceRefNo, new BidStatusCallback(this, stage, id));
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException
                | UnrecoverableKeyException | KeyManagementException e) {
        }
    }

    /**
     * Asks for the shopping fund; the reply goes to OrderStatusCallback.
     */
    public void updateDistributionStatus(String id, String no) {
        try {
            DistributionApi api = ((BlujekApplication) getActivity().getApplicationContext())
                    .createRestAdapter(getActivity(), "https://secure.delivery.example").create(DistributionApi.class);
            // Sends the order's id and number with the device token, and OrderStatusCallback is
            // given this fragment.
            api.requestFund(id, no, DeviceInfo2.getTokenId(getActivity()), new OrderStatusCallback(this));
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException
                | UnrecoverableKeyException | KeyManagementException e) {
        }
    }

    /**
     * Yes starts buying through ConfirmBidClickListener; No only closes the dialog.
     */
    public void showConfirmDialog(String message) {
        // Cancelable, so Back or a touch outside closes the dialog without calling either
        // listener.
        new AlertDialog.Builder(getActivity()).setMessage(message).setCancelable(true)
                .setPositiveButton(getString(R.string.yes), new ConfirmBidClickListener(this))
                .setNegativeButton(getString(R.string.no), new DismissListener2(this))
                .create().show();
    }

    public void showMessage(String message) {
        // OK goes to OpenLocationSettingsListener2; closing with Back skips it.
        new AlertDialog.Builder(getActivity()).setMessage(message).setCancelable(true)
                .setPositiveButton("OK", new OpenLocationSettingsListener2(this)).create().show();
    }

    public void dialPhone(String phone) {
        // The number is saved under "dialPhoneNo" before the call starts. ACTION_CALL places the
        // call without a dialer step and needs the CALL_PHONE permission; without it,
        // startActivity throws SecurityException.
        PreferenceStore.save("dialPhoneNo", phone, getActivity());
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    /**
     * Google Maps navigation to the URI-encoded address text.
     */
    final void openMapNavigation(String address) {
        // Hands the address straight to navigateToStep.
        navigateToStep(address);
    }

    final void navigateToStep(String to) {
        // Uri.encode turns "Main St 5" into "Main%20St%205". setPackage makes startActivity throw
        // ActivityNotFoundException when the Google Maps app is not installed.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + Uri.encode(to)));
        intent.setPackage("com.google.android.apps.maps");
        startActivity(intent);
    }

    public String formatAmount(String amount) {
        try {
            // Example: "2500.75" rounds to "2,501" and becomes "2.501", and "1234567" gives
            // "1.234.567". null, or text that is not a number, gives "".
            return numberFormat.format(Double.parseDouble(amount)).replace(",", ".");
        } catch (Exception e) {
            return "";
        }
    }
}
