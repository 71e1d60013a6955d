/*
 * Shows one locally stored distribution. onCreateView creates the database, number format and item
 * list and binds the views. When a customer row exists, loadDistribution fills the screen from
 * that row and its two outlet rows, then routes by the stored numeric status through
 * navigateToStep to another fragment, the drawing or finish activity, or the host's onAction. The
 * next button may open a cost dialog, the call controls dial the customer, and sendStageUpdate
 * posts a stage change whose callback can write the database and show the arrival fragment.
 * Package-private fields such as database, distributionId, distributionNo, outletId,
 * distributionType and customerPhone are the state that the listener and callback classes read.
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

import retrofit.RestAdapter;

/**
 * Implements LocationCallback so LocationHelper can deliver fixes to onLocationReceived.
 */
public class PickupDetailFragment extends Fragment implements LocationCallback {
    private TextView bookingNoView;
    private TextView customerView;
    private TextView orderDateView;
    private TextView earningView;
    private TextView paymentView;
    private TextView paymentMethodView;
    private TextView promoView;

    private TextView originCustomerView;
    private TextView originAddressView;
    private TextView originNoteView;


    private TextView destCustomerView;
    private TextView destAddressView;
    private TextView destNoteView;
    private TextView estimatedShopView;
    /**
     * Built in onCreateView with the pattern " #,###", so every formatted amount starts with a
     * space and has no decimals; formatNumber and formatCurrency both use it.
     */
    private NumberFormat numberFormat;

    /**
     * Status code set in loadDistribution; any stored value up to 21 is raised to 21 and written
     * back to the database.
     */
    private int stage;
    private ScrollView scrollView;

    private Button nextButton;

    /**
     * Code from the customer row, or "00" when that is empty; getPaymentMethodName turns it into a
     * label.
     */
    private String paymentMethodCode;
    TextView progressView;
    private LinearLayout loadingLayout;

    /**
     * Created in onCreateView and also read by ConfirmStartListener and UpdateStageCallback, so it
     * must exist before either runs.
     */
    OrderDatabase database;

    private LinearLayout promoLayout;
    /**
     * Set by startLocationTracking to whether a location request was made.
     */
    private Boolean hasCoordinates;
    Customer distribution;
    String distributionId;
    String distributionNo;
    /**
     * Starts as an empty list in onCreateView; loadDistribution replaces it with the database's
     * order details, and refreshOrderList sizes the list view from it.
     */
    ArrayList<Coordinate> orderItems;
    /**
     * Read by both call listeners when they dial.
     */
    String customerPhone;
    String distributionType;
    private ListView orderListView;
    private ImageView callIcon;
    private CircleImageView callCircle;

    private ShoppingDetailAdapter6 orderAdapter;
    /**
     * Taken from the origin outlet row's getLimitAgent and passed to ShoppingCostDialog.
     */
    String outletId;
    /**
     * Taken from the destination outlet row's getLimitAgent and sent to FinishActivity.
     */
    private String outletDistributionId;
    /**
     * Updated by onLocationReceived; both stay 0.0 until the first fix arrives.
     */
    double latitude;
    double longitude;

    private String orderDate;
    private String customerName;
    private String earning;
    private String paymentAmount;
    private String estimatedShop;
    private String originCustomer;
    private String originAddress;
    private String originNote;
    private String destinationCustomer;
    private String destinationAddress;
    private String destinationNote;
    private String promoText;

    /**
     * True when the last startLocationTracking asked for a GPS fix, false for a network fix or no
     * request.
     */
    private Boolean usingGps;
    private LocationHelper locationTracker;
    /**
     * The hosting activity, cast in onAttach; closeHost calls its onAction.
     */
    private ShoppingCallback host = null;
    /**
     * Registered in loadDistribution and unregistered in onDestroyView.
     */
    private CallStateListener9 phoneStateListener;

    /**
     * Stores both values under the keys onCreateView reads back; dId is stored as distributionNo.
     */
    public static PickupDetailFragment newInstance(String distributionId, String dId) {
        PickupDetailFragment orderDetailFragment = new PickupDetailFragment();
        Bundle args = new Bundle();
        args.putString("distributionId", distributionId);
        args.putString("distributionNo", dId);
        orderDetailFragment.setArguments(args);
        return orderDetailFragment;
    }

    /**
     * Maps a numeric stage to the next screen: 21 and 22 go to DistributionFragment, 23 and 30 to
     * DistributionDetailFragment2, 31 stays here, 32 and 40 go to DistributionDetailFragment, 41 to
     * OrderDetailFragment, 82 to drawing and 92 to finish. Every handled case first clears
     * FLAG_NOT_TOUCHABLE, which setLoading(true) sets, so touches work again on the next screen.
     * If the stored status was empty, stage keeps its field default of 0 and falls to default.
     */
    void navigateToStep(int stage) {
        // Replacing R.id.fragment_place removes this fragment, so each case that commits a
        // transaction ends this screen, and the cases that open an activity also call closeHost.
        // Only 31 leaves the fragment in place.
        switch (stage) {
            case 21:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                showPickupStart(distributionId, distributionNo);
                break;

            case 22:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                showPickupStart(distributionId, distributionNo);
                break;

            case 23:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                DistributionDetailFragment2 fragment1= DistributionDetailFragment2.newInstance(distributionId, distributionNo);
                final FragmentTransaction fr1 = getFragmentManager().beginTransaction();
                fr1.replace(R.id.fragment_place,fragment1);
                fr1.commit();
                break;


            case 30:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                DistributionDetailFragment2 fragment2= DistributionDetailFragment2.newInstance(distributionId, distributionNo);
                final FragmentTransaction fr2 = getFragmentManager().beginTransaction();
                fr2.replace(R.id.fragment_place,fragment2);
                fr2.commit();
                break;


            case 31:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                break;

            case 32:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                DistributionDetailFragment delfragment= DistributionDetailFragment.newInstance(distributionId, distributionNo);
                final FragmentTransaction delfr = getFragmentManager().beginTransaction();
                delfr.replace(R.id.fragment_place,delfragment);
                delfr.commit();
                break;

            case 40:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                DistributionDetailFragment delfragment1= DistributionDetailFragment.newInstance(distributionId, distributionNo);
                final FragmentTransaction delfr1 = getFragmentManager().beginTransaction();
                delfr1.replace(R.id.fragment_place,delfragment1);
                delfr1.commit();
                break;

            case 41:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                OrderDetailFragment2 delfragment2= OrderDetailFragment2.newInstance(distributionId, distributionNo);
                final FragmentTransaction delfr2 = getFragmentManager().beginTransaction();
                delfr2.replace(R.id.fragment_place,delfragment2);
                delfr2.commit();
                break;

            case 82:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                openDrawingScreen();
                break;

            case 92:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                openFinishScreen();
                // Written after openFinishScreen has already started FinishActivity and called
                // closeHost.
                database.updateStatus(distributionId, "92");
                break;

            default:
                // Blanks the stored preference values for the current job before control goes back
                // to the host.
                PreferenceStore.putString("distributionID","", getActivity());
                PreferenceStore.putString("distributionNo","", getActivity());
                PreferenceStore.putString("distributionType", "", getActivity());
                closeHost();
        }
    }

    /**
     * Must run before loadDistribution, setLoading or refreshOrderList use these fields.
     * onCreateView calls it only when the network is available, so offline these fields stay null.
     */
    private void bindViews(View view){
        customerView = (TextView)view.findViewById(R.id.tvcustomer);
        bookingNoView = (TextView)view.findViewById(R.id.tvdistribution_no);
        orderDateView = (TextView)view.findViewById(R.id.tvdateorder);


        originCustomerView = (TextView)view.findViewById(R.id.tvcustorigin);
        originAddressView = (TextView)view.findViewById(R.id.tvaddressorigin);
        originNoteView = (TextView)view.findViewById(R.id.tvnoteorigin);


        destCustomerView = (TextView)view.findViewById(R.id.tvcustdestination);
        destAddressView = (TextView)view.findViewById(R.id.tvaddressdestination);
        destNoteView = (TextView)view.findViewById(R.id.tvnotedestination);

        paymentMethodView = (TextView)view.findViewById(R.id.tvpaymentmethod);

        earningView = (TextView)view.findViewById(R.id.tvearning);
        paymentView =(TextView)view.findViewById(R.id.tvpayment);
        estimatedShopView = (TextView)view.findViewById(R.id.tvestimatedshop);
        promoView = (TextView)view.findViewById(R.id.tvpromo);
        progressView = (TextView)view.findViewById(R.id.tvprogress);
        scrollView = (ScrollView)view.findViewById(R.id.scrview);
        nextButton = (Button)view.findViewById(R.id.btn_next);
        callIcon = (ImageView)view.findViewById(R.id.imgcall);
        callCircle = (CircleImageView)view.findViewById(R.id.clccall);
        promoLayout = (LinearLayout)view.findViewById(R.id.linpromo);
        loadingLayout = (LinearLayout)view.findViewById(R.id.linloading);
        orderListView = (ListView)view.findViewById(R.id.listorder);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces the content of R.id.fragment_place with DistributionFragment. It is also used from
     * onCreateView when no customer row is stored locally.
     */
    private void showPickupStart(String id, String dNo) {
        DistributionFragment fragment1= DistributionFragment.newInstance(id, dNo);
        final FragmentTransaction fr1 = getFragmentManager().beginTransaction();
        fr1.replace(R.id.fragment_place,fragment1);
        fr1.commit();
    }

    /**
     * Called by UpdateStageCallback after the server accepts status 32. It shows the same fragment
     * as navigateToStep cases 32 and 40.
     */
    final void showArrivalFragment() {
        DistributionDetailFragment fragment1 = DistributionDetailFragment.newInstance(distributionId, distributionNo);
        final FragmentTransaction fr1 = getFragmentManager().beginTransaction();
        fr1.replace(R.id.fragment_place, fragment1);
        fr1.commit();
    }

    /**
     * NEW_TASK together with CLEAR_TASK makes DrawingActivity the root of a fresh task and removes
     * the current activities; closeHost then notifies the host.
     */
    private void openDrawingScreen() {
        Intent intent = new Intent(getActivity(), DrawingActivity.class);
        intent.putExtra("distributionId", distributionId);
        intent.putExtra("distributionNo", distributionNo);
        intent.putExtra("distributionType", distributionType);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        closeHost();
    }

    /**
     * Launches the same way as openDrawingScreen and also adds outletDistributionId as an extra.
     */
    private void openFinishScreen() {
        Intent intent = new Intent(getActivity(), FinishActivity.class);
        intent.putExtra("distributionId", distributionId);
        intent.putExtra("distributionNo", distributionNo);
        intent.putExtra("distributionType", distributionType);
        intent.putExtra("outletDistributionId", outletDistributionId);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        closeHost();
    }

    /**
     * host is null until onAttach runs, so this needs the fragment to be attached.
     */
    private void closeHost(){
        host.onAction();
    }

    /**
     * Builds a new adapter only when none exists or the current one is empty; otherwise it just
     * notifies the adapter. Any exception is caught and ignored, including a null list view when
     * the views were never bound.
     */
    public void refreshOrderList() {
        try {
            if (orderAdapter == null || orderAdapter.isEmpty()) {
                orderAdapter = new ShoppingDetailAdapter6(this, getActivity());
                orderListView.setAdapter(orderAdapter);

                // Expand the list to the full height of its rows, since it sits inside a ScrollView
                ListAdapter listAdapter = orderListView.getAdapter();
                if (listAdapter != null) {
                    int totalHeight = 0;
                    // Measures one row for each entry in orderItems. measure(0, 0) passes
                    // UNSPECIFIED specs, so each row reports its natural height.
                    for (int i = 0; i < orderItems.size(); i++) {
                        View listItem = listAdapter.getView(i, null, orderListView);
                        listItem.measure(0, 0);
                        totalHeight += listItem.getMeasuredHeight();
                    }
                    // Dividers sit only between rows: three rows of 100 px with a 2 px divider
                    // give 300 + 2 * 2 = 304 px. loadDistribution calls this only when orderItems
                    // is non-empty.
                    int totalDividerHeight = orderListView.getDividerHeight() * (orderItems.size() - 1);
                    ViewGroup.LayoutParams params = orderListView.getLayoutParams();
                    params.height = totalHeight + totalDividerHeight;
                    orderListView.setLayoutParams(params);
                    orderListView.requestLayout();
                }
            } else {
                orderAdapter.notifyDataSetChanged();
            }
        }catch(NullPointerException npex){
        }catch(Exception ex){
        }

    }

    /**
     * Saves the number under "dialPhoneNo" before starting ACTION_CALL, which places the call
     * directly and needs the CALL_PHONE permission. A null number produces the URI "tel:null".
     */
    public void dialPhone(String phoneNumber) {

        PreferenceStore.putString("dialPhoneNo", phoneNumber, getActivity());

        Intent phoneIntent = new Intent(Intent.ACTION_CALL);
        phoneIntent.setData(Uri.parse("tel:"+phoneNumber));
        phoneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        phoneIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        phoneIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        phoneIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        phoneIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        startActivity(phoneIntent);
    }

    /**
     * Sends the request asynchronously, and UpdateStageCallback receives the reply together with
     * status, distId and costReal. The timeDate argument is not sent: the request carries
     * ApiConfig.getCurrentDateTime() instead, and id goes out as deviceRefNo.
     */
    public void sendStageUpdate(String distId, String timeDate, String status, String outletDistributionId, String orderType, String costReal, String lat,String longit, String id){
        try {
            BlujekApplication application = (BlujekApplication) getActivity().getApplicationContext();
            // createRestAdapter can throw the keystore, certificate and I/O exceptions caught
            // below; if one is thrown, no request is sent and no callback runs.
            RestAdapter adapter = application.createRestAdapter(getActivity(), "https://secure.delivery-service.example");
            UpdateStageApi api = adapter.create(UpdateStageApi.class);
            api.updateStage(distId, ApiConfig.getCurrentDateTime(), status, DeviceInfo2.getTokenId(getActivity()), outletDistributionId, orderType, costReal, lat, longit, id, new UpdateStageCallback(this, status, distId, costReal));
        } catch (KeyStoreException kex) {
        } catch (CertificateException cex) {
        } catch (NoSuchAlgorithmException nalg) {
        } catch (IOException ioex) {
        } catch (UnrecoverableKeyException uex) {
        } catch (KeyManagementException kex) {
        }
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the whole window ignore touches while loading, and both the false
     * branch and navigateToStep clear it. Exceptions are swallowed, for example a null activity
     * after detach.
     */
    public void setLoading(boolean isLoading){
        try {
            if (isLoading==true) {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadingLayout.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.GONE);
            } else {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadingLayout.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
            }
        }catch(Exception ex){

        }
    }

    /**
     * Needs a stored customer row for id, which onCreateView checks with countCustomers, and needs
     * bindViews to have run. Outlet rows of type "1" fill the origin block and rows of type "2"
     * fill the destination block.
     */
    private void loadDistribution(String id){
        phoneStateListener = new CallStateListener9(this);
        TelephonyManager telephonyManager = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        distribution = database.getCustomer(id);
        Rider originRider = database.getOutlet(id,"1");
        Rider destRider = database.getOutlet(id, "2");
        distributionId = distribution.getDistributionId();
        distributionNo= distribution.getDistributionNo();
        customerName = distribution.getName();
        customerPhone = distribution.getPhoneNo();
        orderDate = distribution.getTimedate();
        earning = distribution.getEarning();
        paymentAmount = distribution.getPayment();
        estimatedShop = distribution.getEstimatedShopping();
        // From each outlet row, getPhoneNo fills the customer line, getRiderName the address,
        // getCardNoRider the note and getLimitAgent the outlet id.
        originCustomer = originRider.getPhoneNo();
        destinationCustomer = destRider.getPhoneNo();
        originAddress = originRider.getRiderName();
        destinationAddress = destRider.getRiderName();
        originNote = originRider.getCardNoRider();
        destinationNote = destRider.getCardNoRider();
        outletId = originRider.getLimitAgent();
        outletDistributionId = destRider.getLimitAgent();
        String paymentMethod = distribution.getPaymentMethod();
        // An empty payment method falls back to "00", which getPaymentMethodName shows as cash.
        paymentMethodCode = TextUtils.isEmpty(paymentMethod)?"00": paymentMethod;
        distributionType = distribution.getOrderType();

        Boolean isPromo = database.isPromo(distributionId);
        promoText = distribution.getKeywordPromo();
        if (isPromo) {
            promoLayout.setVisibility(View.VISIBLE);
        }
        else{
            promoLayout.setVisibility(View.GONE);
        }
        customerView.setText(customerName);
        bookingNoView.setText("No. Booking : " +distributionNo);
        orderDateView.setText("Tgl Order : " + orderDate);

        // The customer line is hidden when it is empty or equals "null ()" in any letter case.
        if(!originCustomer.equalsIgnoreCase("null ()") && !TextUtils.isEmpty(originCustomer))
            originCustomerView.setVisibility(View.VISIBLE);
        else originCustomerView.setVisibility(View.GONE);

        // Notes are shown only when non-empty.
        if(TextUtils.isEmpty(originNote))
            originNoteView.setVisibility(View.GONE);
        else originNoteView.setVisibility(View.VISIBLE);

        originCustomerView.setText(originCustomer);
        originAddressView.setText(originAddress);
        originNoteView.setText(originNote);

        if(!destinationCustomer.equalsIgnoreCase("null ()") && !TextUtils.isEmpty(destinationCustomer))
            destCustomerView.setVisibility(View.VISIBLE);
        else destCustomerView.setVisibility(View.GONE);

        if(TextUtils.isEmpty(destinationNote))
            destNoteView.setVisibility(View.GONE);
        else destNoteView.setVisibility(View.VISIBLE);

        destCustomerView.setText(destinationCustomer);
        destAddressView.setText(destinationAddress);
        destNoteView.setText(destinationNote);

        earningView.setText(formatCurrency(earning));
        paymentView.setText(formatCurrency(paymentAmount));
        promoView.setText(promoText);
        estimatedShopView.setText(formatCurrency(estimatedShop));
        paymentMethodView.setText(getPaymentMethodName(paymentMethodCode));

        // A stored status of "10" becomes stage 21 and is saved back as "21", while "32" stays 32.
        // Non-empty text that is not a decimal integer makes parseInt throw.
        if (!TextUtils.isEmpty(database.getStatus(distributionId))) {
            if (Integer.parseInt(database.getStatus(distributionId)) <= 21) {
                stage = 21;
                database.updateStatus(distributionId, String.valueOf(stage));
            } else {
                stage = Integer.parseInt(database.getStatus(distributionId));
            }
        }
        // Each listener holds this fragment and reads its fields when clicked, so it sees the
        // values set above.
        nextButton.setOnClickListener(new ConfirmStartListener(this));
        callIcon.setOnClickListener(new CallIconClickListener(this));
        callCircle.setOnClickListener(new CallCircleClickListener(this));
        // The cleared list is then dropped and replaced by a new list from the database.
        orderItems.clear();
        orderItems = database.getOrderDetails(distributionId);
        if(orderItems.size()>0) refreshOrderList();
        // Routing runs before location tracking starts; every stage except 31 replaces this
        // fragment or calls closeHost.
        navigateToStep(stage);
        // locationTracker must exist before startLocationTracking, which calls into it.
        locationTracker = new LocationHelper(getActivity(), this);
        startLocationTracking();
    }

    /**
     * The cast throws ClassCastException if the activity does not implement ShoppingCallback.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        host = (ShoppingCallback)getActivity();
    }

    /**
     * LISTEN_NONE stops call-state events to the listener created in loadDistribution; this step
     * is skipped when loadDistribution never ran.
     */
    @Override
    public void onDestroyView() {
        if (phoneStateListener != null) {
            TelephonyManager telephonyManager = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }
        super.onDestroyView();
    }

    /**
     * The database, formatter and item list are created here each time the view is created, before
     * loadDistribution needs them. Offline, only the warning is shown and the views stay unbound;
     * checkLocationSettings runs in either case.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.setEnabled(false);
        database= new OrderDatabase(getActivity());
        numberFormat = new DecimalFormat(" #,###");
        orderItems = new ArrayList<Coordinate>();
        View v=inflater.inflate(R.layout.shopping_pickup_detail,container,false);

        String distId = getArguments().getString("distributionId");
        String distNo = getArguments().getString("distributionNo");

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            bindViews(v);

            // A stored customer row means the details can be shown locally. Otherwise the flow
            // restarts at DistributionFragment.
            if(database.countCustomers(distId)>0)
                loadDistribution(distId);
            else showPickupStart(distId, distNo);

        } else {
            DialogUtils.showWarningDialog(getString(R.string.checkconnection), getActivity());
        }
        checkLocationSettings();

        return v;
    }

    /**
     * Returns "ok" only when both the GPS and network providers are enabled. Any other
     * combination, for example GPS on and network off, shows the settings prompt and returns "",
     * and an exception also returns "".
     */
    final String checkLocationSettings(){
        String result="";
        try{
            ContentResolver contentResolver = getActivity().getBaseContext().getContentResolver();
            boolean gps = android.provider.Settings.Secure.isLocationProviderEnabled(contentResolver, LocationManager.GPS_PROVIDER);
            boolean network = Settings.Secure.isLocationProviderEnabled(contentResolver, LocationManager.NETWORK_PROVIDER);

            String locationMessage = getString(R.string.locationmessage);
            if (gps) {
                if(network){
                    result="ok";
                }
                else{
                    showLocationSettingsPrompt(locationMessage);
                }

            } else if(network) {
                // network
                showLocationSettingsPrompt(locationMessage);
            } else {
                showLocationSettingsPrompt(locationMessage);
            }
        }catch(Exception ex){
        }
        return result;
    }

    /**
     * Codes "00" to "04" map, ignoring case, to the cash, wallet, ecash, creditcard and debitcard
     * strings, and any other code shows cash. A null code throws inside the try, so the result is
     * null.
     */
    private String getPaymentMethodName(String code){
        String result = null;
        try{
            if(code.equalsIgnoreCase("00"))
                result = getString(R.string.cash);
            else if (code.equalsIgnoreCase("01"))
                result= getString(R.string.wallet);
            else if (code.equalsIgnoreCase("02"))
                result= getString(R.string.ecash);
            else if (code.equalsIgnoreCase("03"))
                result= getString(R.string.creditcard);
            else if (code.equalsIgnoreCase("04"))
                result= getString(R.string.debitcard);
            else result= getString(R.string.cash);
        }catch(Exception ex){
        }
        return result;
    }

    /**
     * "1.250.000" becomes "1250000"; null becomes an empty string.
     */
    public String stripFormatting(String data){
        if (data != null) {
            data = data.replace(",", "");
            data = data.replace(".", "");
            data = data.replace(" ", "");
        } else {
            data = "";
        }
        return data;
    }

    /**
     * Null or empty input gives "". Other text must parse as a double, or NumberFormatException
     * propagates. The pattern drops decimals with half-even rounding, so "1234.5" gives " 1,234"
     * where the default locale groups with commas.
     */
    public String formatNumber(String value){
        String result;
        if (value != null && !TextUtils.isEmpty(value)) {
            if(!value.equals("")){
                double amount = Double.parseDouble(value);
                result = numberFormat.format(amount);
            }
            else result="";
        }
        else result="";
        return result;
    }

    /**
     * "12,500" becomes "12500"; null becomes an empty string.
     */
    public String removeCommas(String data){
        if (data != null) {
            data = data.replace(",", "");
        } else {
            data = "";
        }
        return data;
    }

    /**
     * Any value that Double.parseDouble rejects, including null or empty text, is caught and
     * yields "". Commas in the output become dots, so "15000" gives " 15.000" where the default
     * locale groups with commas.
     */
    public String formatCurrency(String value){
        String result;
        if (value != null || !TextUtils.isEmpty(value)) {
            try {
                double amount = Double.parseDouble(value);
                result = numberFormat.format(amount).replace(",", ".");
            } catch (NumberFormatException nex){
                result="";
            } catch (Exception ex) {
                result="";
            }
        } else {
            result="";
        }
        return result;
    }

    /**
     * GPS is preferred, and a network fix is requested only when GPS is off and the network is
     * available. hasCoordinates means a request was made, not that a fix arrived; fixes come back
     * through onLocationReceived.
     */
    public void startLocationTracking(){
        usingGps = false;
        hasCoordinates = false;

        if (LocationSettingsChecker.isGpsEnabled(getActivity())) {
            usingGps = true;
            locationTracker.requestGpsLocation();
            hasCoordinates = true;
        } else {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                usingGps = false;
                locationTracker.requestNetworkLocation();
                hasCoordinates = true;
            } else {
                String messages = getString(R.string.gpsoffandoffline);
                Logger.log(messages);
                hasCoordinates = false;
            }
        }
    }

    /**
     * The OK button opens the system location settings through LocationSettingsDialogListener3.
     */
    public void showLocationSettingsPrompt(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);

        builder.setMessage(message)
                .setCancelable(true)
                .setPositiveButton("OK",new LocationSettingsDialogListener3(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * coord[0] is the latitude and coord[1] the longitude, so the array needs at least two
     * entries.
     */
    @Override
    public void onLocationReceived(double[] coord){
        hasCoordinates = false;
        latitude = coord[0];
        longitude = coord[1];

        Logger.log("check in coordinate : " + coord[0] + ", " + coord[1]);
    }

}
