/*
 * Shows one ride order in its delivery phase and moves it through statuses 23, 40 and 41.
 * onCreateView loads the order from OrderDatabase, binds views, wires the listener classes and
 * renders the stored status via handleStatus. Depending on the status, handleStatus swaps in
 * InstantOjekFragment, toggles next against stop and lock, launches FinishActivity, or returns to
 * the host. The listeners read package-private fields such as distributionId, customerPhone and
 * the coordinates, and call back into setLoading, sendStatus and handleStatus. Driver coordinates
 * arrive through onLocationReceived after checkLocation asks LocationHelper for a fix.
 */
package com.bratedex.colekbayar.blujek.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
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

/**
 * Implements LocationCallback so LocationHelper can deliver fixes to onLocationReceived.
 */
public class RideDeliverFragment extends Fragment implements LocationCallback {

    private TextView customerNameView;
    private TextView originAddressView;
    private TextView destinationAddressView;
    private TextView distributionNoView;
    private TextView orderDateView;
    private TextView paymentMethodView;
    private TextView originNoteView;
    private TextView destinationNoteView;
    private TextView promoView;
    private TextView earningView;
    private TextView paymentView;
    private ImageView callImage;
    private CircleImageView callButton;
    private RelativeLayout originMapLayout;
    private RelativeLayout destinationMapLayout;
    private LinearLayout promoLayout;
    private LinearLayout loadingLayout;
    private LinearLayout buttonLayout;

    /**
     * Cast from the attached activity in onAttach; notifyHostBack calls onAction on it.
     */
    private HostActivity host = null;
    ScrollView scrollView;
    /**
     * distributionId and distributionNo identify the order in OrderDatabase and in every server
     * call; loadDistribution takes both from the stored Customer row, not from the fragment
     * arguments.
     */
    String distributionId;
    String originAddress;
    String destinationAddress;
    private String orderDate;
    private String payment;
    private String paymentCode;
    String distributionNo;
    private String paymentType;
    String customerPhone;
    private String customerName;
    private String earning;
    private String promo;
    /**
     * Coordinates are kept as the strings stored in OrderDatabase; the map listeners act only when
     * all four are non-empty.
     */
    String destinationLatitude;
    String destinationLongitude;
    String originLatitude;
    String originLongitude;
    Customer distribution;
    /**
     * Current order status; stays 0 when OrderDatabase holds no status for the order, which sends
     * handleStatus to its default branch.
     */
    public int status;
    /**
     * Built in onCreateView with pattern #,###, so no decimals are shown; formatMoney depends on
     * it.
     */
    private NumberFormat moneyFormat;

    /**
     * Last fix delivered to onLocationReceived; 0.0 until the first one arrives, and sent as they
     * stand by the response callbacks.
     */
    double driverLatitude;
    double driverLongitude;

    /**
     * online is true only when GPS is enabled; gpsReady is true while a location request was just
     * made and false after a fix arrives or when no request could be made.
     */
    private Boolean online;
    private Boolean gpsReady;

    private LocationHelper locationTracker;

    /**
     * Registered in loadDistribution and unregistered in onDestroyView; null when no order was
     * loaded.
     */
    private PhoneStateWatcher phoneStateWatcher;

    OrderDatabase orderDatabase;

    private Button nextButton;
    private Button lockButton;
    Button stopButton;
    TextView progressView;

    private String destinationNote;
    private String originNote;

    /**
     * Looks up every view from the inflated layout; must run before loadDistribution, which writes
     * to these views and attaches the listeners.
     */
    private void bindViews(View view) {

        customerNameView = ((TextView) view.findViewById(R.id.tvcustomer));
        originAddressView = ((TextView) view.findViewById(R.id.tvaddressorigin));
        destinationAddressView = ((TextView) view.findViewById(R.id.tvaddressdestination));
        distributionNoView = ((TextView) view.findViewById(R.id.tvdistribution_no));
        orderDateView = ((TextView) view.findViewById(R.id.tvdateorder));
        earningView = ((TextView) view.findViewById(R.id.tvearning));
        paymentView = ((TextView) view.findViewById(R.id.tvpayment));
        paymentMethodView = ((TextView) view.findViewById(R.id.tvpaymentmethod));
        originNoteView = ((TextView) view.findViewById(R.id.tvnoteorigin));
        destinationNoteView = ((TextView) view.findViewById(R.id.tvnotedestination));
        promoView = ((TextView) view.findViewById(R.id.tvpromo));

        progressView = ((TextView) view.findViewById(R.id.tvprogress));

        scrollView = ((ScrollView) view.findViewById(R.id.scrview));
        // Posted rather than run now, so the scroll happens after the view has been laid out.
        scrollView.post(new ScrollToTopRunnable3(this));

        nextButton = ((Button) view.findViewById(R.id.btn_next));
        lockButton = ((Button) view.findViewById(R.id.btn_lock));
        stopButton = ((Button) view.findViewById(R.id.btn_stop));
        callImage = (ImageView) view.findViewById(R.id.imgcall);
        callButton = (CircleImageView) view.findViewById(R.id.clccall);
        originMapLayout = ((RelativeLayout) view.findViewById(R.id.relmaporigin));
        destinationMapLayout = ((RelativeLayout) view.findViewById(R.id.relmapdestination));
        promoLayout = ((LinearLayout) view.findViewById(R.id.linpromo));
        loadingLayout = ((LinearLayout) view.findViewById(R.id.linloading));
        buttonLayout = ((LinearLayout) view.findViewById(R.id.linbutton));

        // Forces the root view to fill its parent whatever layout params the inflater gave it.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


    /**
     * Renders a status code, and each branch first clears the touch block set by setLoading.
     * Example: 23 shows only the next button relabelled for delivery, 40 shows stop and lock
     * instead, 41 launches FinishActivity and then stores 41, and any other code such as 0 blanks
     * the saved distribution preferences and hands control back to the host.
     */
    void handleStatus(int statusId) {
        switch(statusId) {
            // Status 21 hands the order back to InstantOjekFragment by replacing this fragment in
            // the fragment_place container.
            case 21:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                InstantOjekFragment instantOjekFragment = InstantOjekFragment.newInstance(distributionId, distributionNo);
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragment_place, instantOjekFragment);
                fragmentTransaction.commit();
                break;

            case 22:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // Status 22 belongs to the pickup screen, which reloads it from OrderDatabase.
                InstantOjekFragment fragment1 = InstantOjekFragment.newInstance(distributionId, distributionNo);
                FragmentManager fragmentManager1 = getFragmentManager();
                FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                fragmentTransaction1.replace(R.id.fragment_place, fragment1);
                fragmentTransaction1.commit();
                break;

            case 23:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // Status 23: only the next button is shown, relabelled so the next tap starts
                // delivery.
                setStopMode(false);
                nextButton.setText(getString(R.string.btndeliver));
                break;

            case 40:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // Status 40: label the stop button and switch from next to the stop and lock pair.
                stopButton.setText(getString(R.string.stopdeliver));
                setStopMode(true);
                break;

            case 41:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // finishDistribution starts FinishActivity and notifies the host before the local
                // status is written as 41.
                finishDistribution();
                orderDatabase.updateStatus(distributionId, "41");
                break;

            default:
                // Any other code, including 0 when no status was stored, clears the saved
                // distribution keys and returns to the host.
                PreferenceStore.saveValue("distributionID", "", getActivity());
                PreferenceStore.saveValue("distributionNo", "", getActivity());
                PreferenceStore.saveValue("distributionType", "", getActivity());
                notifyHostBack();
                break;
        }
    }

    /**
     * Swaps the button row for the loading panel and back. Exceptions, such as from a null
     * activity after detach, are swallowed, so a late call stops at the step that threw.
     */
    void setLoading(boolean showLoading) {

        try {
            if (showLoading) {
                // Block touch input on the window while the request is running
                getActivity().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadingLayout.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.GONE);
            } else {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadingLayout.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Starts FinishActivity with the order id, number and order type under the keys
     * distributionId, distributionNo and distributionType; NEW_TASK with CLEAR_TASK clears any
     * existing task that would hold it before it starts, then the host is notified.
     */
    final void finishDistribution() {

        Intent intent = new Intent(getActivity(), FinishActivity.class);
        intent.putExtra("distributionId", distributionId);
        intent.putExtra("distributionNo", distributionNo);
        intent.putExtra("distributionType", paymentType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        notifyHostBack();
    }

    /**
     * Used when OrderDatabase has no customer row for the id: the pickup-phase fragment takes over
     * the container with the arguments passed in.
     */
    private void openRideFragment(String distributionId, String distributionNo) {
        InstantOjekFragment instantOjekFragment = InstantOjekFragment.newInstance(distributionId, distributionNo);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_place, instantOjekFragment);
        fragmentTransaction.commit();
    }

    /**
     * true shows lock and stop and hides next; false does the reverse. The parameter shadows the
     * status field.
     */
    void setStopMode(boolean status) {
        if (status) {
            lockButton.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.GONE);
        } else {
            lockButton.setVisibility(View.GONE);
            stopButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Throws NullPointerException if called before onAttach has set host.
     */
    private void notifyHostBack() {
        host.onAction();
    }

    /**
     * Returns "ok" only when both the GPS and the network provider are enabled; otherwise it shows
     * the location dialog and returns an empty string. Example: GPS on and network off gives the
     * dialog and "". Any exception is swallowed and also yields "".
     */
    final String checkLocationServices() {
        String status;

        status = "";

        try {
            android.content.ContentResolver contentResolver = getActivity().getBaseContext().getContentResolver();
            boolean gpsStatus = Settings.Secure.isLocationProviderEnabled(contentResolver, LocationManager.GPS_PROVIDER);
            boolean networkStatus = Settings.Secure.isLocationProviderEnabled(contentResolver, LocationManager.NETWORK_PROVIDER);
            String message = getString(R.string.locationmessage);

            // GPS
            if (gpsStatus) {
                if (networkStatus) {
                    status = "ok";
                } else {
                    showLocationDialog(message);
                }
            } else {
                if (networkStatus) {
                    showLocationDialog(message);
                } else {
                    showLocationDialog(message);
                }
            }
        } catch (Exception e) {

        }

        return status;
    }

    /**
     * Fills the fields and views from the stored order, wires every listener, renders the stored
     * status, then starts a location request. Requires bindViews to have run and OrderDatabase to
     * hold the customer row for distrId.
     */
    private void loadDistribution(String distrId) {

        TelephonyManager TelephonyMgr;
        PhoneStateWatcher PhoneListener;

        // Starts listening for call state changes through PhoneStateWatcher; the saved reference
        // lets onDestroyView stop it.
        PhoneListener = new PhoneStateWatcher(this);
        TelephonyMgr = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        TelephonyMgr.listen(PhoneListener,PhoneStateListener.LISTEN_CALL_STATE);
        phoneStateWatcher = PhoneListener;

        distribution = orderDatabase.getCustomer(distrId);
        // Outlet "1" is the origin and "2" the destination: the address comes from getRiderName,
        // the note from getCardNoRider, latitude from getUseDongle and longitude from
        // getAvailable.
        Rider riderOne = orderDatabase.getOutlet(distrId, "1");
        Rider riderTwo = orderDatabase.getOutlet(distrId, "2");
        distributionId = distribution.getDistributionId();
        distributionNo = distribution.getDistributionNo();
        originAddress = riderOne.getRiderName();
        originNote = riderOne.getCardNoRider();
        destinationAddress = riderTwo.getRiderName();
        destinationNote = riderTwo.getCardNoRider();
        earning = distribution.getEarning();
        payment = distribution.getPayment();
        customerName = distribution.getName();
        customerPhone = distribution.getPhoneNo();

        orderDate = distribution.getTimedate();
        originLatitude = riderOne.getUseDongle();
        originLongitude = riderOne.getAvailable();
        destinationLatitude = riderTwo.getUseDongle();
        destinationLongitude = riderTwo.getAvailable();

        // An empty payment method falls back to "00", which paymentMethodName shows as cash.
        paymentCode = TextUtils.isEmpty(distribution.getPaymentMethod()) ? "00" : distribution.getPaymentMethod();
        paymentType = distribution.getOrderType();

        boolean isPromo = orderDatabase.isPromo(distributionId);
        promo = distribution.getKeywordPromo();

        if (isPromo) {
            promoLayout.setVisibility(View.VISIBLE);
        } else {
            promoLayout.setVisibility(View.GONE);
        }

        customerNameView.setText(customerName);

        originAddressView.setText(originAddress);
        originNoteView.setText(originNote);

        destinationAddressView.setText(destinationAddress);
        destinationNoteView.setText(destinationNote);

        distributionNoView.setText("No. Booking : " + distributionNo);
        orderDateView.setText("Tgl Order : " + orderDate);
        earningView.setText(formatMoney(earning));
        paymentView.setText(formatMoney(payment));
        promoView.setText(promo);
        paymentMethodView.setText(paymentMethodName(paymentCode));

        // A stored status at or below 21 is normalised to 21 and written back, so the screen hands
        // off to InstantOjekFragment; stored "15" becomes 21, stored "40" stays 40. With no stored
        // status, status keeps its current value.
        if (!TextUtils.isEmpty(orderDatabase.getStatus(distributionId))) {
            if (Integer.parseInt(orderDatabase.getStatus(distributionId)) <= 21) {
                status = 21;
                orderDatabase.updateStatus(distributionId, String.valueOf(status));
            } else {
                status = Integer.parseInt(orderDatabase.getStatus(distributionId));
            }
        }

        nextButton.setOnClickListener(new NextButtonClickListener(this));

        stopButton.setOnClickListener(new StopButtonClickListener(this));

        lockButton.setOnClickListener(new LockButtonClickListener(this));

        callImage.setOnClickListener(new CallButtonClickListener(this));

        callButton.setOnClickListener(new CircleCallButtonClickListener(this));

        originMapLayout.setOnClickListener(new OriginMapClickListener(this));

        destinationMapLayout.setOnClickListener(new DestinationMapClickListener(this));

        // Runs after the listeners are attached; for 41 or the default branch the screen is left
        // right away through the host.
        handleStatus(status);

        // The tracker must exist before checkLocation, which the response callbacks also call
        // later.
        locationTracker = new LocationHelper(getActivity(), this);
        checkLocation();
    }

    /**
     * Starts turn-by-turn navigation in the Google Maps app to the URI-encoded address text, not
     * to the stored coordinates.
     */
    final void openMaps(String address) {
        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + Uri.encode(address));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);
    }

    /**
     * Maps codes 00 to 04 to the cash, wallet, e-cash, credit card and debit card labels; any
     * other code also shows cash. Returns null if getString throws, such as when the fragment is
     * detached.
     */
    private String paymentMethodName(String paymentCode) {

        String paymentMethodName = null;

        try {
            if (paymentCode.equalsIgnoreCase("00")) {
                paymentMethodName = getString(R.string.cash);
            } else if (paymentCode.equalsIgnoreCase("01")) {
                paymentMethodName = getString(R.string.wallet);
            } else if (paymentCode.equalsIgnoreCase("02")) {
                paymentMethodName = getString(R.string.ecash);
            } else if (paymentCode.equalsIgnoreCase("03")) {
                paymentMethodName = getString(R.string.creditcard);
            } else if (paymentCode.equalsIgnoreCase("04")) {
                paymentMethodName = getString(R.string.debitcard);
            } else {
                paymentMethodName = getString(R.string.cash);
            }
        } catch (Exception e) {

        }
        return paymentMethodName;
    }

    /**
     * Prefers GPS: with GPS enabled it requests a GPS fix and marks online; otherwise, with a
     * network connection, it requests a network fix; with neither it only logs. The result arrives
     * through onLocationReceived.
     */
    public void checkLocation() {
        online = false;
        gpsReady = false;

        if (LocationSettingsChecker.isGpsEnabled(getActivity())) {
            online = true;
            locationTracker.requestGpsLocation();
            gpsReady = true;
        } else {
            if (NetworkUtils.isConnected(getActivity())) {
                online = false;
                locationTracker.requestNetworkLocation();
                gpsReady = true;
            } else {
                Logger.log(getString(R.string.gpsoffandoffline));
                gpsReady = false;
            }
        }
    }

    /**
     * Saves the number under dialPhoneNo before placing the call with ACTION_CALL, which needs the
     * CALL_PHONE permission. The flags start the call screen in a new, cleared task kept out of
     * history and recents.
     */
    public void dialPhone(String phoneNo) {
        PreferenceStore.saveValue("dialPhoneNo", phoneNo, getActivity());
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNo));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    /**
     * Posts latestStatus and hands the reply to StatusCallback. If building the
     * adapter throws, nothing is sent and that callback never runs.
     */
    public void sendStatus(String distributionId, final String distributionNo, String latestStatus, String latitude, String longitude, String baseUrl) {
        // The status goes out with a fresh date-time value and the device token; baseUrl is the
        // string built by the Next or Stop listener, forwarded unchanged.
        try {
            BlujekApi sendApi = ((BlujekApplication) getActivity().getApplicationContext()).createRestAdapter(
                    getActivity(), "https://secure.rideapp.example").create(BlujekApi.class);
            sendApi.updateStage(distributionId, ApiConfig.getCurrentDateTime(), latestStatus, DeviceInfo2.getTokenId(getActivity()),
                    latitude, longitude, baseUrl,
                    new StatusCallback(this, latestStatus, distributionId));
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException | UnrecoverableKeyException | KeyManagementException ignored) {
        }
    }

    @Override
    public void onLocationReceived(double[] coordinates) {
        // A fix ends the pending request; index 0 is latitude and index 1 longitude, kept until
        // the next fix.
        gpsReady = false;
        driverLatitude = coordinates[0];
        driverLongitude = coordinates[1];
        Logger.log("check in coordinate : " + coordinates[0] + ", " + coordinates[1]);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity is not a HostActivity.
        this.host = (HostActivity) getActivity();
    }

    /**
     * Parses the amount and groups thousands with dots. Example: "15000" formats as "15,000" where
     * the default locale groups with commas, then becomes "15.000"; "15000.6" rounds to "15.001".
     * Null, empty or non-numeric input, or a call before moneyFormat exists, returns an empty
     * string.
     */
    public String formatMoney(String money) {
        String formattedMoney = "";
        if ((money != null) || (!TextUtils.isEmpty(money))) {
            try {
                double moneyValue = Double.parseDouble(money);
                formattedMoney = moneyFormat.format(moneyValue).replace(",", ".");
            } catch (NumberFormatException nfe) {
            } catch (Exception e) {
            }
        }
        return formattedMoney;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Turns Logger output off before anything on this screen logs.
        Logger.setEnabled(false);
        orderDatabase = new OrderDatabase(getActivity());
        moneyFormat = new DecimalFormat("#,###");
        View view = inflater.inflate(R.layout.ride_deliver, container, false);
        // Called for its side effect only: it shows the location dialog if either provider is off,
        // and the returned status is ignored.
        checkLocationServices();
        Bundle bundle = getArguments();
        String distrId = bundle.getString("distributionId");
        String distrNo = bundle.getString("distributionNo");
        // Offline, the views are neither bound nor wired and the bare inflated layout is returned
        // behind a warning dialog.
        if (NetworkUtils.isConnected(getActivity())) {
            bindViews(view);
            // With a stored customer row the order is loaded here; without one the screen is
            // replaced by InstantOjekFragment.
            if (orderDatabase.countCustomers(distrId) > 0) {
                loadDistribution(distrId);
            } else {
               openRideFragment(distrId, distrNo);
            }
        } else {
            DialogUtils.showWarningDialog(getString(R.string.checkconnection), getActivity());
        }
        return view;
    }

    /**
     * The later setCancelable(true) overrides the earlier false, so the dialog can be dismissed;
     * OK opens location settings through LocationSettingsClickListener4.
     */
    public void showLocationDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setMessage(message)
                .setCancelable(true)
                .setPositiveButton("OK", new LocationSettingsClickListener4(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onDestroyView() {
        // Stops call state callbacks with LISTEN_NONE before the view goes away; skipped when
        // loadDistribution never ran.
        if (phoneStateWatcher != null) {
            TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneStateWatcher, PhoneStateListener.LISTEN_NONE);
            phoneStateWatcher = null;
        }
        super.onDestroyView();
    }

    /**
     * Stores the id and number under the keys onCreateView reads back.
     */
    public static RideDeliverFragment newInstance(String distributionID, String distrNo) {
        RideDeliverFragment rideDeliverFragment = new RideDeliverFragment();
        Bundle bundle = new Bundle();
        bundle.putString("distributionId", distributionID);
        bundle.putString("distributionNo", distrNo);
        rideDeliverFragment.setArguments(bundle);
        return rideDeliverFragment;
    }

}
