/*
 * Shows one distribution order's delivery details to a courier and routes to the screen that
 * matches the order's stored status. onCreateView, when online, either fills the views from the
 * local OrderDatabase through loadOrder or hands off to OrderActivity when no customer row exists.
 * loadOrder caches the order and its two outlet rows in fields, registers a call-state listener,
 * derives a step code, calls openStep to swap fragments or start activities, and then starts
 * location tracking. Photos go from the camera result or an existing file through decode,
 * orientation fix, text stamp, save and deletion of the original, with imagePath as the shared
 * current path.
 */
package com.bratedex.colekbayar.blujek.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import com.bratedex.colekbayar.blujek.database.OrderDatabase;
import com.bratedex.colekbayar.blujek.model.Coordinate;
import com.bratedex.colekbayar.blujek.model.Customer;
import com.bratedex.colekbayar.blujek.model.Rider;
import com.bratedex.colekbayar.blujek.controls.BlujekApplication;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.LocationCallback;
import com.bratedex.colekbayar.blujek.controls.LocationHelper;
import com.bratedex.colekbayar.utilities.camera.CameraPictureActivity;
import com.bratedex.colekbayar.utilities.helpers.ApiConfig;
import com.bratedex.colekbayar.utilities.helpers.BitmapDecoder;
import com.bratedex.colekbayar.utilities.helpers.LocationSettingsChecker;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.NetworkUtils;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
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
import retrofit.mime.TypedFile;

/**
 * Receives coordinates from LocationHelper through onLocationReceived. Its host activity must
 * implement ActionListener, because onAttach casts the host to that type.
 */
public class DeliverDetailFragment extends Fragment implements LocationCallback {

    //VIEW
    private CircleImageView callButton;
    /**
     * Bound in bindViews, which onCreateView calls only while a network connection is present.
     */
    private TextView customerText, originCustomerText, originAddressText, originNoteText,
            destCustomerText, destAddressText, destNoteText, bookingNoText, orderDateText, earningText, paymentText,
            paymentMethodText, deliveryFeeText, promoText, additionalFeeText;
    TextView progressText;
    private LinearLayout promoLayout, loadingLayout, additionalFeeLayout;
    private ScrollView scrollView;
    private Button nextButton, photoButton;
    private ImageView photoImage, callImage;

    private ListView orderListView;
    /**
     * Built lazily by refreshOrderList, and null until the first order list with items is shown.
     */
    private ShoppingDetailAdapter orderAdapter;

    //DATA
    String distributionId;
    /**
     * loadOrder overwrites distributionId and distributionNo with the values from the local order
     * row rather than the fragment arguments. These are the values that openStep,
     * openDrawingActivity and openFinishActivity pass on.
     */
    String distributionNo;

    private String customerName;
    String customerPhone;
    private String orderDate;
    private String earningAmount;
    private String paymentAmount;
    private String originCustomer;
    private String destCustomer;
    private String originAddress;
    private String destAddress;
    private String originNote;
    private String destNote;
    /**
     * outletDistributionId names the photo files: the camera receives it as the name extra, and
     * onResume and saveWatermarkedImage build <id>.jpg and <id>_watermarked.jpg from it.
     */
    String outletDistributionId;
    String destinationId;
    /**
     * Destination coordinates as stored strings, taken from the destination outlet row. They are
     * what gets stamped on the photo, unlike checkInLatitude and checkInLongitude, which come from
     * the device.
     */
    private String latitude;
    private String longitude;
    private String paymentMethod;
    private String deliveryFee;

    //additional data
    private String additionalFee;
    private String promoValue;
    /**
     * Status code that loadOrder passes to openStep. It keeps 0, or its previous value, when the
     * stored status is empty, and 0 lands in openStep's default branch.
     */
    private int stepCode;

    /**
     * Latest device fix from onLocationReceived; both stay 0.0 until the first fix arrives.
     */
    double checkInLatitude;
    double checkInLongitude;

    String distributionType;
    Customer order;
    ArrayList<Coordinate> orderItems;

    OrderDatabase deliveryRepository;
    /**
     * The pattern "#,###" groups thousands and prints no fraction digits; formatAmount then swaps
     * commas for dots.
     */
    private NumberFormat numberFormat;

    //LOCATION
    private LocationHelper locationTracker;
    /**
     * True between a request in startLocationTracking and the first fix in onLocationReceived, and
     * false when neither GPS nor a network connection was available.
     */
    private Boolean locationReady;
    private Boolean usingGps;

    /**
     * Set in saveWatermarkedImage to the stamped file's name before the write is known to succeed.
     * imagePath below is the one path the photo methods share: camera output, then the stamped
     * copy after a successful save.
     */
    private String watermarkedFileName;
    //OTHERS
    String imagePath;
    /**
     * Only one listener is kept registered at a time: loadOrder unregisters the old one before
     * creating a new one, and onDestroyView unregisters it and clears the field.
     */
    private CallStateListener customPhoneListener;

    //INTERFACE CALLBACK
    private ActionListener navigationCallback = null;


    //get instance of fragment and bundles as parameter
    public static DeliverDetailFragment newInstance(String distributionId, String distributionNo){
        // Only the id and number travel in the arguments; the distribution type is read later from
        // PreferenceStore. The fragment is built with the no-argument constructor so Android can
        // recreate it from these arguments.
        DeliverDetailFragment df = new DeliverDetailFragment();
        Bundle args = new Bundle();

        args.putString("distributionId", distributionId);
        args.putString("distributionNo", distributionNo);

        df.setArguments(args);
        return df;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.setEnabled(false); //disable log
        deliveryRepository = new OrderDatabase(getActivity());
        orderItems = new ArrayList<Coordinate>();
        numberFormat = new DecimalFormat("#,###");

        View rootView = inflater.inflate(R.layout.courier_deliver_detail, container, false);

        String distId = getArguments().getString("distributionId");
        String distNo = getArguments().getString("distributionNo");

        // The type comes from shared preferences, not the arguments, and is only forwarded to
        // OrderActivity.
        String distType = PreferenceStore.getValue("distributionType", getActivity());

        // Offline, the views stay unbound and no order is loaded; only the warning dialog and the
        // location check below run.
        if(NetworkUtils.isConnected(getActivity())) {
            //bindviews method
            bindViews(rootView);

            // A stored customer row means the order is already in the local database. Without one,
            // OrderActivity takes over with the same id, number and type.
            if (deliveryRepository.countCustomers(distId) > 0) {
                loadOrder(distId);
            } else {
                openOrderActivity(distId, distNo, distType);
            }
        }else{
            DialogUtils.showWarningDialog(getString(R.string.checkconnection), getActivity());
        }

        //CHECK LOCATION SETTINGS
        checkLocationSettings();
        return rootView;
    }

    private void bindViews(View v){
        customerText = (TextView)v.findViewById(R.id.tvcustomer);
        originCustomerText = (TextView) v.findViewById(R.id.tvcustorigin);
        originAddressText = (TextView) v.findViewById(R.id.tvaddressorigin);
        originNoteText = (TextView) v.findViewById(R.id.tvnoteorigin);
        destCustomerText = (TextView)v.findViewById(R.id.tvcustdestination);
        destAddressText = (TextView) v.findViewById(R.id.tvaddressdestination);
        destNoteText = (TextView) v.findViewById(R.id.tvnotedestination);
        bookingNoText = (TextView)v.findViewById(R.id.tvdistribution_no);
        orderDateText = (TextView)v.findViewById(R.id.tvdateorder);
        earningText = (TextView)v.findViewById(R.id.tvearning);
        paymentText = (TextView)v.findViewById(R.id.tvpayment);
        paymentMethodText = (TextView)v.findViewById(R.id.tvpaymentmethod);
        deliveryFeeText = (TextView)v.findViewById(R.id.tvdeliveryfee);
        promoText = (TextView)v.findViewById(R.id.tvpromo);
        progressText = (TextView)v.findViewById(R.id.tvprogress);

        additionalFeeText = (TextView)v.findViewById(R.id.tvAdditionalFee);
        additionalFeeLayout = (LinearLayout)v.findViewById(R.id.llAdditionalFee);

        scrollView = (ScrollView)v.findViewById(R.id.scrview);

        nextButton = (Button)v.findViewById(R.id.btn_next);
        photoButton = (Button)v.findViewById(R.id.btn_foto);
        photoImage = (ImageView)v.findViewById(R.id.image_taken);
        callImage = (ImageView)v.findViewById(R.id.imgcall);
        callButton = (CircleImageView)v.findViewById(R.id.clccall);

        promoLayout = (LinearLayout)v.findViewById(R.id.linpromo);
        loadingLayout = (LinearLayout)v.findViewById(R.id.linloading);

        orderListView = (ListView)v.findViewById(R.id.listorder);

        // Forces the inflated root to fill its parent, replacing whatever layout params the
        // inflater assigned from the container.
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    //open order activity
    private void openOrderActivity(String distNo, String bookNo, String distType){
        // The first argument goes under the distributionId extra and the second under
        // distributionNo. NEW_TASK with CLEAR_TASK clears the task the activity is started into
        // before it opens, and EXCLUDE_FROM_RECENTS keeps that task out of the recents list.
        // notifyCallback then tells the host activity that the screen is being left.
        Intent detailsIntent = new Intent(getActivity(), OrderActivity.class);
        detailsIntent.putExtra("distributionId", distNo);
        detailsIntent.putExtra("distributionNo", bookNo);
        detailsIntent.putExtra("distributionType", distType);
        detailsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(detailsIntent);
        notifyCallback();
    }

    //open activity step by step
    void openStep(int activity){
        // Maps a stored status code to the next screen. Codes 21, 22, 23 and 30 show
        // DeliveryFragment, 31 shows CourierPickupDetailFragment, and 32 and 40 show
        // OrderDetailFragment. Code 41 only restores touch, 81 and 82 start DrawingActivity, and
        // 92 starts FinishActivity and stores 92 as the status. Every listed code except 32 first
        // clears FLAG_NOT_TOUCHABLE, undoing the lock set by showLoading. Fragment swaps replace
        // the content of fragment_place, and commit only schedules the swap, so the caller keeps
        // running afterwards.
        switch(activity){
            case 21:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                DeliveryFragment df1 = DeliveryFragment.newInstance(distributionId, distributionNo);
                FragmentManager fm1 = getFragmentManager();
                FragmentTransaction ft1 = fm1.beginTransaction();
                ft1.replace(R.id.fragment_place, df1);
                ft1.commit();
                break;
            case 22:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                DeliveryFragment df2 = DeliveryFragment.newInstance(distributionId, distributionNo);
                FragmentManager fm2 = getFragmentManager();
                FragmentTransaction ft2 = fm2.beginTransaction();
                ft2.replace(R.id.fragment_place, df2);
                ft2.commit();
                break;
            case 23:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                DeliveryFragment df3 = DeliveryFragment.newInstance(distributionId, distributionNo);
                FragmentManager fm3 = getFragmentManager();
                FragmentTransaction ft3 = fm3.beginTransaction();
                ft3.replace(R.id.fragment_place, df3);
                ft3.commit();
                break;
            case 30:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                DeliveryFragment df4 = DeliveryFragment.newInstance(distributionId, distributionNo);
                FragmentManager fm4 = getFragmentManager();
                FragmentTransaction ft4 = fm4.beginTransaction();
                ft4.replace(R.id.fragment_place, df4);
                ft4.commit();
                break;

            case 31:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                CourierPickupDetailFragment df30 = CourierPickupDetailFragment.newInstance(distributionId, distributionNo);
                FragmentManager fm30 = getFragmentManager();
                FragmentTransaction ft30 = fm30.beginTransaction();
                ft30.replace(R.id.fragment_place, df30);
                ft30.commit();
                break;

            case 32:
                OrderDetailFragment df32 = OrderDetailFragment.newInstance(distributionId, distributionNo);
                FragmentManager fm32 = getFragmentManager();
                FragmentTransaction ft32 = fm32.beginTransaction();
                ft32.replace(R.id.fragment_place, df32);
                ft32.commit();
                break;

            case 40:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                OrderDetailFragment df5 = OrderDetailFragment.newInstance(distributionId, distributionNo);
                FragmentManager fm5 = getFragmentManager();
                FragmentTransaction ft5 = fm5.beginTransaction();
                ft5.replace(R.id.fragment_place, df5);
                ft5.commit();
                break;
            case 41:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                break;

            case 81:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                openDrawingActivity();
                break;
            case 82:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                openDrawingActivity();
                break;
            case 92:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                openFinishActivity();
                // Recording 92 sends a later loadOrder straight back to this branch, because
                // statuses above 21 are used as stored.
                deliveryRepository.updateStatus(distributionId, "92");
                break;
            default:
                //unknown code
                PreferenceStore.saveValue("distributionID", "", getActivity());
                PreferenceStore.saveValue("distributionNo", "", getActivity());
                PreferenceStore.saveValue("distributionType", "", getActivity());
                notifyCallback();
                break;
        }
    }

    //open drawing activity
    final void openDrawingActivity(){
        // Uses the same flags and callback as openOrderActivity, passing the id, number and type
        // to DrawingActivity.
        Intent finishIntent = new Intent(getActivity(), DrawingActivity.class);
        finishIntent.putExtra("distributionId", distributionId);
        finishIntent.putExtra("distributionNo", distributionNo);
        finishIntent.putExtra("distributionType", distributionType);
        finishIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(finishIntent);
        notifyCallback();
    }

    //open finish activity
    private void openFinishActivity(){
        // Unlike openDrawingActivity, this also passes outletDistributionId, which is set only
        // once loadOrder has read the destination outlet row.
        Intent passengerIntent = new Intent(getActivity(), FinishActivity.class);
        passengerIntent.putExtra("distributionId", distributionId);
        passengerIntent.putExtra("distributionNo", distributionNo);
        passengerIntent.putExtra("distributionType", distributionType);
        passengerIntent.putExtra("outletDistributionId", outletDistributionId);
        passengerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(passengerIntent);
        notifyCallback();
    }

    //load order details
    private void loadOrder(String distId){
        // A new call-state listener is registered on every loadOrder call, replacing the previous one.
        TelephonyManager telephonyManager = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        // Unregistering first matters: a second loadOrder would otherwise leave the old listener
        // still receiving call-state events.
        if(customPhoneListener != null){
            telephonyManager.listen(customPhoneListener, PhoneStateListener.LISTEN_NONE);
        }
        customPhoneListener = new CallStateListener(this);
        telephonyManager.listen(customPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);

        order = deliveryRepository.getCustomer(distId);

        // Outlet rows are looked up by type "1" and "2". Values from the first fill the origin
        // fields and values from the second fill the destination fields.
        Rider originRider = deliveryRepository.getOutlet(distId, "1");
        Rider destRider = deliveryRepository.getOutlet(distId, "2");

        distributionId = order.getDistributionId();
        distributionNo = order.getDistributionNo();

        customerName = order.getName();
        customerPhone = order.getPhoneNo();
        orderDate = order.getTimedate();

        earningAmount = order.getEarning(); //earning amount
        paymentAmount = order.getPayment(); //payment amount

        originCustomer = originRider.getPhoneNo();
        destCustomer = destRider.getPhoneNo();

        originAddress = originRider.getRiderName();
        destAddress = destRider.getRiderName();

        originNote = originRider.getCardNoRider();
        destNote = destRider.getCardNoRider();

        // The destination coordinates and outlet distribution id come from getUseDongle,
        // getAvailable and getLimitAgent on the second outlet row.
        latitude = destRider.getUseDongle();
        longitude = destRider.getAvailable();
        outletDistributionId = destRider.getLimitAgent();

        destinationId = destRider.getAddress();

        paymentMethod = order.getPaymentMethod();
        // An empty or null method falls back to "00", which paymentMethodLabel shows as cash.
        if(TextUtils.isEmpty(paymentMethod)){
            paymentMethod = "00";
        }

        distributionType = order.getOrderType();

        additionalFee = order.getShoppingFee();
        deliveryFee = order.getDeliveryFee();

        //check Promo
        boolean isPromo = deliveryRepository.isPromo(distributionId);

        // The promo text is always set, but its layout is visible only when the repository flags
        // this id as a promo.
        promoValue = order.getKeywordPromo();
        if(isPromo){
            promoLayout.setVisibility(View.VISIBLE);

        }else{
            promoLayout.setVisibility(View.GONE);
        }


        customerText.setText(customerName);
        bookingNoText.setText("No. Booking : " + distributionNo);
        orderDateText.setText("Tgl Order : " + orderDate);

        // Optional origin and destination rows hide themselves when their text is empty;
        // TextUtils.isEmpty treats null as empty.
        if(TextUtils.isEmpty(originCustomer)) {
            originCustomerText.setVisibility(View.GONE);
        }else{
            originCustomerText.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(originNote)) {
            originNoteText.setVisibility(View.GONE);
        }else{
            originNoteText.setVisibility(View.VISIBLE);
        }

        originCustomerText.setText(originCustomer);
        originAddressText.setText(originAddress);
        originNoteText.setText(originNote);

        if(TextUtils.isEmpty(destCustomer)) {
            destCustomerText.setVisibility(View.GONE);
        }else{
            destCustomerText.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(destNote)) {
            destNoteText.setVisibility(View.GONE);
        }else{
            destNoteText.setVisibility(View.VISIBLE);
        }

        destCustomerText.setText(destCustomer);
        destAddressText.setText(destAddress);
        destNoteText.setText(destNote);

        earningText.setText(formatAmount(earningAmount));
        paymentText.setText(formatAmount(paymentAmount));

        // The additional fee row hides on null or empty text. A non-numeric fee keeps the row
        // visible, but formatAmount gives an empty string for it.
        if(additionalFee == null || additionalFee.isEmpty()) {
            additionalFeeLayout.setVisibility(View.GONE);
        }else{
            additionalFeeLayout.setVisibility(View.VISIBLE);
        }

        additionalFeeText.setText(formatAmount(additionalFee));

        promoText.setText(promoValue);
        deliveryFeeText.setText(formatAmount(deliveryFee));
        paymentMethodText.setText(paymentMethodLabel(paymentMethod));

        // Statuses up to 21 are raised to 21 and saved, and higher ones are used unchanged. For
        // example, a stored "10" becomes 21 and is written back, while a stored "40" opens
        // OrderDetailFragment. A non-numeric status throws NumberFormatException in parseInt.
        if(!TextUtils.isEmpty(deliveryRepository.getStatus(distributionId))){
            if(Integer.parseInt(deliveryRepository.getStatus(distributionId)) <= 21){
                stepCode = 21;
                deliveryRepository.updateStatus(distributionId, String.valueOf(stepCode));
            }else{
                stepCode = Integer.parseInt(deliveryRepository.getStatus(distributionId));
            }
        }

        nextButton.setOnClickListener(new SubmitClickListener5(this));
        photoButton.setOnClickListener(new ReloadClickListener3(this));
        photoImage.setOnClickListener(new StartClickListener(this));
        callImage.setOnClickListener(new OwnerRetryClickListener(this));
        callButton.setOnClickListener(new OwnerRetryAltClickListener(this));

        // The list is replaced by the repository's result rather than filled in place. The
        // ListView is sized and bound only when that result has at least one item.
        orderItems.clear();
        orderItems = deliveryRepository.getOrderDetails(distributionId);
        if(orderItems.size() > 0){
            refreshOrderList();
        }

        //open step here
        openStep(stepCode);

        //start location
        locationTracker = new LocationHelper(getActivity(), this);
        // Tracking starts after openStep has scheduled the next screen; LocationHelper reports
        // back to this fragment through onLocationReceived.
        startLocationTracking();
    }

    /**
     * Maps codes "00" to "04", ignoring case, to the cash, wallet, ecash, credit card and debit
     * card labels; any other code shows cash. A null code throws inside the try, the exception is
     * swallowed, and null is returned.
     */
    private  String paymentMethodLabel(String paymentmethod){
        String paymentLabel = null;
        try{
            if(paymentmethod.equalsIgnoreCase("00"))
                paymentLabel = getString(R.string.cash);
            else if(paymentmethod.equalsIgnoreCase("01"))
                paymentLabel = getString(R.string.wallet);
            else if(paymentmethod.equalsIgnoreCase("02"))
                paymentLabel = getString(R.string.ecash);
            else if(paymentmethod.equalsIgnoreCase("03"))
                paymentLabel = getString(R.string.creditcard);
            else if(paymentmethod.equalsIgnoreCase("04"))
                paymentLabel = getString(R.string.debitcard);
            else
                paymentLabel = getString(R.string.cash);
        }catch (Exception e){}
            return paymentLabel;
    }

    /**
     * Parses the text as a double, formats it with numberFormat, then turns commas into dots. For
     * example, "15000" gives "15,000" under a comma-grouping locale and ends as "15.000", and
     * "1234.56" rounds to "1,235" and ends as "1.235". Null, empty and unparseable text all return
     * the empty string: null skips the block, and empty text fails parsing.
     */
    public String formatAmount(String val){
        String amt = "";
        if(val != null || !TextUtils.isEmpty(val)){
            try{
                double num = Double.parseDouble(val);
                amt = numberFormat.format(num).replace(",",".");
            }catch(NumberFormatException ne){
            }catch(Exception e){}
        }
        return amt;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casts the host to ActionListener, so attaching to an activity that does not implement it
        // throws ClassCastException.
        navigationCallback = (ActionListener) getActivity();
    }

    /**
     * Works only after onAttach, because the listener is assigned there.
     */
    private void notifyCallback(){
        navigationCallback.onAction();
    }

    //check location settings
    final String checkLocationSettings(){
        // Returns "ok" only when both the GPS and network providers are enabled. Every other
        // combination shows the location dialog and returns an empty string, and any exception
        // also yields the empty string without a dialog.
        String result = "";
        try {
            //check location or gps enabled
            final ContentResolver contentResolver = getActivity().getBaseContext().getContentResolver();
            boolean gpsStatus = Settings.Secure.isLocationProviderEnabled(contentResolver, LocationManager.GPS_PROVIDER);
            boolean netStatus = Settings.Secure.isLocationProviderEnabled(contentResolver,
                    LocationManager.NETWORK_PROVIDER);

            final String message = getString(R.string.locationmessage);

            if (gpsStatus) {
                if (netStatus) {
                    result = "ok";
                } else {
                    showLocationDialog(message);
                }
            } else {
                if (netStatus) {
                    showLocationDialog(message);

                } else {
                    showLocationDialog(message);
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    //bitmap rotation
    public Bitmap rotateBitmap(Bitmap bitmap, float rotation) {
        // Returns a new bitmap rotated clockwise by the given degrees, with filtering on; width
        // and height swap for a 90-degree turn.
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Reads the EXIF orientation tag of the file and rotates by 180 or 90 degrees for those two
     * tags. Other tags leave the bitmap as decoded, and a null bitmap stays null.
     */
    public Bitmap correctOrientation(String filePath, Bitmap bmp){
        ExifInterface exif = null;
        try{
            exif = new ExifInterface(filePath);
        }catch(Exception e){}

        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        Logger.log("orientation : " + orientation);
        Bitmap bitmap = bmp;
        if(bmp != null){
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    bitmap = rotateBitmap(bmp, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    bitmap = rotateBitmap(bmp, 90);
                    break;
                default:
                    break;
            }
        }else{
            Logger.log("bitmap null in exif read!");
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * A ListView inside a ScrollView shows only part of its rows. The first build therefore
     * measures every row and sets the list's height to their sum plus the dividers. For example,
     * three rows of 100 px with 2 px dividers give 300 + 2 × 2 = 304 px. Later calls with a
     * non-empty adapter only notify it, so the height is not recomputed. Exceptions are swallowed
     * and leave the list as it was.
     */
    public void refreshOrderList(){
        try {
            int totalHeight = 0;
            if(orderAdapter == null || orderAdapter.isEmpty())
            {
                orderAdapter = new ShoppingDetailAdapter(this, getActivity());
                orderListView.setAdapter(orderAdapter);
                ListAdapter listAdapter = orderListView.getAdapter();
                if (listAdapter != null) {
                    for (int i = 0; i < orderItems.size(); i++) {
                        View listItem = listAdapter.getView(i, null, orderListView);
                        // measure(0, 0) passes UNSPECIFIED for both axes, so each row reports its
                        // natural height.
                        listItem.measure(0, 0);
                        totalHeight += listItem.getMeasuredHeight();
                    }
                    // Dividers sit only between rows, so n rows add n − 1 divider heights.
                    int heightDivider = (orderListView.getDividerHeight() * (orderItems.size() - 1));
                    ViewGroup.LayoutParams params = orderListView.getLayoutParams();
                    params.height = totalHeight + heightDivider;
                    orderListView.setLayoutParams(params);
                    orderListView.requestLayout();
                }
            }else{
                orderAdapter.notifyDataSetChanged();
            }


        }catch (NullPointerException ne){
        }catch (Exception e){}
    }

    //open image into photo viewer
    public void openImageViewer(int hasImage){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + imagePath), "image/*");
        startActivity(intent);
    }

    /**
     * Wraps the photo file as a multipart part and sends it with the given fields through a
     * RestAdapter that the application class builds for a fixed HTTPS base URL. The upload is
     * asynchronous, and its result arrives in StageUpdateCallback, which holds this fragment.
     * Keystore, certificate and I/O errors while building the adapter are caught silently; in that
     * case no request is sent and no callback fires.
     */
    public void submitDelivery(final Context context, String distId, String timedate, String distAgentId, String latitude, String longitude, String remark, String distType, String userId, String token, String signature, String imagePath, final String dateTime, String imageName, String sign){
        TypedFile typedFile = new TypedFile("multipart/form-data", new File(imagePath));
        try {
            RestAdapter restAdapter = ((BlujekApplication) getActivity().getApplicationContext())
                    .createRestAdapter(getActivity(), "https://secure.delivery.example");
            ImageUploadApi previewService = restAdapter.create(ImageUploadApi.class);

            // The argument order here must match the parameter order of uploadImage, since every
            // value is a positional argument.
            previewService.uploadImage(latitude, userId, token, typedFile, signature, distAgentId, longitude, dateTime, imageName, sign,
                    new StageUpdateCallback(this));
        }catch(KeyStoreException ke){
        } catch (CertificateException ce) {
        } catch (NoSuchAlgorithmException ne) {
        } catch (KeyManagementException ke) {
        } catch (IOException io) {
        } catch (UnrecoverableKeyException ue){
        }
    }

    //open camera to take the delivery photo
    public void openCamera(){
        // Request code 0 is the one onActivityResult checks, and the camera activity gets
        // outletDistributionId under "name".
        Intent cameraIntent = new Intent(getActivity(), CameraPictureActivity.class);
        cameraIntent.putExtra("name", outletDistributionId);
        startActivityForResult(cameraIntent, 0);
    }

    /**
     * Deletes the unstamped photo once the stamped copy is written, then asks the media scanner to
     * index the stamped file at imagePath. Removing the original stops onResume from stamping the
     * same photo again, because onResume prefers <id>.jpg over <id>_watermarked.jpg.
     */
    public void deleteOriginalAndScan(String oldPath){
        File file;
        Logger.log("original image path : " + oldPath);
        Logger.log("watermarked image path : " + imagePath);

        file = new File(oldPath);
        //delete original image
        if (file.exists()) {
            file.delete();
            Logger.log("delete original image success");
        }
        else
        {
            Logger.log("original image not found");
        }

        //scan file after replacing original with watermarked
        MediaScannerConnection.scanFile(getActivity(), new String[]{imagePath}, new String[]{"image/jpg"}, null);
    }

    /**
     * Compresses to JPEG at quality 90 in memory, writes it as
     * <outletDistributionId>_watermarked.jpg in the app folder on external storage, and points
     * imagePath at it. If the write fails, imagePath is restored and the original file is kept.
     * Only a successful write reaches deleteOriginalAndScan.
     */
    public void saveWatermarkedImage(Bitmap bmp) {
        String file_path = Environment.getExternalStorageDirectory() + "/BluJek/";
        File dir = new File(file_path);
        if(!dir.exists())
            dir.mkdirs();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        byte[] byteArray = stream.toByteArray();
        String fileName = outletDistributionId + "_watermarked.jpg";
        watermarkedFileName = outletDistributionId + "_watermarked.jpg";
        File imgFile = new File(file_path + fileName);
        try{
            // A createNewFile failure is only logged; the FileOutputStream below still tries to
            // create or overwrite the file.
            imgFile.createNewFile();
        }catch (IOException ioe){
            ioe.printStackTrace();
        }
        // hold on old image path with original
        String oldPath = imagePath;
        //string path after watermarked (saved in external storage)
        imagePath = file_path+fileName;
        FileOutputStream fos = null;
        try{
            fos = new FileOutputStream(imgFile);
            fos.write(byteArray);
            fos.close();
        }catch (Exception e){
            e.printStackTrace();
            imagePath = oldPath;
            return;
        }finally{
            if(fos != null){
                try{
                    fos.close();
                }catch (IOException ioe){
                }
            }
        }
        deleteOriginalAndScan(oldPath);
    }

    /**
     * Draws four lines of red 14 px text at x = 10 on baselines y = 20, 40, 60 and 80, onto a
     * mutable ARGB_8888 copy, so src itself is untouched. The parameters fill the Name, Date,
     * Address and GPS lines in that order. A null src is only logged; the copy call then throws
     * NullPointerException, which drawAndShowPhoto catches.
     */
    public static Bitmap drawWatermark(Bitmap src, String email, String place, String dateTime, String latitude, String longitude ){
        if(src == null){
            Logger.log("bitmap null");
        }else{
            Logger.log("bitmap NOT null");
        }

        String strCourierEmail = email;
        String strWaterMark    = place;
        String strDateTime     = dateTime;
        int color              = Color.RED;

        Bitmap Ibitmap	       = src.copy ( Bitmap.Config.ARGB_8888, true);

        Canvas canvas          = new Canvas(Ibitmap);

        canvas.drawBitmap(Ibitmap, 0, 0, null);

        Paint paint            = new Paint();

        paint.setColor(color);

        paint.setTextSize(14);
        paint.setAntiAlias(true);
        paint.setUnderlineText(false);

        canvas.drawText("Name               : " + strCourierEmail, 10, 20, paint);
        canvas.drawText("Date                  : "  + strDateTime, 10, 40, paint);
        canvas.drawText("Address           : " + strWaterMark, 10, 60, paint);
        canvas.drawText("GPS Location : " + latitude  + ", " + longitude, 10, 80, paint);

        return Ibitmap;
    }

    //dial phone
    public void dialPhone(String phoneNumber){
        // The number is stored under dialPhoneNo before the call starts. ACTION_CALL places the
        // call directly and needs the CALL_PHONE permission.
        PreferenceStore.saveValue("dialPhoneNo", phoneNumber, getActivity());

        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + phoneNumber));
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        callIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        callIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(callIntent);
    }

    /**
     * While loading, the whole window ignores touches and the next button is hidden. openStep
     * clears the same flag when it moves on, so a step change also ends the lock. Errors such as
     * unbound views are swallowed.
     */
    public void showLoading(boolean isOn){
        try {
            if (isOn) {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadingLayout.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.GONE);
            } else {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadingLayout.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){

        }
    }

    /**
     * Prefers GPS, falls back to network location when a connection exists, and otherwise requests
     * nothing. Both flags reset to false before the choice; usingGps records which provider was
     * asked.
     */
    public void startLocationTracking(){
        usingGps = false;
        locationReady = false;

        if(LocationSettingsChecker.isGpsEnabled(getActivity())){
            usingGps = true;
            //start gps
            locationTracker.requestGpsLocation();
            locationReady = true;
        }else{
            if(NetworkUtils.isConnected(getActivity())){
                usingGps = false;
                locationTracker.requestNetworkLocation();
                locationReady = true;
            }else{

                Logger.log(getString(R.string.gpsoffandoffline));
                locationReady = false;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK is handled. The "path" extra becomes imagePath before
        // the photo is stamped and saved.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            try {
                imagePath = data.getStringExtra("path");
                photoImage.setVisibility(View.VISIBLE);
                drawAndShowPhoto();
            } catch (RuntimeException e) {
            } catch (Exception ex) {

            }
        }
    }

    //show location settings dialog
    public void showLocationDialog(final String message){
        // The later setCancelable(true) overrides the earlier false, so the dialog can be
        // dismissed with back; OK is handled by LocationSettingsClickListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setMessage(message)
                .setCancelable(true)
                .setPositiveButton("OK", new LocationSettingsClickListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }


    @Override
    public void onLocationReceived(double[] location) {
        // location must hold latitude at index 0 and longitude at index 1; clearing locationReady
        // marks the outstanding request as answered.
        locationReady = false;

        checkInLatitude = location[0];
        checkInLongitude = location[1];

        Logger.log("check in coordinate : " + location[0] + ", " +location[1]);
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops TelephonyManager from delivering call-state events to a
        // listener tied to a destroyed view.
        if(customPhoneListener != null){
            TelephonyManager telephonyManager = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(customPhoneListener, PhoneStateListener.LISTEN_NONE);
            customPhoneListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume, an unstamped <id>.jpg takes priority and is stamped, saved and deleted
        // through drawAndShowPhoto. Only when it is absent is an existing stamped file loaded for
        // display.
        File f = new File(android.os.Environment.getExternalStorageDirectory() + "/BluJek/" + outletDistributionId + ".jpg");

        if(f.exists()){
            //original image not yet watermarked
            imagePath = android.os.Environment.getExternalStorageDirectory() + "/BluJek/" + outletDistributionId + ".jpg";
            drawAndShowPhoto();
        }else{
            //checking for image after watermarked
            File f2 = new File(android.os.Environment.getExternalStorageDirectory() + "/BluJek/" + outletDistributionId + "_watermarked.jpg");
            if(f2.exists()){
                //after watermarked
                imagePath = android.os.Environment.getExternalStorageDirectory() + "/BluJek/" + outletDistributionId + "_watermarked.jpg";
                photoImage.setVisibility(View.VISIBLE);

                // Decodes sampled to the 480 × 320 bounds given to BitmapDecoder and fixes the
                // orientation before display.
                Bitmap image = BitmapDecoder.decodeSampledBitmap(imagePath,480, 320);
                image = correctOrientation(imagePath, image);
                // The saved file already carries its stamp, so it is shown as decoded. Nothing here is
                // written back to storage.
                photoImage.setImageBitmap(image);
                photoImage.invalidate();
            }
        }
    }

    /**
     * Runs the full photo pipeline on imagePath: decode, orientation fix, stamp, save, then show.
     * The stamp carries the destination name and address, the current time and the stored
     * destination coordinates, and the save moves imagePath to the stamped file. The image view is
     * set only if no step throws; any exception is printed and the view is left unchanged.
     */
    public void drawAndShowPhoto(){
        try{
            Bitmap image = BitmapDecoder.decodeSampledBitmap(imagePath,480, 320);
            image = correctOrientation(imagePath, image);
            // String.valueOf on a null latitude or longitude stamps the text "null".
            image = drawWatermark(image, destCustomer, destAddress, ApiConfig.getCurrentDateTime(), String.valueOf(latitude), String.valueOf(longitude));
            saveWatermarkedImage(image);
            photoImage.setImageBitmap(image);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
