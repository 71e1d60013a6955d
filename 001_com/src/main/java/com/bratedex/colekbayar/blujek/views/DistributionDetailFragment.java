/*
 * Shows one delivery job stored in the local OrderDatabase and sends the rider to the screen that
 * matches the job's stored status. onCreateView sets up the database, list and price format. Then,
 * only when the device is online, bindViews finds the views and starts location tracking before
 * loadDistribution fills them, because loadDistribution writes into those views. loadDistribution
 * reads the job and its two outlet rows, computes and saves the payment total, and turns the
 * stored status into currentStep. navigateToStep then replaces this fragment, starts the drawing
 * or finish activity, toggles the action buttons, or clears the saved job and closes the host.
 * Helper listeners receive this fragment and read its package-private fields, as the destination
 * call listener reads destinationPhone.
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratedex.colekbayar.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.bratedex.colekbayar.blujek.database.OrderDatabase;
import com.bratedex.colekbayar.blujek.model.Coordinate;
import com.bratedex.colekbayar.blujek.model.Customer;
import com.bratedex.colekbayar.blujek.model.Rider;
import com.bratedex.colekbayar.blujek.controls.BlujekApplication;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.LocationCallback;
import com.bratedex.colekbayar.blujek.controls.LocationHelper;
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

public class DistributionDetailFragment extends Fragment implements LocationCallback {

    /**
     * Bundle argument key, reused as the intent extra key when the drawing and finish activities
     * are started.
     */
    private static final String DISTRIBUTION_ID = "distributionId";
    private static final String DISTRIBUTION_NO = "distributionNo";

    TextView progressView;
    ScrollView scrollView;
    String distributionId;
    String distributionNo;
    String outletDistributionId;
    String originPhone;
    String destinationPhone;

    private String destinationName;
    private String originName;
    String destinationLatitude;
    String destinationLongitude;
    String originLatitude;
    String originLongitude;
    String destinationAddress;

    OrderDatabase database;
    /**
     * Stays 0 until loadDistribution finds a non-empty stored status, so a job without a status
     * falls into navigateToStep's default branch.
     */
    int currentStep;
    private ListView orderList;
    private ShoppingDetailAdapter5 orderAdapter;
    /**
     * Order detail rows for the list view; loadDistribution replaces this list with the database
     * result, and refreshOrderList sizes the list from its count.
     */
    ArrayList<Coordinate> coordinates;
    private LinearLayout promoLayout;
    private LinearLayout loadingLayout;
    private LinearLayout buttonLayout;
    private String shoppingAmount;
    private String deliveryFee;
    private String shoppingFee;
    private String paymentMethod;
    private String customerName;
    String customerPhone;
    private String orderDate;
    String originAddress;
    private String originNote;
    private String destinationNote;
    private String earning;
    String distributionType;
    /**
     * Created in onCreateView with pattern "#,###"; formatAmount needs it set before any amount is
     * shown.
     */
    private NumberFormat priceFormat;
    double latitude;
    double longitude;
    private Button nextButton;
    private Button lockButton;
    private Button stopButton;
    private TextView customerView;
    private TextView originCustomerView;

    private TextView originAddressView;
    private TextView originNoteView;

    private TextView destinationCustomerView;
    private TextView destinationAddressView;
    private TextView destinationNoteView;
    private TextView distributionNoView;
    private TextView orderDateView;
    private TextView earningView;
    private TextView paymentView;
    private TextView shoppingFeeView;
    private TextView paymentMethodView;

    private TextView estimatedShopView;
    private TextView shoppingAmountView;
    private TextView deliveryFeeView;
    private TextView totalShopView;

    private String estimatedShop;
    private String promoText;
    private TextView promoView;
    private ImageView callImageView;
    private CircleImageView callCircle;
    private RelativeLayout mapOriginLayout;
    private RelativeLayout callOriginLayout;
    private RelativeLayout mapDestinationLayout;
    private RelativeLayout callDestinationLayout;
    /**
     * Set by startLocationTracking: true only when a GPS request was made, false for a network
     * request or no request.
     */
    private Boolean locationReady;
    /**
     * True while a location request is pending; set back to false when a fix arrives or when no
     * provider could be used.
     */
    private Boolean gpsOn;

    private LocationHelper locationTracker;
    /**
     * Assigned in onAttach from the activity; closeHost calls it, so the hosting activity must
     * implement ActionListener2.
     */
    private ActionListener2 host = null;

    Customer distribution;

    /**
     * Registered with the telephony service in loadDistribution and unregistered in onDestroyView;
     * null means no registration is active.
     */
    private CallStateListener8 customPhoneListener;

    /**
     * Packs both identifiers into the fragment arguments, which onCreateView reads back, so they
     * survive the fragment being recreated.
     */
    public static DistributionDetailFragment newInstance(String distributionId, String distributionNo) {
        DistributionDetailFragment fragment = new DistributionDetailFragment();
        Bundle args = new Bundle();
        args.putString(DISTRIBUTION_ID, distributionId);
        args.putString(DISTRIBUTION_NO, distributionNo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps a numeric status to the next screen. Every case except the default clears
     * FLAG_NOT_TOUCHABLE, which setLoading sets, so the window takes touches again. For example,
     * 40 keeps this screen with the lock and stop buttons shown, 41 swaps in OrderDetailFragment2,
     * and 0 (no stored status) clears the saved job.
     */
    void navigateToStep(int status) {
        // call detail fragment or start next step
        switch (status) {
            // 21 and 22 both go back to the DistributionFragment for the same job.
            case 21:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                DistributionFragment mOrderScreen = DistributionFragment.newInstance(distributionId, distributionNo);
                FragmentTransaction orderFragmentTransaction = getFragmentManager().beginTransaction();
                orderFragmentTransaction.replace(R.id.fragment_place, mOrderScreen);
                orderFragmentTransaction.commit();
                break;
            case 22:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                DistributionFragment mOrderScreen2 = DistributionFragment.newInstance(distributionId, distributionNo);
                FragmentTransaction orderFragmentTransaction2 = getFragmentManager().beginTransaction();
                orderFragmentTransaction2.replace(R.id.fragment_place, mOrderScreen2);
                orderFragmentTransaction2.commit();
                break;
            // 23 and 30 both open DistributionDetailFragment2.
            case 23:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                DistributionDetailFragment2 shoppingScreen = DistributionDetailFragment2.newInstance(distributionId, distributionNo);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_place, shoppingScreen);
                transaction.commit();
                break;
            case 30:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                DistributionDetailFragment2 pickupScreen2 = DistributionDetailFragment2.newInstance(distributionId, distributionNo);
                FragmentTransaction investorTransaction2 = getFragmentManager().beginTransaction();
                investorTransaction2.replace(R.id.fragment_place, pickupScreen2);
                investorTransaction2.commit();
                break;
            case 31:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                PickupDetailFragment pickupScreen = PickupDetailFragment.newInstance(distributionId, distributionNo);
                FragmentTransaction investorTransaction = getFragmentManager().beginTransaction();
                investorTransaction.replace(R.id.fragment_place, pickupScreen);
                investorTransaction.commit();
                break;
            // 32 and 40 stay on this screen and only change which action buttons show.
            case 32:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                setActionButtonsVisible(false);
                break;
            case 40:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                setActionButtonsVisible(true);
                break;
            case 41:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                OrderDetailFragment2 confirmScreen2 = OrderDetailFragment2.newInstance(distributionId, distributionNo);
                FragmentTransaction delivery2Transaction = getFragmentManager().beginTransaction();
                delivery2Transaction.replace(R.id.fragment_place, confirmScreen2);
                delivery2Transaction.commit();
                break;
            case 82:
                // drawing screen
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                openDrawing();
                break;
            case 92:
                // finish screen
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // The finish activity is started before the status is written as "92".
                openFinish();
                database.updateStatus(distributionId, "92");
                break;
            // Unlike the other cases, this branch leaves the touch-blocking flag as it is and
            // closes the host through ActionListener2.
            default:
                // clear the stored distribution and close the host
                PreferenceStore.save("distributionID", "", getActivity());
                PreferenceStore.save("distributionNo", "", getActivity());
                PreferenceStore.save("distributionType", "", getActivity());
                closeHost();
                break;
        }
    }

    /**
     * Must run before loadDistribution, which writes to every view found here and attaches click
     * listeners to them.
     */
    private void bindViews(View v) {
        customerView = (TextView) v.findViewById(R.id.tvcustomer);
        originCustomerView = (TextView) v.findViewById(R.id.tvcustorigin);
        originAddressView = (TextView) v.findViewById(R.id.tvaddressorigin);
        originNoteView = (TextView) v.findViewById(R.id.tvnoteorigin);

        destinationCustomerView = (TextView) v.findViewById(R.id.tvcustdestination);
        destinationAddressView = (TextView) v.findViewById(R.id.tvaddressdestination);
        destinationNoteView = (TextView) v.findViewById(R.id.tvnotedestination);

        distributionNoView = (TextView) v.findViewById(R.id.tvdistribution_no);
        orderDateView = (TextView) v.findViewById(R.id.tvdateorder);
        earningView = (TextView) v.findViewById(R.id.tvearning);
        paymentView = (TextView) v.findViewById(R.id.tvpayment);
        paymentMethodView = (TextView) v.findViewById(R.id.tvpaymentmethod);

        // order detail view
        estimatedShopView = (TextView) v.findViewById(R.id.tvestimatedshop);
        shoppingAmountView = (TextView) v.findViewById(R.id.tvshoppingamount);
        deliveryFeeView = (TextView) v.findViewById(R.id.tvdeliveryfee);
        shoppingFeeView = (TextView) v.findViewById(R.id.tvshoppingfee);
        totalShopView = (TextView) v.findViewById(R.id.tvtotalshop);
        promoView = (TextView) v.findViewById(R.id.tvpromo);
        progressView = (TextView) v.findViewById(R.id.tvprogress);
        scrollView = (ScrollView) v.findViewById(R.id.scrview);
        // The scroll is posted rather than run now, so it happens later on the UI thread after the
        // inflated content has been laid out.
        scrollView.post(new ScrollToTopRunnable6(this));

        // button
        nextButton = (Button) v.findViewById(R.id.btn_next);
        lockButton = (Button) v.findViewById(R.id.btn_lock);
        stopButton = (Button) v.findViewById(R.id.btn_stop);
        callImageView = (ImageView) v.findViewById(R.id.imgcall);
        callCircle = (CircleImageView) v.findViewById(R.id.clccall);
        mapOriginLayout = (RelativeLayout) v.findViewById(R.id.relmaporigin);
        callOriginLayout = (RelativeLayout) v.findViewById(R.id.relcallorigin);
        mapDestinationLayout = (RelativeLayout) v.findViewById(R.id.relmapdestination);
        callDestinationLayout = (RelativeLayout) v.findViewById(R.id.relcalldestination);

        // promo layout
        promoLayout = (LinearLayout) v.findViewById(R.id.linpromo);
        loadingLayout = (LinearLayout) v.findViewById(R.id.linloading);
        buttonLayout = (LinearLayout) v.findViewById(R.id.linbutton);
        orderList = (ListView) v.findViewById(R.id.listorder);

        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // This fragment is the callback, so fixes arrive in onLocationReceived; the tracker must
        // exist before startLocationTracking uses it.
        locationTracker = new LocationHelper(getActivity(), this);

        startLocationTracking();
    }

    /**
     * Used when the job is not in the local database; the DistributionFragment takes over with the
     * same identifiers.
     */
    private void openDistribution(final String distributionId, final String distributionNo) {

        DistributionFragment mOrderScreen = DistributionFragment.newInstance(distributionId, distributionNo);
        FragmentTransaction orderFragmentTransaction = getFragmentManager().beginTransaction();
        orderFragmentTransaction.replace(R.id.fragment_place, mOrderScreen);
        orderFragmentTransaction.commit();
    }

    /**
     * Shows either the lock and stop pair or the next button, never both: passing true hides next,
     * false shows it.
     */
    void setActionButtonsVisible(boolean toVisible) {
        if (toVisible) {
            // show extra buttons
            lockButton.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.GONE);
        } else {
            // hide extra buttons
            lockButton.setVisibility(View.GONE);
            stopButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);

        }
    }

    private void closeHost() {
        host.onAction();
    }


    /**
     * Swaps in OrderDetailFragment2 for the current job, the same screen that status 41 opens.
     */
    final void openConfirm() {
        OrderDetailFragment2 confirmScreen2 = OrderDetailFragment2.newInstance(distributionId, distributionNo);
        FragmentTransaction delivery2Transaction = getFragmentManager().beginTransaction();
        delivery2Transaction.replace(R.id.fragment_place, confirmScreen2);
        delivery2Transaction.commit();
    }

    /**
     * Reads the job and its outlets, fills the views, saves the computed payment, wires the click
     * listeners, then navigates by status; the views must already be bound.
     */
    private void loadDistribution(String distributionId) {

        customPhoneListener = new CallStateListener8(this);
        TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        // The listener stays registered with the telephony service until the view is destroyed.
        telephonyManager.listen(customPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);

        // The job row comes from the customer table; outlet type "1" is the origin and "2" the
        // destination.
        distribution = database.getCustomer(distributionId);
        Rider originDetails = database.getOutlet(distributionId, "1");
        Rider destinationDetails = database.getOutlet(distributionId, "2");
        this.distributionId = distribution.getDistributionId();
        this.distributionNo = distribution.getDistributionNo();
        this.customerName = distribution.getName();
        this.customerPhone = distribution.getPhoneNo();
        this.orderDate = distribution.getTimedate();
        this.earning = distribution.getEarning();
        // The outlet rows are read through Rider getters whose names differ from the fields they
        // fill; this pairing decides which value each view shows.
        this.originName = originDetails.getPhoneNo();
        this.destinationName = destinationDetails.getPhoneNo();
        this.originAddress = originDetails.getRiderName();
        this.destinationAddress = destinationDetails.getRiderName();
        this.originNote = originDetails.getCardNoRider();
        this.destinationNote = destinationDetails.getCardNoRider();
        this.originLatitude = originDetails.getUseDongle();
        this.originLongitude = originDetails.getAvailable();
        this.destinationLatitude = destinationDetails.getUseDongle();
        this.destinationLongitude = destinationDetails.getAvailable();
        this.outletDistributionId = destinationDetails.getLimitAgent();
        this.originPhone = originDetails.getPhoto();
        this.destinationPhone = destinationDetails.getPhoto();

        // An empty payment method is treated as "00", which paymentMethodName shows as cash.
        paymentMethod = TextUtils.isEmpty(distribution.getPaymentMethod()) ? "00" : distribution.getPaymentMethod();
        this.distributionType = distribution.getOrderType();
        this.estimatedShop = distribution.getEstimatedShopping();
        this.shoppingAmount = distribution.getTotalRealCost();

        this.deliveryFee = distribution.getDeliveryFee();
        this.shoppingFee = distribution.getShoppingFee();
        this.promoText = distribution.getKeywordPromo();

        // The promo block is shown only when the database marks this job as a promo.
        boolean flag = database.isPromo(this.distributionId);
        if (flag) {
            //show promo
            promoLayout.setVisibility(View.VISIBLE);
        } else {
            promoLayout.setVisibility(View.GONE);
        }

        customerView.setText(this.customerName);
        distributionNoView.setText("No. Booking : " + this.distributionNo);
        orderDateView.setText("Tgl Order : " + this.orderDate);

        // - origin detail
        if (originName.equalsIgnoreCase("null ()") || TextUtils.isEmpty(originName)) {
            originCustomerView.setVisibility(View.GONE);
        } else {
            originCustomerView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(originNote)) {
            originNoteView.setVisibility(View.GONE);
        } else {
            originNoteView.setVisibility(View.VISIBLE);
        }
        originCustomerView.setText(originName);
        originAddressView.setText(originAddress);
        originNoteView.setText(originNote);

        // - drop detail
        if (destinationName.equalsIgnoreCase("null ()") || TextUtils.isEmpty(destinationName)) {
            destinationCustomerView.setVisibility(View.GONE);
        } else {
            destinationCustomerView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(destinationNote)) {
            destinationNoteView.setVisibility(View.GONE);
        } else {
            destinationNoteView.setVisibility(View.VISIBLE);
        }
        destinationCustomerView.setText(destinationName);
        destinationAddressView.setText(destinationAddress);
        destinationNoteView.setText(destinationNote);

        // Each amount must be an integer string; an empty value counts as 0. For example, shopping
        // 50000, fee 5000 and delivery 10000 give a payment of "65000".
        int sumAmount = Integer.parseInt(TextUtils.isEmpty(shoppingAmount) ? "0" : shoppingAmount);
        int sumFee = Integer.parseInt(TextUtils.isEmpty(shoppingFee) ? "0" : shoppingFee);
        int sumShop = sumAmount + sumFee;
        int sumDelivery = Integer.parseInt(TextUtils.isEmpty(deliveryFee) ? "0" : deliveryFee);
        String payment = String.valueOf(sumShop + sumDelivery);
        // The computed total is written back to the database before display, so each load
        // recalculates and overwrites the stored payment.
        database.updatePayment(this.distributionId, payment);

        earningView.setText(formatAmount(earning));
        paymentView.setText(formatAmount(payment));

        promoView.setText(promoText);
        estimatedShopView.setText(formatAmount(estimatedShop));
        shoppingFeeView.setText(formatAmount(shoppingFee));
        shoppingAmountView.setText(formatAmount(shoppingAmount));
        deliveryFeeView.setText(formatAmount(deliveryFee));
        totalShopView.setText(formatAmount(payment));
        paymentMethodView.setText(paymentMethodName(paymentMethod));

        if (!TextUtils.isEmpty(database.getStatus(this.distributionId))) {
            // Any stored status up to 21 is raised to 21 and saved, so a job at status 5 resumes
            // at 21; higher statuses are used as they are.
            if (Integer.parseInt(database.getStatus(this.distributionId)) <= 21) {
                currentStep = 21;
                database.updateStatus(this.distributionId, String.valueOf(currentStep));
            } else {
                currentStep = Integer.parseInt(database.getStatus(this.distributionId));
            }
        }
        // The call areas are disabled when the matching outlet has no phone number.
        if (TextUtils.isEmpty(originPhone)) {
            callOriginLayout.setEnabled(false);
        } else {
            callOriginLayout.setEnabled(true);
        }
        if (TextUtils.isEmpty(destinationPhone)) {
            callDestinationLayout.setEnabled(false);
        } else {
            callDestinationLayout.setEnabled(true);
        }
        nextButton.setOnClickListener(new SubmitClickListener3(this));
        stopButton.setOnClickListener(new RetryClickListener4(this));
        lockButton.setOnClickListener(new LockScreenClickListener3(this));
        callImageView.setOnClickListener(new PrimaryActionClickListener(this));
        callCircle.setOnClickListener(new SecondaryActionClickListener(this));
        mapOriginLayout.setOnClickListener(new FirstFieldsFilledClickListener(this));
        callOriginLayout.setOnClickListener(new ActionClickListener3(this));
        mapDestinationLayout.setOnClickListener(new SecondFieldsFilledClickListener(this));
        callDestinationLayout.setOnClickListener(new CallDestinationClickListener(this));

        // The old list is emptied, then the field is pointed at the list the database returns.
        coordinates.clear();
        coordinates = database.getOrderDetails(this.distributionId);
        // The list is built only when the job has detail rows.
        if (coordinates.size() > 0) {
            refreshOrderList();
        }

        // Runs last, after all fields and listeners are set, because some branches replace this
        // fragment or close the host.
        navigateToStep(currentStep);
    }

    /**
     * Starts the drawing activity in a cleared new task with the job identifiers and type, then
     * closes the host.
     */
    private void openDrawing() {
        Intent i = new Intent(getActivity(), DrawingActivity.class);
        i.putExtra(DISTRIBUTION_ID, this.distributionId);
        i.putExtra(DISTRIBUTION_NO, this.distributionNo);
        i.putExtra("distributionType", this.distributionType);
        // NEW_TASK with CLEAR_TASK clears the existing task, so the drawing screen starts as the
        // only activity in it.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NO_ANIMATION
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        closeHost();
    }

    /**
     * Builds a Google Maps turn-by-turn URI from the URL-encoded address and limits the intent to
     * the Google Maps app package.
     */
    final void openNavigation(String destinationAddress) {
        String navigation = "google.navigation:q=" + Uri.encode(destinationAddress);
        Uri gmmIntentUri = Uri.parse(navigation);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);
    }

    /**
     * Codes "00" to "04" map to cash, wallet, e-cash, credit card and debit card; any other code
     * shows cash. If getString throws, the result stays null.
     */
    private String paymentMethodName(String paymentID) {

        String paymentMethod = null;
        try {
            if (paymentID.equalsIgnoreCase("00"))
                paymentMethod = getString(R.string.cash);
            else if (paymentID.equalsIgnoreCase("01"))
                paymentMethod = getString(R.string.wallet);
            else if (paymentID.equalsIgnoreCase("02"))
                paymentMethod = getString(R.string.ecash);
            else if (paymentID.equalsIgnoreCase("03"))
                paymentMethod = getString(R.string.creditcard);
            else if (paymentID.equalsIgnoreCase("04"))
                paymentMethod = getString(R.string.debitcard);
            else
                paymentMethod = getString(R.string.cash);
        } catch (Exception e) {
        }
        return paymentMethod;
    }

    /**
     * Like openDrawing, it also passes outletDistributionId, which is read from the destination
     * outlet row.
     */
    private void openFinish() {
        Intent i = new Intent(getActivity(), FinishActivity.class);
        i.putExtra(DISTRIBUTION_ID, this.distributionId);
        i.putExtra(DISTRIBUTION_NO, this.distributionNo);
        i.putExtra("distributionType", this.distributionType);
        i.putExtra("outletDistributionId", this.outletDistributionId);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NO_ANIMATION
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        closeHost();
    }

    /**
     * Returns "ok" only when both the GPS and the network providers are on. Any other combination
     * shows the location message and returns an empty string, as does an exception.
     */
    final String checkLocationSettings() {
        String status = "";
        try {
            ContentResolver contentResolver = getActivity().getBaseContext()
                    .getContentResolver();
            boolean gpsStatus = Settings.Secure
                    .isLocationProviderEnabled(contentResolver,
                            LocationManager.GPS_PROVIDER);
            boolean networkStatus = Settings.Secure
                    .isLocationProviderEnabled(contentResolver,
                            LocationManager.NETWORK_PROVIDER);
            String locationSettingInfo = getString(R.string.locationmessage);
            if (gpsStatus) {
                if (networkStatus) {
                    status = "ok";
                } else {
                    showAlert(locationSettingInfo);
                }
            } else {
                if (networkStatus) {
                    showAlert(locationSettingInfo);
                } else {
                    showAlert(locationSettingInfo);
                }
            }
        } catch (Exception e) {
        }
        return status;
    }

    /**
     * Reuses an existing non-empty adapter. Otherwise it creates one and fixes the ListView height
     * to fit every row, so the list can sit inside the scroll view without scrolling by itself.
     */
    public void refreshOrderList() {

        try {
            if (orderAdapter != null && !orderAdapter.isEmpty()) {
                orderAdapter.notifyDataSetChanged();
            } else {
                orderAdapter = new ShoppingDetailAdapter5(this, getActivity());
                orderList.setAdapter(orderAdapter);
                ListAdapter listAdapter = orderList.getAdapter();
                if (listAdapter != null) {
                    int totalHeight = 0;
                    // Each row is built and measured unconstrained; the row count comes from
                    // coordinates, not from the adapter.
                    for (int i = 0; i < coordinates.size(); i++) {
                        View listItem = listAdapter.getView(i, null, orderList);
                        listItem.measure(0, 0);
                        totalHeight += listItem.getMeasuredHeight();
                    }
                    // n rows have n−1 dividers. For example, three rows of 120 px with a 2 px
                    // divider give 360 + 4 = 364 px.
                    int devHeight = orderList.getDividerHeight() * (coordinates.size() - 1);
                    totalHeight = totalHeight + devHeight;
                    ViewGroup.LayoutParams params = orderList.getLayoutParams();
                    params.height = totalHeight;
                    orderList.setLayoutParams(params);
                    orderList.requestLayout();
                }
            }
        } catch (NullPointerException e) {
        } catch (Exception e) {
        }
    }

    /**
     * The number is saved under "dialPhoneNo" before the call starts. ACTION_CALL places the call
     * directly and needs the CALL_PHONE permission.
     */
    public void dialPhone(String phoneNo) {

        PreferenceStore.save("dialPhoneNo", phoneNo, getActivity());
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
     * Sends the stage change with the current date-time and device token; the outcome goes to
     * ServerStageCallback together with the next and current status. If setting up the REST
     * adapter throws one of the listed key or certificate exceptions, no request is sent.
     */
    public void requestStatusUpdate(String currentStatus, String distributionID, String nextStatus, String promoId, String earning, String paymentType, String amount, String shopingFee) {
        try {
            StageUpdateService service = ((BlujekApplication) getActivity().getApplicationContext())
                    .createRestAdapter(getActivity(), "https://api.delivery.example")
                    .create(StageUpdateService.class);
            service.updateStage(
                    currentStatus,
                    ApiConfig.getCurrentDateTime(),
                    nextStatus,
                    DeviceInfo2.getTokenId(getActivity()),
                    promoId,
                    earning,
                    paymentType,
                    amount,
                    shopingFee,
                    new ServerStageCallback(this, nextStatus, currentStatus));
        } catch (KeyStoreException |
                CertificateException |
                NoSuchAlgorithmException |
                IOException |
                UnrecoverableKeyException |
                KeyManagementException e) {
        }
    }

    /**
     * True blocks touches on the whole window and swaps the button row for the loading row; false
     * undoes both. navigateToStep also clears the touch flag.
     */
    public void setLoading(boolean shouldBeVisible) {

        try {
            if (shouldBeVisible) {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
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

    @Override
    public void onLocationReceived(double[] coordinates) {
        gpsOn = false;
        latitude = coordinates[0];
        longitude = coordinates[1];
        Logger.log("check in coordinate : " + coordinates[0] + ", " + coordinates[1]);
    }

    /**
     * Returns the amount with no decimals and with commas replaced by dots, for example "65000" to
     * "65,000" to "65.000" when the locale groups with commas. Null, empty or non-numeric input
     * returns an empty string.
     */
    public String formatAmount(String value) {
        double price;
        String parsed = "";
        if ((value != null) || !TextUtils.isEmpty(value)) {
            try {
                price = Double.parseDouble(value);
                parsed = priceFormat.format(price);
                parsed = parsed.replace(",", ".");
            } catch (NumberFormatException e) {
            } catch (Exception e) {
            }
        }
        return parsed;
    }

    /**
     * GPS is preferred. Without GPS, a network fix is requested only when the device is online;
     * with neither, nothing is requested.
     */
    public void startLocationTracking() {
        locationReady = false;
        gpsOn = false;

        if (LocationSettingsChecker.isGpsEnabled(getActivity())) {
            locationReady = true;
            locationTracker.requestGpsLocation();
            gpsOn = true;
        } else if (NetworkUtils.isConnected(getActivity())) {
            locationReady = false;
            locationTracker.requestNetworkLocation();
            gpsOn = true;
        } else {
            // no services on
            Logger.log(getString(R.string.gpsoffandoffline));
            gpsOn = false;
        }
    }

    /**
     * The later setCancelable(true) overrides the earlier false, so the dialog can be dismissed;
     * the OK button is handled by LocationSettingsListener3.
     */
    public void showAlert(String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setCancelable(false);
        dialog.setMessage(message)
                .setCancelable(true)
                .setPositiveButton("OK",
                        new LocationSettingsListener3(this));
        dialog.create().show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails with ClassCastException if the activity does not implement
        // ActionListener2.
        host = (ActionListener2) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The database, list and price format are created before bindViews and loadDistribution,
        // which use all three.
        Logger.setEnabled(false);
        database = new OrderDatabase(getActivity());
        coordinates = new ArrayList<>();
        priceFormat = new DecimalFormat("#,###");

        final View v = inflater.inflate(R.layout.shopping_deliver, container, false);
        // Called for its alert side effect; the returned status is ignored.
        checkLocationSettings();
        String distributionId = getArguments().getString(DISTRIBUTION_ID);
        String distributionNo = getArguments().getString(DISTRIBUTION_NO);

        // When offline, only a warning is shown, the views stay unbound and the layout is returned
        // unfilled.
        if (NetworkUtils.isConnected(getActivity())) {
            bindViews(v);
            // A job missing from the local database is handed to DistributionFragment instead of
            // being shown here.
            boolean isExist = database.countCustomers(distributionId) > 0;
            if (isExist) {
                loadDistribution(distributionId);
            } else {
                // navigate to order fragment
                openDistribution(distributionId, distributionNo);
            }
        } else {
            DialogUtils.showWarningDialog(getString(R.string.checkconnection), getActivity());
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        if (customPhoneListener != null) {
            TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            // LISTEN_NONE stops the call-state callbacks, and clearing the field keeps a second
            // call from unregistering again.
            telephonyManager.listen(customPhoneListener, PhoneStateListener.LISTEN_NONE);
            customPhoneListener = null;
        }
        super.onDestroyView();
    }

}
