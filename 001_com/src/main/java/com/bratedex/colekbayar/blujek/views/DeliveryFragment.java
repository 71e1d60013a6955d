/*
 * Shows one delivery job to the rider. It renders the job from the local OrderDatabase, or first
 * fetches it through BluRiderRequest when the database holds no customer row for that id.
 * loadDistribution is the hub: it copies the customer row and two outlet rows into fields that the
 * package's click listeners read, normalises the stored status, and passes that status to
 * changeViewOrder. changeViewOrder either toggles the buttons or replaces this fragment, launches
 * another activity, or returns to the list. showLoading blocks all touches on the window while a
 * request runs, and every non-default branch of changeViewOrder lifts that block. The host
 * activity must implement ActionCallback, and a phone call-state listener lives from
 * loadDistribution until onDestroy.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratedex.colekbayar.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.bratedex.colekbayar.blujek.controls.BlujekApplication;
import com.bratedex.colekbayar.blujek.controls.BooleanCallback;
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
 * As a LocationCallback it receives the coordinates requested in checkConnectionAndLocate and
 * stores them in the check-in fields.
 */
public class DeliveryFragment extends Fragment implements LocationCallback {
    /**
     * Display fields bound in bindViews and filled on each loadDistribution call.
     */
    private TextView customerText, distributionNoText, orderDateText,
            originCustomerText, originAddressText, originNoteText,
            destinationCustomerText, destinationAddressText,
            earningText, paymentText, deliveryFeeText, promoText,
            destinationNoteText, paymentMethodText, additionalFeeText;
    TextView progressText;
    private RelativeLayout originMapLayout, originCallLayout, destinationMapLayout, destinationCallLayout;
    ScrollView scrollView;
    private CircleImageView callCircleImage;
    Button nextButton, stopButton;
    private Button lockButton;
    private LinearLayout promoLayout, loadingLayout, buttonLayout, additionalFeeLayout;

    private ListView orderListView;
    private ShoppingDetailAdapter4 orderAdapter;
    Customer customer;
    /**
     * Package-private so that listener classes in this package can read them; for example, the
     * call listeners read originPhone and destinationPhone, and the navigate listener checks the
     * four coordinate strings.
     */
    String distributionId, distributionNo,
            originPhone, destinationPhone,
            originLatitude, originLongitude, destinationLatitude, destinationLongitude,
            customerPhone,
            distributionType,
            originAddress, destinationAddress, originOutletId;
    private String customerName, earning, payment, originCustomer, destinationCustomer,
            originNote, destinationNote, orderDate, paymentMethodCode, promoKeyword,
            deliveryFee, destinationOutletId, shoppingFee;
    /**
     * Set in loadDistribution only when a non-empty status is stored. Otherwise it keeps its
     * earlier value, which is 0 on a first load and sends changeViewOrder to its default branch.
     */
    int orderStatus;

    OrderDatabase dataManager;
    /**
     * Written only by onLocationReceived, so both stay 0.0 until a location fix arrives.
     */
    double checkInLatitude, checkInLongitude;
    /**
     * Boxed flags that stay null until checkConnectionAndLocate first sets them; isLocating is
     * cleared again when a fix arrives.
     */
    private Boolean isLocating, useGps;
    private LocationHelper locationHelper;
    private NumberFormat priceFormat;
    private ImageView callImage;
    /**
     * Filled in onAttach from the host activity; returnToList calls it to leave this screen.
     */
    private ActionCallback actionCallback = null;
    /**
     * Kept so the same listener instance can be unregistered later, either when loadDistribution
     * replaces it or in onDestroy.
     */
    private PhoneStateListener callStateListener;

    /**
     * Toggles between the loading panel and the button panel. Any exception, such as a null
     * activity after detach or views that are not yet bound, is swallowed, and the rest of the
     * toggle is skipped.
     */
    public void showLoading(boolean show) {

        try {
            if (show) {

                // FLAG_NOT_TOUCHABLE makes the whole window ignore touches until the flag is
                // cleared here or in changeViewOrder.
                getActivity().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                loadingLayout.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.GONE);

            } else {

                getActivity().getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                loadingLayout.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Replaced by the list that getOrderDetails returns in loadDistribution; its size drives the
     * row measuring in updateOrderList.
     */
    ArrayList<Coordinate> orderDetails;

    /**
     * The id and number are stored as arguments under "distributionId" and "distributionNo".
     * onCreateView and the refresh menu read them back, and fragment arguments survive recreation.
     */
    public static DeliveryFragment newInstance(String id, String tracingCode) {
        DeliveryFragment fr = new DeliveryFragment();
        Bundle args = new Bundle();
        args.putString("distributionId", id);
        args.putString("distributionNo", tracingCode);
        fr.setArguments(args);
        return fr;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // ActionCallback, so such a host fails as soon as this fragment attaches.
        actionCallback = (ActionCallback) getActivity();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);

        // Clearing first drops any items that were already in the menu, so only this fragment's
        // inflated menu remains, with its refresh item forced visible.
        menu.clear();
        inflater.inflate(R.menu.menu, menu);
        MenuItem menuitem = menu.findItem(R.id.menu_refresh);
        menuitem.setVisible(true);
    }

    @Override
    public void onDestroy() {
        // Both checks are needed because the listener may never have been registered and the
        // activity may already be gone; LISTEN_NONE stops the callbacks.
        if (callStateListener != null && getActivity() != null) {
            TelephonyManager telephonyManager = (TelephonyManager) getActivity()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
            callStateListener = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returns true for every item, so any selection is consumed here.
        switch (item.getItemId()) {
            case R.id.menu_refresh:
                // These locals shadow the fields of the same names, and the anonymous callback
                // captures the local id.
                String distributionId;
                String distributionNo;
                distributionId = getArguments().getString("distributionId");
                distributionNo = getArguments().getString("distributionNo");

                // A refresh only fetches when no customer row is stored for this id; once the job
                // is in the database, the refresh item does nothing.
                if (dataManager.countCustomers(distributionId) == 0) {

                    showLoading(true);

                    progressText.setText(getString(R.string.contactingserver));

                    new BluRiderRequest(
                            DeliveryFragment.this, getActivity(),
                            distributionId, distributionNo, new BooleanCallback() {

                        @Override
                        public void onResult(boolean result) {
                            showLoading(false);

                            // On a false result only the loading state is cleared, and the screen
                            // keeps whatever it showed before.
                            if (result) {

                                loadDistribution(distributionId);
                            }
                        }
                    });
                }
                break;

        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.setEnabled(false);
        // The database and the formatter must exist before bindViews and loadDistribution run,
        // because both read them.
        dataManager = new OrderDatabase(getActivity());
        orderDetails = new ArrayList<Coordinate>();
        // The "#,###" pattern groups thousands and drops decimals; formatAmount then turns the
        // grouping commas into dots.
        priceFormat = new DecimalFormat("#,###");
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.courier_pickup, container,
                false);

        // Its return value is ignored here; it is called only for the alert it may show.
        checkLocationServices();

        String distributionId = getArguments().getString("distributionId");
        String tracingCode = getArguments().getString("distributionNo");

        // Views are always bound. Without a connection only a warning dialog appears.
        bindViews(rootView);
        if (NetworkUtils.isConnected(getActivity())) {

            // With no stored customer row, the job is fetched first and OrderLoadCallback renders
            // it afterwards; otherwise it is rendered straight from the database.
            if (dataManager.countCustomers(distributionId) == 0) {

                showLoading(true);

                progressText.setText(getString(R.string.contactingserver));

                new BluRiderRequest(
                        DeliveryFragment.this, getActivity(), distributionId,
                        tracingCode, new OrderLoadCallback(
                        DeliveryFragment.this, distributionId));
            } else {
                loadDistribution(distributionId);
            }

        } else {

            DialogUtils.showWarningDialog(getString(R.string.checkconnection),
                    getActivity());
        }

        return rootView;
    }

    /**
     * Must run before showLoading or loadDistribution, because both dereference the fields set
     * here.
     */
    private void bindViews(View rootView) {
        customerText = (TextView) rootView.findViewById(R.id.tvcustomer);
        distributionNoText = (TextView) rootView.findViewById(R.id.tvdistribution_no);
        orderDateText = (TextView) rootView.findViewById(R.id.tvdateorder);

        originCustomerText = (TextView) rootView.findViewById(R.id.tvcustorigin);
        originAddressText = (TextView) rootView.findViewById(R.id.tvaddressorigin);
        originNoteText = (TextView) rootView.findViewById(R.id.tvnoteorigin);

        destinationCustomerText = (TextView) rootView.findViewById(R.id.tvcustdestination);
        destinationAddressText = (TextView) rootView.findViewById(R.id.tvaddressdestination);
        destinationNoteText = (TextView) rootView.findViewById(R.id.tvnotedestination);

        paymentMethodText = (TextView) rootView.findViewById(R.id.tvpaymentmethod);

        earningText = (TextView) rootView.findViewById(R.id.tvearning);
        paymentText = (TextView) rootView.findViewById(R.id.tvpayment);
        deliveryFeeText = (TextView) rootView.findViewById(R.id.tvdeliveryfee);
        promoText = (TextView) rootView.findViewById(R.id.tvpromo);
        progressText = (TextView) rootView.findViewById(R.id.tvprogress);

        additionalFeeText = (TextView) rootView.findViewById(R.id.tvAdditionalFee);
        additionalFeeLayout = (LinearLayout) rootView.findViewById(R.id.llAdditionalFee);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrview);

        // Posting defers the scroll until after the first layout pass, so the screen opens at the
        // top.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });

        nextButton = (Button) rootView.findViewById(R.id.btn_next);

        lockButton = (Button) rootView.findViewById(R.id.btn_lock);
        stopButton = (Button) rootView.findViewById(R.id.btn_stop);

        callImage = (ImageView) rootView.findViewById(R.id.imgcall);
        callCircleImage = (CircleImageView) rootView.findViewById(R.id.clccall);

        originMapLayout = (RelativeLayout) rootView.findViewById(R.id.relmaporigin);
        originCallLayout = (RelativeLayout) rootView.findViewById(R.id.relcallorigin);

        destinationMapLayout = (RelativeLayout) rootView.findViewById(R.id.relmapdestination);
        destinationCallLayout = (RelativeLayout) rootView.findViewById(R.id.relcalldestination);

        promoLayout = (LinearLayout) rootView.findViewById(R.id.linpromo);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.linloading);
        buttonLayout = (LinearLayout) rootView.findViewById(R.id.linbutton);

        orderListView = (ListView) rootView.findViewById(R.id.listorder);

        // Replaces the layout params from inflation with MATCH_PARENT in both directions.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(layoutParams);
    }

    /**
     * Exactly one group is shown at a time: lock plus stop when true, or next alone when false.
     */
    void setActionButtonsVisible(boolean visible) {
        if (visible) {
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
     * The customer row and both outlet rows are dereferenced without checks, so they must exist
     * for this id. Every call re-registers listeners, rebinds the texts and click handlers, and
     * builds a new LocationHelper.
     */
    final void loadDistribution(final String distributionId) {
        // A new call-state listener replaces the previous one on every call of this method.
        CallStateListener4 customPhoneListener = new CallStateListener4(
                DeliveryFragment.this);
        TelephonyManager telephonyManager = (TelephonyManager) getActivity()
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (callStateListener != null) {
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        }
        callStateListener = customPhoneListener;
        telephonyManager.listen(customPhoneListener,
                PhoneStateListener.LISTEN_CALL_STATE);
        customer = dataManager.getCustomer(distributionId);
        // Outlet kind "1" feeds every origin field and kind "2" every destination field.
        Rider depart = dataManager.getOutlet(distributionId, "1");
        Rider desti = dataManager.getOutlet(distributionId, "2");

        this.distributionId = customer.getDistributionId();
        distributionNo = customer.getDistributionNo();
        customerName = customer.getName();
        customerPhone = customer.getPhoneNo();
        orderDate = customer.getTimedate();
        earning = customer.getEarning();
        payment = customer.getPayment();
        // Each Rider getter is mapped as assigned below: getPhoneNo gives the customer line,
        // getRiderName the address, getCardNoRider the note, getUseDongle and getAvailable the
        // coordinates, getLimitAgent the outlet id, and getPhoto the dialled number.
        originCustomer = depart.getPhoneNo();
        destinationCustomer = desti.getPhoneNo();
        originAddress = depart.getRiderName();
        destinationAddress = desti.getRiderName();
        originNote = depart.getCardNoRider();
        destinationNote = desti.getCardNoRider();
        originLatitude = depart.getUseDongle();
        originLongitude = depart.getAvailable();
        destinationLatitude = desti.getUseDongle();
        destinationLongitude = desti.getAvailable();
        originOutletId = depart.getLimitAgent();
        originPhone = depart.getPhoto();
        destinationPhone = desti.getPhoto();
        destinationOutletId = desti.getLimitAgent();
        // An empty payment method defaults to "00", so paymentMethodLabel never receives null from
        // here.
        paymentMethodCode = TextUtils.isEmpty(customer.getPaymentMethod()) ? "00" : customer.getPaymentMethod();
        deliveryFee = customer.getDeliveryFee();

        distributionType = customer.getOrderType();
        shoppingFee = customer.getShoppingFee();

        // The promo panel's visibility comes from the database flag; the keyword text is set
        // either way.
        boolean isPromo = dataManager.isPromo(this.distributionId);
        promoKeyword = customer.getKeywordPromo();

        if (isPromo) {
            promoLayout.setVisibility(View.VISIBLE);
        } else {
            promoLayout.setVisibility(View.GONE);
        }

        customerText.setText(customerName);
        distributionNoText.setText("No. Booking : " + distributionNo);
        orderDateText.setText("Tgl Order : " + orderDate);

        // Empty customer and note lines are hidden rather than left as blank rows; the address
        // lines always stay visible.
        if (TextUtils.isEmpty(originCustomer)) {
            originCustomerText.setVisibility(View.GONE);
        } else {
            originCustomerText.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(originNote)) {
            originNoteText.setVisibility(View.GONE);
        } else {
            originNoteText.setVisibility(View.VISIBLE);
        }

        originCustomerText.setText(originCustomer);
        originAddressText.setText(originAddress);
        originNoteText.setText(originNote);

        if (TextUtils.isEmpty(destinationCustomer)) {
            destinationCustomerText.setVisibility(View.GONE);
        } else {
            destinationCustomerText.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(destinationNote)) {
            destinationNoteText.setVisibility(View.GONE);
        } else {
            destinationNoteText.setVisibility(View.VISIBLE);
        }

        destinationCustomerText.setText(destinationCustomer);
        destinationAddressText.setText(destinationAddress);
        destinationNoteText.setText(destinationNote);

        earningText.setText(formatAmount(earning));
        paymentText.setText(formatAmount(payment));

        // The fee row shows only for a non-empty shoppingFee; for null, formatAmount still runs
        // and yields "".
        if (shoppingFee != null && !shoppingFee.isEmpty()) {
            additionalFeeLayout.setVisibility(View.VISIBLE);
        } else {
            additionalFeeLayout.setVisibility(View.GONE);
        }
        additionalFeeText.setText(formatAmount(shoppingFee));

        promoText.setText(promoKeyword);

        deliveryFeeText.setText(formatAmount(deliveryFee));

        paymentMethodText.setText(paymentMethodLabel(paymentMethodCode));

        // A stored status of 21 or less is raised to 21 and written back; for example, "10"
        // becomes 21. A higher value such as "30" is used as it is. A non-numeric value makes
        // parseInt throw.
        if (!TextUtils.isEmpty(dataManager.getStatus(this.distributionId))) {
            if (Integer.parseInt(dataManager.getStatus(this.distributionId)) <= 21) {
                orderStatus = 21;
                dataManager.updateStatus(this.distributionId, String.valueOf(orderStatus));
            } else {
                orderStatus = Integer.parseInt(dataManager.getStatus(this.distributionId));
            }
        }

        // A disabled row does not fire its click listener, so an empty number is never dialled
        // from that row.
        if (TextUtils.isEmpty(originPhone)) {
            originCallLayout.setEnabled(false);
        } else {
            originCallLayout.setEnabled(true);
        }

        if (TextUtils.isEmpty(destinationPhone)) {
            destinationCallLayout.setEnabled(false);
        } else {
            destinationCallLayout.setEnabled(true);
        }

        // Fresh listener objects replace the previous ones on every load; each holds this fragment
        // and reads its fields when clicked.
        nextButton.setOnClickListener(new StartStageClickListener(DeliveryFragment.this));

        stopButton.setOnClickListener(new ConfirmStageClickListener(DeliveryFragment.this));

        lockButton.setOnClickListener(new OpenLockScreenClickListener(DeliveryFragment.this));

        callImage.setOnClickListener(new RefreshClickListener(DeliveryFragment.this));

        callCircleImage.setOnClickListener(new RetryClickListener3(DeliveryFragment.this));

        originMapLayout.setOnClickListener(new SubmitFormClickListener(DeliveryFragment.this));

        originCallLayout.setOnClickListener(new OriginCallClickListener(DeliveryFragment.this));

        destinationMapLayout.setOnClickListener(new DestinationNavigateClickListener(DeliveryFragment.this));

        destinationCallLayout.setOnClickListener(new DestinationCallClickListener(DeliveryFragment.this));

        orderDetails.clear();
        // The list is swapped for the database result, and the list view is built only when that
        // result has rows.
        orderDetails = dataManager.getOrderDetails(this.distributionId);
        if (orderDetails.size() > 0) {
            updateOrderList();
        }
        // changeViewOrder may swap this fragment out or leave the screen, yet the location request
        // below still runs afterwards.
        changeViewOrder(orderStatus);

        locationHelper = new LocationHelper(getActivity(), this);
        checkConnectionAndLocate();
    }

    /**
     * Replaces the content of R.id.fragment_place with the pickup detail for the same id and
     * number, as status 31 does in changeViewOrder.
     */
    final void openPickupFragment() {
        CourierPickupDetailFragment systemFragment = CourierPickupDetailFragment
                .newInstance(distributionId, distributionNo);
        FragmentTransaction transaction = getFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.fragment_place, systemFragment);
        transaction.commit();
    }

    /**
     * Starts DrawingActivity in a fresh, cleared task with the id, number and type as extras, then
     * asks the host to return to the list.
     */
    private void openDrawingScreen() {
        Intent intent = new Intent(getActivity(), DrawingActivity.class);
        intent.putExtra("distributionId", distributionId);
        intent.putExtra("distributionNo", distributionNo);
        intent.putExtra("distributionType", distributionType);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);

        returnToList();
    }

    /**
     * Like openDrawingScreen, but it opens FinishActivity and also passes the destination outlet
     * id as "outletDistributionId".
     */
    private void openFinishScreen() {
        Intent intent = new Intent(getActivity(), FinishActivity.class);
        intent.putExtra("distributionId", distributionId);
        intent.putExtra("distributionNo", distributionNo);
        intent.putExtra("distributionType", distributionType);
        intent.putExtra("outletDistributionId", destinationOutletId);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);

        returnToList();
    }

    /**
     * The address is URI-encoded into a google.navigation query and pinned to the Google Maps
     * package; without that app, startActivity throws ActivityNotFoundException.
     */
    final void openNavigation(String address) {

        Uri gmmIntentUri = Uri.parse("google.navigation:q="
                + Uri.encode(address));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);
    }

    /**
     * Maps codes "00" to "04", ignoring case, to string resources; any other code falls back to
     * the cash label. A null code throws inside the try, so null is returned.
     */
    private String paymentMethodLabel(String PM_code) {
        String PM = null;

        try {
            if (PM_code.equalsIgnoreCase("00")) {
                PM = getString(R.string.cash);
            } else {

                if (PM_code.equalsIgnoreCase("01")) {
                    PM = getString(R.string.wallet);
                } else {

                    if (PM_code.equalsIgnoreCase("02")) {
                        PM = getString(R.string.ecash);
                    } else {

                        if (PM_code.equalsIgnoreCase("03")) {
                            PM = getString(R.string.creditcard);
                        } else {

                            if (PM_code.equalsIgnoreCase("04")) {
                                PM = getString(R.string.debitcard);
                            } else {
                                PM = getString(R.string.cash);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        return PM;
    }

    /**
     * Leaving the screen is left to the host activity through ActionCallback.
     */
    private void returnToList() {
        actionCallback.onAction();
    }

    /**
     * Returns "ok" only when both the GPS and network providers are enabled. Every other
     * combination shows the same location alert and returns "", as does any exception.
     */
    final String checkLocationServices() {
        String status = "";
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            ContentResolver contentResolver = getActivity().getBaseContext()
                    .getContentResolver();
            gps_enabled = Settings.Secure.isLocationProviderEnabled(
                    contentResolver, LocationManager.GPS_PROVIDER);
            network_enabled = Settings.Secure.isLocationProviderEnabled(
                    contentResolver, LocationManager.NETWORK_PROVIDER);
            String message = getString(R.string.locationmessage);
            if (gps_enabled) {
                if (network_enabled) {
                    status = "ok";
                } else {

                    showAlert(message);
                }
            } else {
                if (network_enabled) {
                    showAlert(message);
                } else {
                    showAlert(message);
                }
            }
        } catch (Exception e) {
        }

        return status;
    }

    /**
     * Statuses 21, 22, 23 and 30 keep this screen and switch the button set; 31, 32, 40 and 41
     * replace the fragment; 81 and 82 open the drawing screen; 92 opens the finish screen. Every
     * other value, including 0, returns to the list.
     */
    void changeViewOrder(int status) {
        Log.i("changeViewOrder", ":" + status);
        switch (status) {
            case 21:
                // Each non-default branch lifts the touch block that showLoading may have set; the
                // default branch leaves it in place.
                getActivity().getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                setActionButtonsVisible(false);
                nextButton.setText(getString(R.string.btnstart));
                break;
            case 22:
                // Hides the refresh item once the job has moved past status 21.
                setHasOptionsMenu(false);
                getActivity().getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                setActionButtonsVisible(true);
                stopButton.setText(getString(R.string.stop));
                break;
            case 23:
                setHasOptionsMenu(false);
                getActivity().getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                setActionButtonsVisible(false);
                nextButton.setText(getString(R.string.btnpickup));
                break;
            case 30:
                setHasOptionsMenu(false);
                getActivity().getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                setActionButtonsVisible(true);
                stopButton.setText(getString(R.string.stoppickup));
                break;
            case 31:
                getActivity().getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                CourierPickupDetailFragment pickupFragment = CourierPickupDetailFragment
                        .newInstance(distributionId, distributionNo);
                FragmentTransaction fm = getFragmentManager()
                        .beginTransaction();
                fm.replace(R.id.fragment_place, pickupFragment);
                fm.commit();
                break;
            case 32:
                getActivity().getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                OrderDetailFragment orderFragment = OrderDetailFragment
                        .newInstance(distributionId, distributionNo);

                FragmentTransaction fm_2 = getFragmentManager()
                        .beginTransaction();

                fm_2.replace(R.id.fragment_place, orderFragment);
                fm_2.commit();
                break;

            case 40:
                getActivity().getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                OrderDetailFragment orderFragment_2 = OrderDetailFragment
                        .newInstance(distributionId, distributionNo);

                FragmentTransaction fm_3 = getFragmentManager()
                        .beginTransaction();

                fm_3.replace(R.id.fragment_place, orderFragment_2);
                fm_3.commit();
                break;

            case 41:
                getActivity().getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                DeliverDetailFragment delivryFragment = DeliverDetailFragment
                        .newInstance(distributionId, distributionNo);

                FragmentTransaction fm_4 = getFragmentManager()
                        .beginTransaction();

                fm_4.replace(R.id.fragment_place, delivryFragment);
                fm_4.commit();
                break;

            case 81:
                getActivity().getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                openDrawingScreen();
                break;

            case 82:
                getActivity().getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                openDrawingScreen();
                break;

            case 92:
                getActivity().getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                openFinishScreen();
                // Status 92 is written back to the database after the finish screen is started.
                dataManager.updateStatus(distributionId, "92");
                break;


            default:
                // Empty values for the three preference keys mark that no job is active before the
                // screen returns to the list.
                PreferenceStore.saveValue("distributionID", "", getActivity());
                PreferenceStore.saveValue("distributionNo", "", getActivity());
                PreferenceStore.saveValue("distributionType", "", getActivity());

                returnToList();
                break;

        }
    }

    /**
     * A non-empty existing adapter is only notified of changes. Otherwise a new adapter is set,
     * and the list height is fixed to the sum of all its rows plus the dividers. For example, 3
     * rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364 px. Exceptions are swallowed.
     */
    public void updateOrderList() {

        try {

            ListAdapter mAdapter;
            if (orderAdapter != null && !orderAdapter.isEmpty()) {

                orderAdapter.notifyDataSetChanged();
            } else {

                int totalHeight = 0;

                orderAdapter = new ShoppingDetailAdapter4(DeliveryFragment.this, getActivity());

                orderListView.setAdapter(orderAdapter);

                mAdapter = orderListView.getAdapter();

                if (mAdapter != null) {
                    for (int i = 0; i < orderDetails.size(); i++) {
                        // Passing null as the recycled view makes the adapter build a fresh row
                        // for measuring.
                        View mView = mAdapter.getView(i, null, orderListView);

                        // UNSPECIFIED lets each row report its natural height with no limit from
                        // the parent.
                        mView.measure(
                                View.MeasureSpec.UNSPECIFIED,
                                View.MeasureSpec.UNSPECIFIED);

                        totalHeight += mView.getMeasuredHeight();

                    }

                    // Get Divider Height
                    int dividerHeight = orderListView.getDividerHeight()
                            * (orderDetails.size() - 1);

                    ViewGroup.LayoutParams params = orderListView
                            .getLayoutParams();
                    params.height = totalHeight + dividerHeight;
                    orderListView.setLayoutParams(params);
                    orderListView.requestLayout();
                }
            }
        } catch (NullPointerException e) {

        } catch (Exception ex) {

        }
    }

    /**
     * The number is saved under "dialPhoneNo" before the call starts. ACTION_CALL places the call
     * directly, so the app needs the CALL_PHONE permission.
     */
    public void dialPhone(String phonenumber) {

        PreferenceStore.saveValue("dialPhoneNo", phonenumber,
                getActivity());

        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phonenumber));

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        startActivity(intent);
    }

    /**
     * Sends a stage update through the REST service built by the application. It passes the id,
     * the current time, the status, the device token, the longitude, the data and the photo, and
     * StageUpdateCallback2 gets the status and id. If building the client throws a key or
     * certificate exception, the update is swallowed and nothing is sent.
     */
    public void updateDistributionStatus(String distributionId,
                                         String distributionNo, String status, String process,
                                         String latitude, String longitude, String data, String photo) {

        try {
            BlujekApplication application = (BlujekApplication) getActivity()
                    .getApplicationContext();
            BluRiderService service = application.createRestAdapter(getActivity(),
                    "https://secure.delivery-service.example").create(BluRiderService.class);
            service.updateStage(distributionId, ApiConfig.getCurrentDateTime(), status,
                    DeviceInfo2.getTokenId(getActivity()), longitude, data,
                    photo, new StageUpdateCallback2(DeliveryFragment.this, status,
                            distributionId));
        } catch (KeyStoreException e) {
        } catch (NoSuchAlgorithmException e) {
        } catch (IOException e) {
        } catch (CertificateException e) {
        } catch (UnrecoverableKeyException e) {
        } catch (KeyManagementException e) {
        }
    }

    @Override
    public void onLocationReceived(double[] coordinates) {
        isLocating = false;
        checkInLatitude = coordinates[0];
        checkInLongitude = coordinates[1];
        Logger.log("check in coordinate : " + coordinates[0] + ", "
                + coordinates[1]);
    }

    /**
     * Parses the amount as a double and formats it with dots as thousands separators, giving ""
     * when the input cannot be parsed. For example, "15000.6" rounds to "15,001" and is returned
     * as "15.001", in a locale whose grouping separator is a comma.
     */
    public String formatAmount(String amount) {
        String formatted = "";

        if (amount != null || !TextUtils.isEmpty(amount)) {

            try {
                double a = Double.parseDouble(amount);
                formatted = priceFormat.format(a).replace(",", ".");
            } catch (NumberFormatException e) {

            } catch (Exception ex) {

            }
        }

        return formatted;
    }

    /**
     * GPS is preferred; the network provider is used only when GPS is off and a connection exists.
     * With neither, only a log line is written and isLocating stays false.
     */
    public void checkConnectionAndLocate() {
        useGps = false;
        isLocating = false;

        if (LocationSettingsChecker.isGpsEnabled(getActivity())) {
            useGps = true;
            locationHelper.requestGpsLocation();
            isLocating = true;

        } else {
            if (NetworkUtils.isConnected(getActivity())) {
                useGps = false;
                locationHelper.requestNetworkLocation();
                isLocating = true;

            } else {
                Logger.log(getString(R.string.gpsoffandoffline));
                isLocating = false;
            }
        }
    }

    /**
     * The later setCancelable(true) overrides the earlier false, so the alert can be dismissed;
     * its OK button is handled by LocationSettingsClickListener2.
     */
    public void showAlert(String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setCancelable(false);
        dialog.setMessage(message)
                .setCancelable(true)
                .setPositiveButton("OK", new LocationSettingsClickListener2(DeliveryFragment.this));
        AlertDialog alert = dialog.create();
        alert.show();
    }
}
