/*
 * Shows a courier's current order. It reads the customer record, the origin and destination outlet
 * records and the order rows for a distribution id from the local OrderDatabase, fills the detail
 * layout, then routes by the stored status number through navigateTo to another fragment, an
 * activity or a button state. Buttons and contact rows get small listener objects that hold this
 * fragment and call back into its package-visible fields and methods, such as dialPhone.
 * updateDistributionStatus sends a stage change whose result DistributionCallback applies back to
 * these fields and to the store. The order matters: onAttach takes the host callback, onCreateView
 * creates the store and number format that loadDistribution uses, and loadDistribution registers
 * the call-state listener that onDestroyView removes and starts the location lookup that fills
 * currentLatitude and currentLongitude.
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

public class OrderDetailFragment extends Fragment implements LocationCallback {

    /**
     * Package-visible fields here and below are read and written by the listener classes and
     * DistributionCallback. They are filled from the stored customer record in loadDistribution,
     * not from the arguments.
     */
    String distributionId;
    String distributionNo;
    String distributionType;
    private Button lockButton, nextButton;
    Button stopButton;
    private RelativeLayout mapOriginLayout, mapDestinationLayout;

    private RelativeLayout callOriginLayout, callDestinationLayout;
    /**
     * Local order store, created in onCreateView; DistributionCallback also writes stage changes
     * through it.
     */
    OrderDatabase store;
    Customer customer;
    private TextView customerNameText, distributionNoText, orderDateText, originCustomerText;
    private TextView originAddressText, originNoteText, destinationCustomerText, destinationAddressText;
    private TextView destinationNoteText, paymentText, earningText, deliveryFeeText;
    TextView progressText;
    private TextView additionalFeeText;
    private TextView promoTextView, paymentMethodText;
    ScrollView scrollView;
    /**
     * Order rows for the current distribution; loadDistribution swaps in the list the store
     * returns.
     */
    ArrayList<Coordinate> items;
    private ShoppingDetailAdapter2 orderAdapter;
    private ListView orderListView;
    /**
     * The host activity, cast in onAttach. It is told when this screen hands control back, for
     * example after opening another activity or on an unknown status.
     */
    private CompletionCallback callback = null;
    private LinearLayout promoLayout, loadingLayout, buttonLayout, additionalFeeLayout;

    private String customerName, orderDate, earning;
    String status;
    private String payment, promoText, paymentCode;

    /**
     * Packs the two ids under the keys that onCreateView reads back.
     */
    public static OrderDetailFragment newInstance(String distributionId, String distributionNo) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        Bundle params = new Bundle();
        params.putString("distributionId", distributionId);
        params.putString("distributionNo", distributionNo);
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement CompletionCallback, or this cast throws
        // ClassCastException when the fragment attaches.
        callback = (CompletionCallback) getActivity();
    }

    @Override
    public void onDestroyView() {
        // The listener exists only if loadDistribution ran, so the null check covers screens that
        // went straight to DeliveryFragment or stayed offline. LISTEN_NONE stops further
        // call-state callbacks into a fragment whose views are gone.
        if (phoneStateListener != null) {
            TelephonyManager mgr = (TelephonyManager)
                    getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.setEnabled(false);
        // Inflate the layout for this fragment
        store = new OrderDatabase(getActivity());
        // items and currencyFormat must exist before loadDistribution, which clears the list and
        // formats amounts.
        items = new ArrayList<>();
        // Grouping pattern with no fraction digits; formatCurrency later turns the commas into
        // dots.
        currencyFormat = new DecimalFormat("#,###");
        View view = inflater.inflate(R.layout.courier_deliver, container, false);
        // Only raises a prompt when a location provider is off; the returned string is not needed
        // here.
        checkLocationSettings();
        // These locals shadow the fields of the same names. The fields are set later from the
        // stored customer in loadDistribution.
        String distributionId = getArguments().getString("distributionId");
        String distributionNo = getArguments().getString("distributionNo");

        // When offline, no views are bound and only a warning is shown, so the inflated layout
        // stays unfilled.
        if (NetworkUtils.isConnected(getActivity())) {
            bindViews(view);
            // With no stored customer for this id there is nothing to show here, so the screen
            // goes straight to DeliveryFragment.
            if (store.countCustomers(distributionId) > 0) {
                loadDistribution(distributionId);
            } else {
                showDeliveryFragment(distributionId, distributionNo);
            }
        } else {
            DialogUtils.showWarningDialog(getString(R.string.checkconnection), getActivity());
        }
        return view;
    }

    /**
     * Maps a stored status number to the next screen or button state. It reads the distributionId
     * and distributionNo fields, so it must run after loadDistribution has set them. Statuses 21,
     * 22, 23 and 30 all open DeliveryFragment, and 81 and 82 both open the drawing screen.
     */
    void navigateTo(int status) {
        switch (status) {
            case 22:
                final DeliveryFragment courierWaiting = DeliveryFragment.newInstance(distributionId, distributionNo);
                // Statuses 21, 22, 23 and 30 perform the same replacement as showDeliveryFragment.
                FragmentTransaction ftWaiting = getFragmentManager().beginTransaction();
                ftWaiting.replace(R.id.fragment_place, courierWaiting);
                ftWaiting.commit();
                break;
            case 21:
                final DeliveryFragment orderBelanjaFragment = DeliveryFragment.newInstance(distributionId, distributionNo);
                FragmentTransaction belanjaFragmentTransaction = getFragmentManager().beginTransaction();
                belanjaFragmentTransaction.replace(R.id.fragment_place, orderBelanjaFragment);
                belanjaFragmentTransaction.commit();
                break;
            case 23:
                final DeliveryFragment courierPickup = DeliveryFragment.newInstance(distributionId, distributionNo);
                FragmentTransaction ftPickup = getFragmentManager().beginTransaction();
                ftPickup.replace(R.id.fragment_place, courierPickup);
                ftPickup.commit();
                break;
            case 30:
                final DeliveryFragment courierPickupDetail = DeliveryFragment.newInstance(distributionId, distributionNo);
                FragmentTransaction ftPickupDetail = getFragmentManager().beginTransaction();
                ftPickupDetail.replace(R.id.fragment_place, courierPickupDetail);
                ftPickupDetail.commit();
                break;
            // Like the other replacements, this swaps fragment_place without adding to the back
            // stack, so Back does not return here.
            case 31:
                final CourierPickupDetailFragment courierPickupDetailFragment = CourierPickupDetailFragment.newInstance(distributionId, distributionNo);
                FragmentTransaction courierPickupDetailFragmentTransaction = getFragmentManager().beginTransaction();
                courierPickupDetailFragmentTransaction.replace(R.id.fragment_place, courierPickupDetailFragment);
                courierPickupDetailFragmentTransaction.commit();
                break;
            // Statuses 32 and 40 keep this screen and only swap the button row. 32 shows the
            // single next button with the deliver label, and 40 shows lock and stop with the stop
            // label.
            case 32:
                setButtonsVisible(false);
                nextButton.setText(getString(R.string.btndeliver));
                break;
            case 40:
                setButtonsVisible(true);
                stopButton.setText(getString(R.string.stopdeliver));
                break;
            case 41:
                final DeliverDetailFragment deliverDetailFragment = DeliverDetailFragment.newInstance(distributionId, distributionNo);
                FragmentTransaction deliverDetailFragmentTransaction = getFragmentManager().beginTransaction();
                deliverDetailFragmentTransaction.replace(R.id.fragment_place, deliverDetailFragment);
                deliverDetailFragmentTransaction.commit();
                break;
            // The touch block from showLoading sits on the activity window, so it is cleared
            // before leaving; the status is then stored as 92.
            case 92:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                openFinishActivity();
                store.updateStatus(distributionId, "92");
                break;
            case 81:
                openDrawingActivity();
                break;
            case 82:
                openDrawingActivity();
                break;
            // Any other value, including 0 when the store had no status, forgets the saved
            // distribution and hands control back to the host.
            default:
                PreferenceStore.save("distributionID", "", getActivity());
                PreferenceStore.save("distributionNo", "", getActivity());
                PreferenceStore.save("distributionType", "", getActivity());
                notifyCallback();
                break;
        }
    }

    /**
     * Looks up the widgets that loadDistribution later fills and wires; it has to run before
     * loadDistribution.
     */
    private void bindViews(View view) {
        customerNameText = view.findViewById(R.id.tvcustomer);
        distributionNoText = view.findViewById(R.id.tvdistribution_no);
        orderDateText = view.findViewById(R.id.tvdateorder);
        originCustomerText = view.findViewById(R.id.tvcustorigin);
        originAddressText = view.findViewById(R.id.tvaddressorigin);
        originNoteText = view.findViewById(R.id.tvnoteorigin);
        destinationCustomerText = view.findViewById(R.id.tvcustdestination);
        destinationAddressText = view.findViewById(R.id.tvaddressdestination);
        destinationNoteText = view.findViewById(R.id.tvnotedestination);
        paymentMethodText = view.findViewById(R.id.tvpaymentmethod);

        earningText = view.findViewById(R.id.tvearning);
        paymentText = view.findViewById(R.id.tvpayment);
        deliveryFeeText = view.findViewById(R.id.tvdeliveryfee);
        promoTextView = view.findViewById(R.id.tvpromo);
        progressText = view.findViewById(R.id.tvprogress);
        additionalFeeText = view.findViewById(R.id.tvAdditionalFee);

        additionalFeeLayout = view.findViewById(R.id.llAdditionalFee);

        scrollView = view.findViewById(R.id.scrview);
        // Queued on the scroll view so the jump to the top runs on a later UI-thread pass, not
        // during inflation.
        scrollView.post(new ScrollToTopTask(this));

        nextButton = view.findViewById(R.id.btn_next);
        lockButton = view.findViewById(R.id.btn_lock);
        stopButton = view.findViewById(R.id.btn_stop);

        callOriginImage = view.findViewById(R.id.imgcall);
        callCircle = (CircleImageView) view.findViewById(R.id.clccall);
        mapOriginLayout = view.findViewById(R.id.relmaporigin);
        callOriginLayout = view.findViewById(R.id.relcallorigin);

        mapDestinationLayout = view.findViewById(R.id.relmapdestination);
        callDestinationLayout = view.findViewById(R.id.relcalldestination);
        promoLayout = view.findViewById(R.id.linpromo);
        loadingLayout = view.findViewById(R.id.linloading);
        buttonLayout = view.findViewById(R.id.linbutton);

        orderListView = view.findViewById(R.id.listorder);

        // Makes the inflated root fill its parent in both directions.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        view.setLayoutParams(params);
    }

    /**
     * Replaces this fragment in the fragment_place container; onCreateView uses it when the store
     * holds no customer for the id.
     */
    private void showDeliveryFragment(String distributionId, String distributionNo) {
        final DeliveryFragment fragment = DeliveryFragment.newInstance(distributionId, distributionNo);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_place, fragment);
        ft.commit();
    }

    /**
     * true gives the in-delivery controls (lock and stop) and false gives the single next button;
     * the two sets are never visible together.
     */
    void setButtonsVisible(boolean statusEnabled) {
        if (statusEnabled) {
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
     * Depends on onAttach having set callback.
     */
    private void notifyCallback() {
        callback.onAction();
    }

    /**
     * Same transition as navigateTo(41); DistributionCallback calls it after saving status 41.
     */
    final void showStatusFragment() {
        final DeliverDetailFragment deliverDetailFragment = DeliverDetailFragment.newInstance(distributionId, distributionNo);
        FragmentTransaction deliverDetailFragmentTransaction = getFragmentManager().beginTransaction();
        deliverDetailFragmentTransaction.replace(R.id.fragment_place, deliverDetailFragment);
        deliverDetailFragmentTransaction.commit();
    }

    /**
     * Reads the stored customer, with outlet "1" as origin and outlet "2" as destination, and
     * copies their values into fields. It then fills the views, picks the status, wires the click
     * listeners, routes through navigateTo and starts the location lookup. navigateTo and the
     * listeners read fields set earlier in this method, so the order of these steps matters.
     */
    private void loadDistribution(String distributionId) {
        // Initialize phone state listener
        phoneStateListener = new CallStateListener2(this);
        // Registered here and removed in onDestroyView; CallStateListener2 receives this fragment.
        TelephonyManager mgr = (TelephonyManager)
                getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        // Register phone state listener to system service
        mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        customer = store.getCustomer(distributionId);
        Rider origin = store.getOutlet(distributionId, "1");
        Rider destination = store.getOutlet(distributionId, "2");

        // Ids are taken from the stored record, so intents and API calls use the stored values.
        this.distributionId = customer.getDistributionId();
        distributionNo = customer.getDistributionNo();
        customerName = customer.getName();
        status = customer.getPhoneNo();
        orderDate = customer.getTimedate();
        earning = customer.getEarning();
        payment = customer.getPayment();
        originCustomerName = origin.getPhoneNo();
        destinationCustomerName = destination.getPhoneNo();

        originAddress = origin.getRiderName();
        destinationAddress = destination.getRiderName();
        originNote = origin.getCardNoRider();
        destinationNote = destination.getCardNoRider();
        originLatitude = origin.getUseDongle();
        originLongitude = origin.getAvailable();
        destinationLatitude = destination.getUseDongle();
        destinationLongitude = destination.getAvailable();
        outletDistributionId = destination.getLimitAgent();
        originPhone = origin.getPhoto();
        destinationPhone = destination.getPhoto();
        // An empty method code falls back to "00", which paymentMethodName shows as cash.
        paymentCode = TextUtils.isEmpty(customer.getPaymentMethod()) ? "00" : customer.getPaymentMethod();
        distributionType = customer.getOrderType();
        additionalFee = customer.getShoppingFee();
        deliveryFee = customer.getDeliveryFee();
        promoText = customer.getKeywordPromo();

        // The promo row appears only when the store marks this distribution as a promo; the
        // keyword text is set either way.
        boolean isPromo = store.isPromo(this.distributionId);
        if (isPromo) {
            promoLayout.setVisibility(View.VISIBLE);
        } else {
            promoLayout.setVisibility(View.GONE);
        }

        customerNameText.setText(customerName);
        distributionNoText.setText("No. Booking : " + distributionNo);
        orderDateText.setText("Tgl Order : " + orderDate);

        // Optional lines: an empty name or note hides its TextView instead of leaving a blank row.
        if (TextUtils.isEmpty(originCustomerName)) {
            originCustomerText.setVisibility(View.GONE);
        } else {
            originCustomerText.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(originNote)) {
            originNoteText.setVisibility(View.GONE);
        } else {
            originNoteText.setVisibility(View.VISIBLE);
        }
        originCustomerText.setText(originCustomerName);
        originAddressText.setText(originAddress);
        originNoteText.setText(originNote);

        if (TextUtils.isEmpty(destinationCustomerName)) {
            destinationCustomerText.setVisibility(View.GONE);
        } else {
            destinationCustomerText.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(destinationNote)) {
            destinationNoteText.setVisibility(View.GONE);
        } else {
            destinationNoteText.setVisibility(View.VISIBLE);
        }
        destinationCustomerText.setText(destinationCustomerName);
        destinationAddressText.setText(destinationAddress);
        destinationNoteText.setText(destinationNote);

        // Amounts are kept as numeric strings. formatCurrency turns them into grouped text, or
        // into "" when they do not parse.
        earningText.setText(formatCurrency(earning));
        paymentText.setText(formatCurrency(payment));
        // The extra-fee row is shown only for a non-empty fee.
        if (additionalFee != null && !additionalFee.isEmpty()) {
            additionalFeeLayout.setVisibility(View.VISIBLE);
        } else {
            additionalFeeLayout.setVisibility(View.GONE);
        }
        additionalFeeText.setText(formatCurrency(additionalFee));
        promoTextView.setText(promoText);
        deliveryFeeText.setText(formatCurrency(deliveryFee));
        paymentMethodText.setText(paymentMethodName(paymentCode));

        // Stored statuses up to 21 are raised to 21 and written back; for example, a stored "10"
        // becomes 21 and opens DeliveryFragment. Higher values are used as they are. With no
        // stored status, distributionStatus keeps its previous value, 0 on a new fragment, which
        // navigateTo treats as unknown.
        if (!TextUtils.isEmpty(store.getStatus(this.distributionId))) {
            if (Integer.parseInt(store.getStatus(this.distributionId)) <= 21) {
                distributionStatus = 21;
                store.updateStatus(this.distributionId, String.valueOf(distributionStatus));
            } else {
                distributionStatus = Integer.parseInt(store.getStatus(this.distributionId));
            }
        }

        // Call rows are disabled when there is no number to dial.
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

        // Each listener holds this fragment and reads its fields at click time, so later field
        // updates are seen without rewiring.
        nextButton.setOnClickListener(new FirstStageClickListener(this));
        stopButton.setOnClickListener(new SecondStageClickListener(this));
        lockButton.setOnClickListener(new LockScreenClickListener(this));
        callOriginImage.setOnClickListener(new ReturnClickListener(this));
        callCircle.setOnClickListener(new RetryClickListener(this));
        mapOriginLayout.setOnClickListener(new FieldsCompleteClickListener(this));
        callOriginLayout.setOnClickListener(new ActionClickListener(this));
        mapDestinationLayout.setOnClickListener(new AltFieldsCompleteClickListener(this));
        callDestinationLayout.setOnClickListener(new DialDestinationListener(this));


        // The old list is cleared and then replaced by the store's list. The adapter is built only
        // when there is at least one row.
        items.clear();
        items = store.getOrderDetails(this.distributionId);
        if (items.size() > 0) {
            refreshOrderList();
        }

        // Routing comes after the views are filled because statuses 32 and 40 keep this screen and
        // only change its buttons.
        navigateTo(distributionStatus);

        // The tracker must exist before checkConnectivity asks it for a fix; results arrive in
        // onLocationReceived.
        locationTracker = new LocationHelper(getActivity(), this);
        checkConnectivity();
    }

    /**
     * Starts DrawingActivity in a fresh task, since CLEAR_TASK with NEW_TASK removes the current
     * task's activities, and then tells the host through CompletionCallback.
     */
    private void openDrawingActivity() {
        Intent droping = new Intent(getActivity(), DrawingActivity.class);

        droping.putExtra("distributionId", distributionId);
        droping.putExtra("distributionNo", distributionNo);
        droping.putExtra("distributionType", distributionType);
        droping.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                Intent.FLAG_ACTIVITY_NO_ANIMATION |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(droping);
        notifyCallback();
    }

    /**
     * Opens turn-by-turn navigation to an address. The text is URI-encoded into a
     * google.navigation query, and the intent is bound to the Google Maps package, so no other app
     * is offered.
     */
    final void openMaps(String address) {
        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + Uri.encode(address));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);
    }

    /**
     * Maps the two-digit method code case-insensitively: "00" cash, "01" wallet, "02" e-cash, "03"
     * credit card, "04" debit card, and any other code also reads as cash. A null code throws
     * inside the try, and the method then returns null.
     */
    private String paymentMethodName(String code) {
        String result = null;
        try {
            result
                    = code.equalsIgnoreCase("00")
                    ? getString(R.string.cash)
                    : code.equalsIgnoreCase("01")
                    ? getString(R.string.wallet)
                    : code.equalsIgnoreCase("02")
                    ? getString(R.string.ecash)
                    : code.equalsIgnoreCase("03")
                    ? getString(R.string.creditcard)
                    : code.equalsIgnoreCase("04")
                    ? getString(R.string.debitcard)
                    : getString(R.string.cash);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Like openDrawingActivity, but opens FinishActivity and also passes outletDistributionId,
     * which comes from the destination outlet record.
     */
    private void openFinishActivity() {
        Intent refund = new Intent(getActivity(), FinishActivity.class);
        refund.putExtra("distributionId", distributionId);
        refund.putExtra("distributionNo", distributionNo);
        refund.putExtra("distributionType", distributionType);
        refund.putExtra("outletDistributionId", outletDistributionId);
        refund.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                Intent.FLAG_ACTIVITY_NO_ANIMATION |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(refund);
        notifyCallback();
    }

    /**
     * Returns "ok" only when both the GPS and network providers are enabled. If either is off, the
     * location prompt is shown and "" is returned; "" is also returned when reading the settings
     * throws.
     */
    final String checkLocationSettings() {
        String result = "";
        try {
            ContentResolver resolver = getActivity().getBaseContext().getContentResolver();
            boolean gpsStatus = Settings.Secure.isLocationProviderEnabled(resolver, LocationManager.GPS_PROVIDER);
            boolean networkStatus = Settings.Secure.isLocationProviderEnabled(resolver, LocationManager.NETWORK_PROVIDER);
            String message = getString(R.string.locationmessage);

            if (!gpsStatus) {
                if (!networkStatus) {
                    showMessage(message);
                } else {
                    showMessage(message);
                }
            } else {
                if (!networkStatus) {
                    showMessage(message);
                } else {
                    result = "ok";
                }
            }
        } catch (Exception ex) {

        }
        return result;
    }

    /**
     * Creates the adapter only when there is none or it is empty; otherwise it just notifies the
     * existing one.
     */
    public void refreshOrderList() {
        try {
            // Sizes the list to show every row at once: the sum of the measured row heights plus
            // the dividers between them. For example, three 100px rows with 2px dividers give 300
            // + 2 × 2 = 304px.
            int totalHeight = 0;
            if (orderAdapter == null || orderAdapter.isEmpty()) {
                orderAdapter = new ShoppingDetailAdapter2(this, getActivity());
                orderListView.setAdapter(orderAdapter);
                ListAdapter listAdapter = orderListView.getAdapter();
                if (listAdapter != null) {
                    for (int i = 0; i < items.size(); i++) {
                        View listItem = listAdapter.getView(i, null, orderListView);
                        // measure(0, 0) passes UNSPECIFIED for both sides, so each row reports its
                        // natural height.
                        listItem.measure(0, 0);
                        totalHeight += listItem.getMeasuredHeight();
                    }
                    // There is one divider fewer than there are rows.
                    totalHeight += orderListView.getDividerHeight() * (items.size() - 1);
                    ViewGroup.LayoutParams params = orderListView.getLayoutParams();
                    params.height = totalHeight;
                    orderListView.setLayoutParams(params);
                    orderListView.requestLayout();
                }
            } else {
                // An existing non-empty adapter only needs a refresh; the list height set earlier
                // is not recomputed.
                orderAdapter.notifyDataSetChanged();
            }
        } catch (NullPointerException error) {

        } catch (Exception ex) {

        }
    }

    /**
     * Saves the number under "dialPhoneNo" before dialing. ACTION_CALL places the call directly,
     * which the platform allows only when the app holds the CALL_PHONE permission.
     */
    public void dialPhone(String phone) {
        PreferenceStore.save("dialPhoneNo", phone, getActivity());
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + phone));
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        callIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        callIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(callIntent);
    }

    /**
     * Sends one stage update asynchronously with the current date-time and the device token. The
     * reply goes to a DistributionCallback that knows the action and the id. If building the REST
     * adapter throws one of the listed exceptions, no request is made and no callback runs.
     */
    public void updateDistributionStatus(String distributionId, String courierId, String action, String latitude, String longitude, String note, String needHelp, String paymentMethod) {
        try {
            BlujekApplication signature = (BlujekApplication) getActivity().getApplicationContext();
            StageUpdateApi api = signature.createRestAdapter(getActivity(), "https://api.example")
                    .create(StageUpdateApi.class);
            api.updateStage(distributionId, ApiConfig.getCurrentDateTime(), action, DeviceInfo2.getTokenId(getActivity()),
                    latitude,
                    longitude,
                    note,
                    needHelp,
                    paymentMethod,

                    new DistributionCallback(this, action, distributionId));
        } catch (KeyStoreException e) {
        } catch (CertificateException e) {
        } catch (NoSuchAlgorithmException e) {
        } catch (IOException e) {
        } catch (UnrecoverableKeyException e) {
        } catch (KeyManagementException e) {
        }
    }

    /**
     * true blocks touch input on the whole activity window and swaps the button row for the
     * loading row; false undoes both. The flag lives on the window, not on this fragment's views.
     */
    public void showLoading(boolean statusEnabled) {
        try {
            if (statusEnabled) {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadingLayout.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.GONE);
            } else {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadingLayout.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
        }
    }

    private ImageView callOriginImage;
    private CircleImageView callCircle;
    /**
     * Current stage number. loadDistribution sets it from the store, and DistributionCallback
     * changes it to 40 or 41.
     */
    int distributionStatus;
    private String additionalFee, deliveryFee;
    private String originNote, destinationNote;
    String originLatitude, originLongitude, originPhone;
    /**
     * Destination contact and coordinates, copied from the destination outlet record;
     * DialDestinationListener reads destinationPhone at click time.
     */
    String destinationLatitude, destinationLongitude, destinationPhone;
    String outletDistributionId;
    private LocationHelper locationTracker;
    private Boolean locationReady, gpsEnabled;
    /**
     * Last fix from onLocationReceived; both stay 0.0 until one arrives.
     */
    double currentLatitude, currentLongitude;
    private String originCustomerName, destinationCustomerName;
    String originAddress, destinationAddress;
    private NumberFormat currencyFormat;
    /**
     * Non-null only between loadDistribution and onDestroyView.
     */
    private CallStateListener2 phoneStateListener;

    /**
     * value[0] is taken as latitude and value[1] as longitude, in the same order the log line
     * prints them.
     */
    @Override
    public void onLocationReceived(double[] value) {
        locationReady = false;
        currentLatitude = value[0];
        currentLongitude = value[1];
        Logger.log("check in coordinate : " + value[0] + ", " + value[1]);
    }

    /**
     * Parses the raw amount and formats it with no decimals and dots between thousands. In a
     * locale whose grouping separator is a comma, "15000" becomes "15,000" and then "15.000".
     * Null, empty or non-numeric input gives "".
     */
    public String formatCurrency(String raw) {
        String result = "";
        if (raw == null && TextUtils.isEmpty(raw)) {
            return result;
        }
        try {
            double r = Double.parseDouble(raw);
            result = currencyFormat.format(r).replace(",", ".");
        } catch (NumberFormatException nfe) {
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * Prefers GPS. When GPS is off but the network is up, it asks for a network fix instead; with
     * neither, nothing is requested. gpsEnabled and locationReady record which path was taken.
     */
    public void checkConnectivity() {
        gpsEnabled = false;
        locationReady = false;
        if (LocationSettingsChecker.isGpsEnabled(this.getActivity())) {
            gpsEnabled = true;
            locationTracker.requestGpsLocation();
            locationReady = true;
        } else if (NetworkUtils.isConnected(this.getActivity())) {
            gpsEnabled = false;
            locationTracker.requestNetworkLocation();
            locationReady = true;
        } else {
            Logger.log(getString(R.string.gpsoffandoffline));
            locationReady = false;
        }
    }

    /**
     * The OK button is handled by LocationSettingsListener, which receives this fragment.
     * setCancelable(true) is applied last, so the dialog can also be dismissed without pressing
     * OK.
     */
    public void showMessage(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage(message).setCancelable(true).setPositiveButton("OK",
                new LocationSettingsListener(this));
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
