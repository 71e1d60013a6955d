/*
 * Shows one delivery job's booking details and drives its first steps from a local order database.
 * When the database holds no customer rows for the job, it fetches them from the server first.
 * onCreateView either starts that fetch, whose PickupStartCallback later calls loadDistribution,
 * or calls loadDistribution directly. loadDistribution fills the text fields, wires the click
 * listeners, registers a call-state listener and location updates, and passes the stored status to
 * handleStep. handleStep keeps this screen with start or stop buttons, swaps in another fragment,
 * starts a full-screen activity, or clears the saved job and closes through the host's
 * CompletionListener.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Receives location fixes through onLocationReceived after startLocationUpdates asks
 * LocationHelper for a GPS or network location.
 */
public class DistributionFragment extends Fragment
        implements LocationCallback
{

    /**
     * Set in onAttach from the host activity and used only by closeScreen.
     */
    private CompletionListener completionListener      = null;
    /**
     * The call-state listener currently registered with TelephonyManager. loadDistribution swaps
     * it and onDestroy unregisters it and sets it back to null.
     */
    private PhoneStateListener callStateListener       = null;
    String             distributionId;
    String             distributionNo;
    Customer           customer;
    /**
     * Status step read from the database in loadDistribution. It stays 0 when no status is stored,
     * and handleStep treats 0 as its default branch.
     */
    int                stepCode;
    OrderDatabase      orderDatabase;
    /**
     * Order detail rows for the job. Each load replaces them with a fresh list from
     * getOrderDetails, and the list's size sets how many rows updateOrderListHeight measures.
     */
    ArrayList<Coordinate> orderItems;

    /**
     * Location Detection **
     */
    private LocationHelper locationHelper;
    /**
     * Last fix stored by onLocationReceived; both are 0.0 until the first fix arrives.
     */
    double         checkInLatitude, checkInLongitude;
    /**
     * Boxed flags that stay null until startLocationUpdates first runs. locationReady goes back to
     * false once a fix is received.
     */
    private Boolean locationReady, usingGps;

    private NumberFormat     numberFormat;
    private ShoppingDetailAdapter7 orderAdapter;

    private LinearLayout loadingLayout;
    private LinearLayout buttonLayout;
    private TextView customerText;
    private TextView distributionNoText;
    private TextView orderDateText;
    private TextView originCustomerText;
    private TextView originAddressText;
    private TextView originNoteText;
    private TextView destinationCustomerText;
    private TextView destinationAddressText;
    private TextView destinationNoteText;
    private TextView earningText;
    private TextView paymentText;
    private TextView paymentMethodText;

    private ImageView        callImage;
    private CircleImageView   callCircle;
    private TextView promoView;
    private LinearLayout promoLayout;
    private RelativeLayout   mapOriginLayout;
    private RelativeLayout   callOriginLayout;
    private RelativeLayout   mapDestinationLayout;
    private RelativeLayout   callDestinationLayout;
    private ListView orderListView;
    private Button           nextButton;
    Button           stopButton;
    private Button           lockButton;

    /**
     * Shown in the loading area; its text is set to the contacting-server message before each
     * server fetch.
     */
    TextView progressText;

    ScrollView scrollView;

    private String customerName;
    private String orderDate;
    private String earningValue;
    private String paymentValue;
    private String promoText;
    private String paymentMethodCode;
    private String originCustomer;
    private String destinationCustomer;
    private String originNote;
    private String destinationNote;
    private String originOutletId;
    /**
     * Taken from the destination outlet record and passed to FinishActivity under
     * "outletDistributionId".
     */
    String outletDistributionId;
    String distributionType;
    /**
     * Coordinates are kept as the strings read from the database. DestinationMapClickListener2
     * acts only when all four are non-empty.
     */
    String originLatitude;
    String originLongitude;
    String destinationLatitude;
    String destinationLongitude;
    String originAddress;
    String destinationAddress;
    String originPhone;
    String destinationPhone;
    String customerPhone;

    /**
     * Stores both ids under "distributionId" and "distributionNo", the keys that onCreateView and
     * the refresh action read back from getArguments().
     */
    public static DistributionFragment newInstance( String distributionId, String distributionNo )
    {
        DistributionFragment fragment = new DistributionFragment();
        Bundle bundle = new Bundle();
        bundle.putString( "distributionId", distributionId );
        bundle.putString( "distributionNo", distributionNo );
        fragment.setArguments( bundle );
        return fragment;
    }

    @Override
    public void onAttach( Activity activity )
    {
        super.onAttach(activity);
        // The host activity must implement CompletionListener, or this cast throws
        // ClassCastException.
        completionListener = (CompletionListener) getActivity();
    }

    @Override
    public void onDestroy()
    {
        // Unregisters the listener that loadDistribution registered, so the telephony service
        // stops calling it once this fragment is destroyed.
        if ( callStateListener != null )
        {
            TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
            callStateListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu( Menu menu, MenuInflater inflater )
    {
        super.onCreateOptionsMenu( menu, inflater );
        // Clears any items already in the menu before inflating, so it holds only this fragment's
        // items with refresh shown. handleStep hides the whole menu at step 22.
        menu.clear();
        inflater.inflate(R.menu.menu, menu);
        menu.findItem(R.id.menu_refresh).setVisible(true);
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        Logger.setEnabled( false );
        orderDatabase = new OrderDatabase( getActivity() );
        orderItems = new ArrayList<>();
        // Grouping pattern used by formatAmount; for example, 15000 becomes "15,000" before the
        // comma is swapped for a dot.
        numberFormat = new DecimalFormat( "#,###" );
        setHasOptionsMenu( true );
        View view = inflater.inflate(R.layout.shopping_pickup_start, container, false);
        // The return value is ignored here. The call matters only for the dialog it shows when a
        // location provider is off.
        checkLocationServices();

        // These locals shadow the fields of the same name, which stay null until loadDistribution
        // reads the stored customer row.
        String distributionId = getArguments().getString( "distributionId" );
        String distributionNo = getArguments().getString( "distributionNo" );

        // Views are always bound. When offline, only the warning dialog is shown.
        bindViews( view );
        if ( NetworkUtils.isConnected( getActivity() ) )
        {

            // Zero customer rows for this id means the job is not stored locally yet. In that case
            // it is fetched from the server, and loadDistribution runs later from
            // PickupStartCallback once the fetch reports success. Otherwise the stored copy is
            // shown at once.
            int count = orderDatabase.countCustomers( distributionId );
            if ( count == 0 )
            {
                setLoading( true );
                progressText.setText(getString(R.string.contactingserver));
                new OrderView(this, getActivity(), distributionId, distributionNo, new PickupStartCallback(this, distributionId));
            }
            else
            {
                loadDistribution(distributionId);
            }
        }
        else
        {
            // Offline, no data is loaded and no click listeners are set, so the fields stay empty
            // and the buttons do nothing until a refresh or a re-creation.
            DialogUtils.showWarningDialog(getString(R.string.checkconnection), getActivity());
        }

        return view;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        // Refresh always fetches again from the server, even when local rows exist. It uses
        // DistributionResultListener instead of the initial-load callback.
        switch ( item.getItemId() )
        {
            case R.id.menu_refresh:
                String distributionId = getArguments().getString( "distributionId" );
                String distributionNo = getArguments().getString( "distributionNo" );
                setLoading( true );
                progressText.setText(getString(R.string.contactingserver));
                new OrderView(this, getActivity(), distributionId, distributionNo,new DistributionResultListener(this, distributionId));
                break;
        }
        // Returns true for every item, marking it handled, including ids this switch ignores.
        return true;
    }

    /**
     * True shows lock and stop and hides next, as at step 22. False shows only next, as at step
     * 21.
     */
    void setActionButtons( boolean start )
    {
        if ( start )
        {
            nextButton.setVisibility( View.GONE );
            lockButton.setVisibility( View.VISIBLE );
            stopButton.setVisibility( View.VISIBLE );
        }
        else
        {
            lockButton.setVisibility( View.GONE );
            stopButton.setVisibility( View.GONE );
            nextButton.setVisibility( View.VISIBLE );
        }
    }

    // Flag 16 (FLAG_NOT_TOUCHABLE) blocks touches on the window while loading
    void setLoading( boolean loading )
    {
        // Any exception, such as one from a fragment no longer attached to an activity, is
        // swallowed, and the views are left as they were.
        try
        {
            if ( loading )
            {
                getActivity().getWindow().setFlags( 16, 16 );
                loadingLayout.setVisibility( View.VISIBLE );
                buttonLayout.setVisibility( View.GONE );
            }
            else
            {
                getActivity().getWindow().clearFlags( 16 );
                loadingLayout.setVisibility( View.GONE );
                buttonLayout.setVisibility( View.VISIBLE );
            }
        }
        catch ( Exception ex )
        {

        }
    }

    /**
     * Looks up every widget in the inflated layout. setLoading, loadDistribution and handleStep
     * all use these fields, so this must run before any of them.
     */
    private void bindViews( View view )
    {
        customerText = (TextView) view.findViewById(R.id.tvcustomer);
        distributionNoText = (TextView) view.findViewById( R.id.tvdistribution_no );
        orderDateText = (TextView) view.findViewById( R.id.tvdateorder );
        originCustomerText = (TextView) view.findViewById( R.id.tvcustorigin );
        originAddressText = (TextView) view.findViewById( R.id.tvaddressorigin );
        originNoteText = (TextView) view.findViewById( R.id.tvnoteorigin );
        destinationCustomerText = (TextView) view.findViewById( R.id.tvcustdestination );
        destinationAddressText = (TextView) view.findViewById( R.id.tvaddressdestination );
        destinationNoteText = (TextView) view.findViewById( R.id.tvnotedestination );
        paymentMethodText = (TextView) view.findViewById(R.id.tvpaymentmethod);
        earningText = (TextView) view.findViewById( R.id.tvearning );
        paymentText = (TextView) view.findViewById( R.id.tvpayment );
        promoView = (TextView) view.findViewById( R.id.tvpromo );

        progressText = (TextView) view.findViewById(R.id.tvprogress);

        scrollView = (ScrollView) view.findViewById( R.id.scrview );
        // Posted rather than run now, so the scroll happens later on the UI thread, after the
        // current view setup.
        scrollView.post(new ScrollToTopRunnable7(this));
        nextButton = (Button) view.findViewById( R.id.btn_next );
        lockButton = (Button) view.findViewById(R.id.btn_lock);
        stopButton = (Button) view.findViewById(R.id.btn_stop);
        callImage = (ImageView) view.findViewById( R.id.imgcall );
        callCircle = (CircleImageView) view.findViewById( R.id.clccall );
        mapOriginLayout = (RelativeLayout) view.findViewById( R.id.relmaporigin );
        callOriginLayout = (RelativeLayout) view.findViewById( R.id.relcallorigin );
        mapDestinationLayout = (RelativeLayout) view.findViewById( R.id.relmapdestination );
        callDestinationLayout = (RelativeLayout) view.findViewById(R.id.relcalldestination);
        promoLayout = (LinearLayout) view.findViewById(R.id.linpromo);
        loadingLayout = (LinearLayout) view.findViewById(R.id.linloading);
        buttonLayout = (LinearLayout) view.findViewById(R.id.linbutton);
        orderListView = (ListView) view.findViewById(R.id.listorder);

        // Forces the root to fill its container in both directions, replacing whatever layout
        // params the inflater set.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Fills every field from three database reads for the job: the customer row, the outlet row of
     * type "1" (origin) and the outlet row of type "2" (destination). It is called from
     * onCreateView when rows exist and from PickupStartCallback after a successful fetch. All
     * three rows must exist. The getters map to fields exactly as written; for example, an
     * outlet's getPhoto() becomes its phone, and getUseDongle() and getAvailable() become its
     * latitude and longitude.
     */
    final void loadDistribution( String distributionId )
    {
        // A new call-state listener is registered on every load. The previous one is removed
        // first, so only one stays registered.
        CallStateListener10 customPhoneListener = new CallStateListener10(this);
        TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        if ( callStateListener != null )
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        callStateListener = customPhoneListener;
        telephonyManager.listen(customPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);

        customer = orderDatabase.getCustomer( distributionId );
        Rider origin = orderDatabase.getOutlet(distributionId, "1");
        Rider destination = orderDatabase.getOutlet(distributionId, "2");

        // These fields are set only here, so handleStep and the activity intents see null ids
        // until this method has run.
        this.distributionId = customer.getDistributionId();
        this.distributionNo = customer.getDistributionNo();
        this.customerName = customer.getName();
        this.customerPhone = customer.getPhoneNo();
        this.orderDate = customer.getTimedate();
        this.earningValue = customer.getEarning();
        this.paymentValue = customer.getPayment();
        this.originCustomer = origin.getPhoneNo();
        this.destinationCustomer = destination.getPhoneNo();
        this.originAddress = origin.getRiderName();
        this.destinationAddress = destination.getRiderName();
        this.originNote = origin.getCardNoRider();
        this.destinationNote = destination.getCardNoRider();
        this.originLatitude = origin.getUseDongle();
        this.originLongitude = origin.getAvailable();
        this.destinationLatitude = destination.getUseDongle();
        this.destinationLongitude = destination.getAvailable();
        this.originPhone = origin.getPhoto();
        this.originOutletId = origin.getLimitAgent();
        this.destinationPhone = destination.getPhoto();
        this.outletDistributionId = destination.getLimitAgent();

        // A null or empty method becomes "00", which paymentLabel shows as cash.
        paymentMethodCode = TextUtils.isEmpty(customer.getPaymentMethod()) ? "00" : customer.getPaymentMethod();
        this.distributionType = customer.getOrderType();
        // Promo visibility comes from the database flag, not from whether promoText is empty.
        boolean isPromo = orderDatabase.isPromo(this.distributionId);
        promoText = customer.getKeywordPromo();
        if ( isPromo )
            promoLayout.setVisibility( View.VISIBLE );
        else
            promoLayout.setVisibility( View.GONE );

        customerText.setText(customerName);
        distributionNoText.setText("No. Booking : " + distributionNo);
        orderDateText.setText("Tgl Order : " + orderDate);
        // A contact string of "null ()", in any letter case, is hidden like an empty one. The text
        // is still set below, just not visible.
        if ( originCustomer.equalsIgnoreCase("null ()") || TextUtils.isEmpty(originCustomer))
            originCustomerText.setVisibility(View.GONE);
        else
            originCustomerText.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(originNote))
            originNoteText.setVisibility(View.GONE);
        else
            originNoteText.setVisibility(View.VISIBLE);
        originCustomerText.setText(originCustomer);
        originAddressText.setText(originAddress);
        originNoteText.setText(originNote);
        if ( destinationCustomer.equalsIgnoreCase("null ()") || TextUtils.isEmpty(destinationCustomer))
            destinationCustomerText.setVisibility(View.GONE);
        else
            destinationCustomerText.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(destinationNote))
            destinationNoteText.setVisibility(View.GONE);
        else
            destinationNoteText.setVisibility(View.VISIBLE);
        destinationCustomerText.setText(destinationCustomer);
        destinationAddressText.setText(destinationAddress);
        destinationNoteText.setText(destinationNote);
        earningText.setText(formatAmount(earningValue));
        paymentText.setText(formatAmount(paymentValue));
        promoView.setText(promoText);
        paymentMethodText.setText(paymentLabel(paymentMethodCode));

        // Status normalisation: any stored step at or below 21, such as "15", is raised to 21 and
        // written back, while a higher one, such as "23", is kept. With no stored status, stepCode
        // keeps its previous value, which is 0 on a first load, so handleStep takes its default
        // branch and closes the job. A non-numeric status makes parseInt throw
        // NumberFormatException out of this method.
        if (!TextUtils.isEmpty(orderDatabase.getStatus(this.distributionId)))
        {
            int order = Integer.parseInt(orderDatabase.getStatus(this.distributionId));
            if (order <= 21)
            {
                stepCode = 21;
                orderDatabase.updateStatus(this.distributionId, String.valueOf(stepCode));
            }
            else
            {
                stepCode = Integer.parseInt(orderDatabase.getStatus(this.distributionId));
            }
        }

        // Disabled layouts receive no clicks, so OriginCallClickListener2 and
        // DestinationCallClickListener2 run only when their number is non-empty.
        if (TextUtils.isEmpty(originPhone))
            callOriginLayout.setEnabled(false);
        else
            callOriginLayout.setEnabled(true);

        if (TextUtils.isEmpty(destinationPhone))
            callDestinationLayout.setEnabled(false);
        else
            callDestinationLayout.setEnabled(true);

        // Each load sets fresh listener instances, which replace the earlier ones rather than
        // adding to them.
        nextButton.setOnClickListener(new SubmitClickListener4(this));
        stopButton.setOnClickListener(new ResubmitClickListener(this));
        lockButton.setOnClickListener(new OpenLockScreenClickListener2(this));
        callImage.setOnClickListener(new PrimaryActionClickListener2(this));
        callCircle.setOnClickListener(new SecondaryActionClickListener2(this));
        mapOriginLayout.setOnClickListener(new ValidateClickListener(this));
        callOriginLayout.setOnClickListener(new OriginCallClickListener2(this));
        mapDestinationLayout.setOnClickListener(new DestinationMapClickListener2(this));
        callDestinationLayout.setOnClickListener(new DestinationCallClickListener2(this));

        // The old list is cleared, then the field points to a new list from the database.
        // updateOrderListHeight runs only when that list has rows, so its divider count of n - 1
        // is never negative.
        orderItems.clear();
        orderItems = orderDatabase.getOrderDetails( this.distributionId );
        if ( orderItems.size() > 0 )
            updateOrderListHeight();

        // Runs after the views are filled, so a step that keeps this screen shows complete data.
        // Steps that leave the screen still go through the location setup below.
        handleStep(stepCode);

        // A new LocationHelper is made on each load. startLocationUpdates needs it set first, or
        // it throws NullPointerException.
        locationHelper = new LocationHelper(getActivity(), this);
        startLocationUpdates();
    }

    /**
     * Maps a status step to what the screen shows. 21 keeps this screen with the start button, and
     * 22 keeps it with lock and stop and no options menu. 23 and 30 swap in
     * DistributionDetailFragment2, 31 PickupDetailFragment, 32 and 40 DistributionDetailFragment,
     * and 41 OrderDetailFragment2. 82 starts DrawingActivity, 92 starts FinishActivity, and any
     * other value clears the saved job and closes. Every listed step clears the touch-blocking
     * flag that setLoading may have set.
     */
    void handleStep( int step )
    {
        Fragment fragment;
        FragmentTransaction fragmentTransaction;

        switch ( step )
        {
            case 21:
                getActivity().getWindow().clearFlags( 16 );
                setActionButtons( false );
                nextButton.setText(getString(R.string.btnstart));
                break;
            case 22:
                setHasOptionsMenu( false );
                getActivity().getWindow().clearFlags( 16 );
                setActionButtons( true );
                stopButton.setText(getString(R.string.stop));
                break;
            case 23:
                getActivity().getWindow().clearFlags( 16 );
                fragment = DistributionDetailFragment2.newInstance( distributionId, distributionNo );
                // The replacement into R.id.fragment_place is not added to the back stack, so Back
                // does not return to this fragment.
                fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace( R.id.fragment_place, fragment );
                fragmentTransaction.commit();
                break;
            case 30:
                getActivity().getWindow().clearFlags( 16 );
                fragment = DistributionDetailFragment2.newInstance(distributionId, distributionNo);
                fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_place, fragment);
                fragmentTransaction.commit();
                break;
            case 31:
                getActivity().getWindow().clearFlags( 16 );
                fragment = PickupDetailFragment.newInstance(distributionId, distributionNo);
                fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_place, fragment);
                fragmentTransaction.commit();
                break;
            case 32:
                getActivity().getWindow().clearFlags( 16 );
                fragment = DistributionDetailFragment.newInstance(distributionId, distributionNo);
                fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace( R.id.fragment_place, fragment );
                fragmentTransaction.commit();
                break;
            case 40:
                getActivity().getWindow().clearFlags( 16 );
                fragment = DistributionDetailFragment.newInstance(distributionId, distributionNo);
                fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace( R.id.fragment_place, fragment );
                fragmentTransaction.commit();
                break;
            case 41:
                getActivity().getWindow().clearFlags( 16 );
                fragment = OrderDetailFragment2.newInstance( distributionId, distributionNo );
                fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace( R.id.fragment_place, fragment );
                fragmentTransaction.commit();
                break;
            case 82:
                getActivity().getWindow().clearFlags(16);
                startDrawingActivity();
                break;
            case 92:
                getActivity().getWindow().clearFlags(16);
                startFinishActivity();
                // The status is written as "92" only after FinishActivity is started and the host
                // has been told to close.
                orderDatabase.updateStatus(this.distributionId, "92");
                break;
            default:
                // Blanks the three saved job keys, then asks the host to close. The touch-blocking
                // flag is not cleared on this path.
                PreferenceStore.put( "distributionID", "", getActivity() );
                PreferenceStore.put( "distributionNo", "", getActivity() );
                PreferenceStore.put( "distributionType", "", getActivity() );
                closeScreen();
                break;
        }
    }

    /**
     * Same transition as step 23, but it does not clear the touch-blocking window flag.
     */
    final void openArrivalFragment()
    {
        Fragment fragment = DistributionDetailFragment2.newInstance(distributionId, distributionNo);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_place, fragment);
        fragmentTransaction.commit();
    }

    private void startDrawingActivity()
    {
        Intent intent = new Intent(getActivity(), DrawingActivity.class);
        intent.putExtra("distributionId", distributionId);
        intent.putExtra("distributionNo", distributionNo);
        intent.putExtra("distributionType", distributionType);
        // NEW_TASK together with CLEAR_TASK finishes the current task's activities, so
        // DrawingActivity becomes the root of a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // closeScreen runs after startActivity, so the host's onAction is called once the new
        // activity has been requested.
        closeScreen();
    }

    private void startFinishActivity()
    {
        Intent intent = new Intent(getActivity(), FinishActivity.class);
        intent.putExtra("distributionId", distributionId);
        intent.putExtra("distributionNo", distributionNo);
        intent.putExtra("distributionType", distributionType);
        // Unlike DrawingActivity, FinishActivity also receives the destination outlet's id.
        intent.putExtra("outletDistributionId", outletDistributionId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        closeScreen();
    }

    /**
     * The only route back to the host; it depends on onAttach having set completionListener.
     */
    private void closeScreen()
    {
        completionListener.onAction();
    }

    /**
     * Navigates to the URL-encoded address text, not to the stored coordinates. setPackage limits
     * the intent to the Maps app, and if that app is absent, startActivity throws
     * ActivityNotFoundException.
     */
    final void openNavigation(String location)
    {
        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + Uri.encode(location));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);
    }

    /**
     * Maps the codes "00" to "04", in any letter case, to cash, wallet, e-cash, credit card and
     * debit card labels; any other code shows cash. A null code throws inside the try and the
     * method returns null, though loadDistribution never passes null.
     */
    private String paymentLabel(String code)
    {
        String text = null;
        try {
            if (code.equalsIgnoreCase("00"))
                text = getString(R.string.cash);
            else if (code.equalsIgnoreCase("01"))
                text = getString(R.string.wallet);
            else if (code.equalsIgnoreCase("02"))
                text = getString(R.string.ecash);
            else if (code.equalsIgnoreCase("03"))
                text = getString(R.string.creditcard);
            else if (code.equalsIgnoreCase("04"))
                text = getString(R.string.debitcard);
            else
                text = getString(R.string.cash);
        }catch (Exception e){
        }
        return text;
    }

    /**
     * Returns "ok" only when both the GPS and network providers are on. With either or both off,
     * it shows the same location message and returns an empty string. Any exception, such as one
     * when the fragment has no activity, also yields the empty string and no dialog.
     */
    final String checkLocationServices()
    {
        String statusMessage = "";
        try{
            ContentResolver contentResolver = getActivity().getBaseContext().getContentResolver();
            boolean gpsStatus = Settings.Secure.isLocationProviderEnabled(contentResolver, LocationManager.GPS_PROVIDER);
            boolean networkStatus = Settings.Secure.isLocationProviderEnabled(contentResolver, LocationManager.NETWORK_PROVIDER);
            String locationMessage = getString(R.string.locationmessage);
            if (gpsStatus && networkStatus)
                statusMessage = "ok";
            else if (gpsStatus && !networkStatus)
                showMessage(locationMessage);
            else if (!gpsStatus && networkStatus)
                showMessage(locationMessage);
            else
                showMessage(locationMessage);
        } catch (Exception ex) {
        }
        return statusMessage;
    }

    /**
     * Sends a stage update for the job over REST, using the current date-time from ApiConfig as
     * the key and the device id from DeviceInfo2. StageResponseCallback, built with the same stage
     * and id, handles the response. If building the client throws one of the listed key-store or
     * certificate exceptions, nothing is sent and no callback runs.
     */
    public void submitStage( String distId, String userId, String stage, String startLat, String startLng, String endLat, String endLng, String paymentMethod)
    {
        try
        {
            BlujekApplication application = (BlujekApplication) getActivity().getApplicationContext();
            BluRiderApi2 riderInterface = application.createRestAdapter(getActivity(), "https://api.delivery.example")
                    .create(BluRiderApi2.class);

            String key = ApiConfig.getCurrentDateTime();
            String deviceId = DeviceInfo2.getTokenId( getActivity() );

            riderInterface.updateStage(distId, key, stage, deviceId, startLat, startLng, endLat, endLng, paymentMethod, new StageResponseCallback(this, stage, distId));
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException | UnrecoverableKeyException | KeyManagementException ignored) {
        }
    }

    /**
     * Parses the amount as a double, groups thousands with "#,###" and turns commas into dots.
     * Where the default locale groups with a comma, "15000" gives "15.000" and "1234.6" rounds to
     * "1.235". Null, empty or non-numeric input yields an empty string.
     */
    public String formatAmount(String orgVal)
    {
        String returnAmount = "";
        if ( orgVal != null && !TextUtils.isEmpty( orgVal ) )
        {
            try
            {
                double amount = Double.parseDouble( orgVal );
                returnAmount = numberFormat.format( amount ).replace( ",", "." );
            }
            catch ( NumberFormatException e )
            {
                returnAmount = "";
            }
            catch ( Exception e )
            {
                returnAmount = "";
            }
        }
        return returnAmount;
    }

    /**
     * Sets the list's height so every row shows at full size inside the ScrollView: each row is
     * built and measured unconstrained, the heights are summed, and the dividers are added. For
     * example, three rows of 100 px with 2 px dividers give 300 + 2 × 2 = 304 px. When an adapter
     * already exists and has items, only notifyDataSetChanged runs and the height is not
     * recomputed. All exceptions are swallowed.
     */
    public void updateOrderListHeight()
    {
        try
        {
            if ( orderAdapter != null )
            {
                if ( !orderAdapter.isEmpty() )
                    orderAdapter.notifyDataSetChanged();
                else
                {
                    orderAdapter = new ShoppingDetailAdapter7(this, getActivity());
                    orderListView.setAdapter( orderAdapter );
                    ListAdapter adapter = orderListView.getAdapter();
                    if ( adapter != null )
                    {
                        int totalHeight = 0;
                        for ( int i = 0; i < orderItems.size(); i++ )
                        {
                            View itemView = adapter.getView( i, null, orderListView );
                            // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row
                            // reports its natural size.
                            itemView.measure( 0, 0 );
                            totalHeight += itemView.getMeasuredHeight();
                        }
                        // Dividers sit only between rows, hence the row count minus one.
                        int heightDivider = orderListView.getDividerHeight() * ( orderItems.size() - 1 );
                        ViewGroup.LayoutParams layout = orderListView.getLayoutParams();
                        layout.height = totalHeight + heightDivider;
                        orderListView.setLayoutParams( layout );
                        orderListView.requestLayout();
                    }
                }
            } else {
                // The first call, when no adapter exists yet, applies the same sizing as the
                // branch above.
                orderAdapter = new ShoppingDetailAdapter7( this, getActivity() );
                orderListView.setAdapter( orderAdapter );
                ListAdapter adapter = orderListView.getAdapter();
                if ( adapter != null )
                {
                    int totalHeight = 0;
                    for ( int i = 0; i < orderItems.size(); i++ )
                    {
                        View itemView = adapter.getView( i, null, orderListView );
                        itemView.measure( 0, 0 );
                        totalHeight += itemView.getMeasuredHeight();
                    }

                    int heightDivider = orderListView.getDividerHeight() * ( orderItems.size() - 1 );
                    ViewGroup.LayoutParams layout = orderListView.getLayoutParams();
                    layout.height = totalHeight + heightDivider;
                    orderListView.setLayoutParams(layout);
                    orderListView.requestLayout();
                }
            }
        }
        catch ( NullPointerException e )
        {

        }
        catch ( Exception e )
        {

        }
    }

    /**
     * Places the call at once with ACTION_CALL, which needs the CALL_PHONE permission, after
     * saving the number under "dialPhoneNo". The number is not checked here; loadDistribution
     * disables each call layout when its number is empty.
     */
    public void dialPhone( String number )
    {
        PreferenceStore.put("dialPhoneNo", number, getActivity());
        Intent intent = new Intent("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity( intent );
    }

    @Override
    public void onLocationReceived( double[] coordinate )
    {
        // Marks the request as answered and keeps the fix. Index 0 is latitude and index 1 is
        // longitude, matching the log line below.
        locationReady = false;
        checkInLatitude = coordinate[0];
        checkInLongitude = coordinate[1];
        Logger.log("check in coordinate : " + coordinate[0] + ", " + coordinate[1]);
    }

    /**
     * Prefers GPS when it is enabled, otherwise uses network location if the device is online.
     * locationReady is true only while a request is outstanding; with GPS off and no connection,
     * nothing is requested. It needs locationHelper, which loadDistribution creates just before
     * calling this method.
     */
    public void startLocationUpdates()
    {
        usingGps = false;
        locationReady = false;
        if ( LocationSettingsChecker.isGpsEnabled( getActivity() ) )
        {
            usingGps = true;
            locationHelper.requestGpsLocation();
            locationReady = true;
        }
        else
        {
            if ( NetworkUtils.isConnected( getActivity() ) )
            {
                usingGps = false;
                locationHelper.requestNetworkLocation();
                locationReady = true;
            }
            else
            {
                Logger.log(getString(R.string.gpsoffandoffline));
                locationReady = false;
            }
        }
    }

    public void showMessage( String message )
    {
        // The later setCancelable(true) in the chain overrides this first call, so the dialog can
        // be dismissed. The OK button goes to LocationSettingsClickListener6.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable( false );
        builder.setMessage( message )
                .setCancelable( true )
                .setPositiveButton( "OK", new LocationSettingsClickListener6(this) );
        builder.create().show();
    }

}
