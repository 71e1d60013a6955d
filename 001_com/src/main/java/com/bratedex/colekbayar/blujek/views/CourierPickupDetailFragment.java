/*
 * Shows one distribution's pickup details to a courier, lets the courier photograph the pickup,
 * stamps that photo with text and moves on to other screens according to the stored delivery
 * status. onCreateView binds the views; when the local OrderDatabase holds a customer row for the
 * distribution, loadOrder fills the fields and views from it and calls navigateByStep, and
 * otherwise OrderActivity takes over. A photo arrives from CameraPictureActivity through
 * onActivityResult, or is found on external storage by onResume, and applyWatermark decodes,
 * rotates and stamps it, then saves it as <orderNo>_watermarked.jpg before deleting the unstamped
 * file. watermarkedImagePath and orderNo are the shared state tying these steps together, and
 * orderNo is set only once loadOrder has run. Each hand-off that starts OrderActivity,
 * DrawingActivity or FinishActivity in a cleared task ends with callback.onAction() on the host
 * activity.
 */
package com.bratedex.colekbayar.blujek.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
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

public class CourierPickupDetailFragment extends Fragment implements LocationCallback {

    /**
     * Set from the host activity in onAttach, so the host must implement Refreshable or the cast
     * throws ClassCastException. Its onAction is called after each hand-off to OrderActivity,
     * DrawingActivity or FinishActivity, and from the default branch of navigateByStep.
     */
    private Refreshable callback = null;
    private ListView orderListView;
    /**
     * Rows for the order list. loadOrder replaces the whole list with
     * orderDatabase.getOrderDetails, and populateOrderList sizes the list view from its length.
     */
    ArrayList<Coordinate> orderItems;
    /**
     * Set from the order record's type in loadOrder and passed on to DrawingActivity and
     * FinishActivity; onCreateView reads its own local copy from preferences instead.
     */
    String distributionType;
    /**
     * Set in loadOrder from outlet 1's getLimitAgent value. It names the photo files <orderNo>.jpg
     * and <orderNo>_watermarked.jpg and is handed to the camera as the picture name. Before
     * loadOrder runs it is null, so string concatenation makes the paths built in onResume end in
     * null.jpg.
     */
    String orderNo;
    String originCustomerNo;
    private String customerName;
    TextView progressView;
    String distributionNo;
    private String promoText;
    private String paymentMethodCode;
    private String payment;
    private String deliveryFeeText;
    private String orderDate;
    private String destinationAddressSecond;
    private String originNote;
    private String destinationNote;
    private String destinationAddress;
    private String destinationCustomer;
    private String earning;
    private String originAddress;
    String distributionId;
    /**
     * Read from outlet 1 in loadOrder and stamped on the photo; the device's own fix goes to
     * checkinLatitude and checkinLongitude instead.
     */
    private String gpsLatitude;
    private String gpsLongitude;
    private String outletDistributionId;
    String originPhone;
    private String additionalFee;
    private ShoppingDetailAdapter3 orderAdapter;
    private LinearLayout promoLayout;
    private TextView customerView;
    private TextView orderDateView;
    private TextView distributionNoView;
    private TextView originCustomerView;
    private TextView originAddressView;
    private TextView originNoteView;
    private TextView destinationCustomerView;
    private TextView destinationAddressView;
    private TextView destinationNoteView;
    private TextView earningView;
    private TextView paymentView;
    private TextView additionalFeeView;
    private LinearLayout additionalFeeLayout;
    private TextView deliveryFeeView;
    private TextView paymentMethodView;
    private TextView promoView;
    private Button nextButton;
    private Button photoButton;
    private CircleImageView callButton;
    private ImageView photoView;
    private ImageView callImageView;
    /**
     * The pattern #,### keeps no fraction digits; formatNumber replaces its commas with dots.
     */
    private NumberFormat numberFormat;
    private LocationHelper locationHelper;
    private LinearLayout loadingLayout;
    /**
     * Holds the unstamped photo path between onActivityResult or onResume and applyWatermark, then
     * the path of the stamped copy once saveWatermarkedImage succeeds.
     */
    String watermarkedImagePath;
    /**
     * Written by onLocationReceived from the LocationHelper started in loadOrder; it stays 0.0
     * until the first fix arrives.
     */
    double checkinLatitude;
    double checkinLongitude;
    /**
     * Status code read in loadOrder that selects the branch in navigateByStep. It stays 0 when the
     * stored status is empty, which falls through to the default branch.
     */
    private int deliveryStep;
    /**
     * Registered for call-state events in loadOrder and unregistered in onDestroyView.
     */
    private CallStateListener3 phoneListener;

    OrderDatabase orderDatabase;
    /**
     * Customer row for this distribution, loaded in loadOrder; most of the shown text is copied
     * from it.
     */
    Customer orderRecord;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callback = (Refreshable) getActivity();
    }

    /**
     * Stops call-state delivery with LISTEN_NONE and clears the reference, so a later call skips
     * the block. A view created offline, where no listener was registered, skips it too.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (phoneListener != null) {
            TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
            phoneListener = null;
        }
    }


    /**
     * Returns a stamped copy of src, or null when src is null. The copy is made as a mutable
     * ARGB_8888 bitmap because a Canvas can only draw into a mutable bitmap, and src is left
     * unchanged. Four red 14-pixel text lines are drawn at x = 10 with baselines at y = 20, 40, 60
     * and 80. The Name line shows customerName and the Address line shows originCustomerName, so
     * the arguments applyWatermark passes decide what appears under each label.
     */
    public static Bitmap addWatermark(Bitmap src, String customerName, String originCustomerName, String watermarkDate, String latitude, String longitude) {
        if (src == null) {
            Logger.log("bitmap null");
            return null;
        } else {
            Logger.log("bitmap NOT null");
        }

        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(result, 0, 0, null);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setTextSize(14);
        paint.setAntiAlias(true);
        paint.setUnderlineText(false);
        canvas.drawText("Name               : " + customerName, 10, 20, paint);
        canvas.drawText("Date                  : " + watermarkDate, 10, 40, paint);
        canvas.drawText("Address           : " + originCustomerName, 10, 60, paint);
        canvas.drawText("GPS Location : " + latitude + ", " + longitude, 10, 80, paint);
        return result;
    }

    /**
     * The arguments go in a Bundle under distributionId and distributionNo, the same keys
     * onCreateView reads back.
     */
    public static CourierPickupDetailFragment newInstance(String distributionId, String distributionNo) {
        CourierPickupDetailFragment theFragment = new CourierPickupDetailFragment();
        Bundle args = new Bundle();
        args.putString("distributionId", distributionId);
        args.putString("distributionNo", distributionNo);
        theFragment.setArguments(args);
        return theFragment;
    }

    /**
     * Looks up every widget used later. Until this runs the view fields are null, and onCreateView
     * calls it only when the device is online.
     */
    private void bindViews(View view) {
        customerView = (TextView) view.findViewById(R.id.tvcustomer);
        originCustomerView = (TextView) view.findViewById(R.id.tvcustorigin);
        originAddressView = (TextView) view.findViewById(R.id.tvaddressorigin);
        originNoteView = (TextView) view.findViewById(R.id.tvnoteorigin);
        destinationCustomerView = (TextView) view.findViewById(R.id.tvcustdestination);
        destinationAddressView = (TextView) view.findViewById(R.id.tvaddressdestination);
        destinationNoteView = (TextView) view.findViewById(R.id.tvnotedestination);
        distributionNoView = (TextView) view.findViewById(R.id.tvdistribution_no);
        orderDateView = (TextView) view.findViewById(R.id.tvdateorder);
        earningView = (TextView) view.findViewById(R.id.tvearning);
        paymentView = (TextView) view.findViewById(R.id.tvpayment);
        paymentMethodView = (TextView) view.findViewById(R.id.tvpaymentmethod);
        deliveryFeeView = (TextView) view.findViewById(R.id.tvdeliveryfee);
        promoView = (TextView) view.findViewById(R.id.tvpromo);
        progressView = (TextView) view.findViewById(R.id.tvprogress);
        additionalFeeView = (TextView) view.findViewById(R.id.tvAdditionalFee);
        additionalFeeLayout = (LinearLayout)view.findViewById(R.id.llAdditionalFee);
        nextButton = (Button) view.findViewById(R.id.btn_next);
        photoButton = (Button) view.findViewById(R.id.btn_foto);
        photoView = (ImageView) view.findViewById(R.id.image_taken);
        callImageView = (ImageView) view.findViewById(R.id.imgcall);
        callButton = (CircleImageView) view.findViewById(R.id.clccall);
        promoLayout = (LinearLayout) view.findViewById(R.id.linpromo);
        loadingLayout = (LinearLayout) view.findViewById(R.id.linloading);
        orderListView = (ListView) view.findViewById(R.id.listorder);

        // Forces the inflated root to fill its parent in both directions.
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(param);
    }


    /**
     * Without a connection only a warning dialog is shown and the views stay unbound. With a
     * connection, a customer row for the distribution means the details load here, and no row
     * means OrderActivity takes over. The location-settings check runs in every case.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //hide logcat
        Logger.setEnabled(false);
        orderDatabase = new OrderDatabase(getActivity());
        orderItems = new ArrayList<Coordinate>();
        numberFormat = new DecimalFormat("#,###");
        View view = inflater.inflate(R.layout.courier_pickup_detail, container, false);

        String distributionID = getArguments().getString("distributionId");
        String distributionNo = getArguments().getString("distributionNo");
        // This local read from preferences hides the field of the same name; only
        // openOrderActivity receives it.
        String distributionType = PreferenceStore.loadValue("distributionType", getActivity());

        if (NetworkUtils.isConnected(getActivity())) {
            bindViews(view);
            if (orderDatabase.countCustomers(distributionID) > 0) {
                loadOrder(distributionID);
            } else {
                openOrderActivity(distributionID, distributionNo, distributionType);
            }
        } else {
            DialogUtils.showWarningDialog(getString(R.string.checkconnection), getActivity());
        }

        checkLocationSettings();

        return view;
    }

    /**
     * Starts OrderActivity as the root of a new, cleared task that stays out of recents, then
     * tells the host through notifyCallbackDone.
     */
    private void openOrderActivity(String distributionId, String distributionNo, String distributionType) {
        Intent i = new Intent(getActivity(), OrderActivity.class);
        i.putExtra("distributionId", distributionId);
        i.putExtra("distributionNo", distributionNo);
        i.putExtra("distributionType", distributionType);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        notifyCallbackDone();
    }

    /**
     * When the app returns from the camera, this runs after onActivityResult. If saving succeeded
     * there, the unstamped file is already deleted, so the else branch finds the stamped copy. An
     * unstamped <orderNo>.jpg that is still present is stamped again through applyWatermark.
     */
    @Override
    public void onResume() {
        super.onResume();
        String imagePath = Environment.getExternalStorageDirectory() + "/BluJek/" + orderNo + ".jpg";
        File imageFile = new File(imagePath);
        if (imageFile.exists()) {
            watermarkedImagePath = imagePath;
            applyWatermark();
        } else {
            imagePath = Environment.getExternalStorageDirectory() + "/BluJek/" + orderNo + "_watermarked.jpg";
            imageFile = new File(imagePath);
            if (imageFile.exists()) {
                watermarkedImagePath = imagePath;
                photoView.setVisibility(View.VISIBLE);

                // The saved watermarked file already carries its stamp, so it is shown as decoded.
                // Nothing is written back.
                Bitmap bitmap1 = BitmapDecoder.decodeSampledBitmap(watermarkedImagePath, 480, 320);
                // Rotation follows the EXIF tag stored in the stamped file.
                bitmap1 = fixOrientation(watermarkedImagePath, bitmap1);
                photoView.setImageBitmap(bitmap1);
                photoView.invalidate();
            }
        }
    }

    /**
     * Maps the stored status code to the next screen: 21, 22, 23 and 30 open DeliveryFragment; 32
     * and 40 open OrderDetailFragment; 41 opens DeliverDetailFragment; 81 and 82 open
     * DrawingActivity; 92 opens FinishActivity. Each listed code first clears FLAG_NOT_TOUCHABLE
     * so the window accepts touches again.
     */
    void navigateByStep(int deliveryStep) {
        switch (deliveryStep) {
            case 21:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                DeliveryFragment deliveryFragment21 = DeliveryFragment.newInstance(distributionId, distributionNo);
                FragmentTransaction fragmentTransaction21 = getFragmentManager().beginTransaction();
                fragmentTransaction21.replace(R.id.fragment_place, deliveryFragment21);
                fragmentTransaction21.commit();
                break;
            case 22:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                DeliveryFragment deliveryFragment22 = DeliveryFragment.newInstance(distributionId, distributionNo);
                FragmentTransaction fragmentTransaction22 = getFragmentManager().beginTransaction();
                fragmentTransaction22.replace(R.id.fragment_place, deliveryFragment22);
                fragmentTransaction22.commit();
                break;
            case 23:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                DeliveryFragment deliveryFragment23 = DeliveryFragment.newInstance(distributionId, distributionNo);
                FragmentTransaction fragmentTransaction23 = getFragmentManager().beginTransaction();
                fragmentTransaction23.replace(R.id.fragment_place, deliveryFragment23);
                fragmentTransaction23.commit();
                break;
            case 30:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                DeliveryFragment deliveryFragment30 = DeliveryFragment.newInstance(distributionId, distributionNo);
                FragmentTransaction fragmentTransaction30 = getFragmentManager().beginTransaction();
                fragmentTransaction30.replace(R.id.fragment_place, deliveryFragment30);
                fragmentTransaction30.commit();
                break;
            // The only listed code that neither replaces fragment_place nor starts an activity, so
            // the pickup details stay on screen.
            case 31:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                break;
            case 32:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                OrderDetailFragment orderDetailFragment32 = OrderDetailFragment.newInstance(distributionId, distributionNo);
                FragmentTransaction fragmentTransaction32 = getFragmentManager().beginTransaction();
                fragmentTransaction32.replace(R.id.fragment_place, orderDetailFragment32);
                fragmentTransaction32.commit();
                break;
            case 40:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                OrderDetailFragment orderDetailFragment40 = OrderDetailFragment.newInstance(distributionId, distributionNo);
                FragmentTransaction fragmentTransaction40 = getFragmentManager().beginTransaction();
                fragmentTransaction40.replace(R.id.fragment_place, orderDetailFragment40);
                fragmentTransaction40.commit();
                break;
            case 41:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                DeliverDetailFragment deliverDetailFragment41 = DeliverDetailFragment.newInstance(distributionId, distributionNo);
                FragmentTransaction fragmentTransaction41 = getFragmentManager().beginTransaction();
                fragmentTransaction41.replace(R.id.fragment_place, deliverDetailFragment41);
                fragmentTransaction41.commit();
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
                // The status is written after FinishActivity is started, and notifyCallbackDone
                // has already fired inside openFinishActivity by then.
                orderDatabase.updateStatus(distributionId, "92");
                break;
            // Reached when the stored status was empty (deliveryStep still 0) or not listed above,
            // for example 50. It blanks the saved distribution values before handing control back
            // to the host.
            default:
                PreferenceStore.saveValue("distributionID", "", getActivity());
                PreferenceStore.saveValue("distributionNo", "", getActivity());
                PreferenceStore.saveValue("distributionType", "", getActivity());
                notifyCallbackDone();
                break;
        }
    }

    /**
     * The same hand-off as openOrderActivity, but to DrawingActivity and using the fields set by
     * loadOrder.
     */
    final void openDrawingActivity() {
        Intent i = new Intent(getActivity(), DrawingActivity.class);
        i.putExtra("distributionId", distributionId);
        i.putExtra("distributionNo", distributionNo);
        i.putExtra("distributionType", distributionType);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        notifyCallbackDone();
    }

    /**
     * Must run after bindViews, because it writes to every bound view. Outlet rows are read with
     * keys "1" and "2", and the fields take getter values exactly as assigned below. For example,
     * originCustomerView ends up showing outlet 1's getPhoneNo value, and originAddressView shows
     * outlet 1's getRiderName value.
     */
    private void loadOrder(String distributionId) {
        // The listener is registered before any data is read and is released in onDestroyView.
        phoneListener = new CallStateListener3(this);
        TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

        orderRecord = orderDatabase.getCustomer(distributionId);
        Rider outletOrigin = orderDatabase.getOutlet(distributionId, "1");
        Rider outletDestination = orderDatabase.getOutlet(distributionId, "2");

        this.distributionId = orderRecord.getDistributionId();
        this.distributionNo = orderRecord.getDistributionNo();
        this.customerName = orderRecord.getName();
        this.originCustomerNo = orderRecord.getPhoneNo();
        this.orderDate = orderRecord.getTimedate();
        this.earning = orderRecord.getEarning();
        this.payment = orderRecord.getPayment();
        this.originAddress = outletOrigin.getPhoneNo();
        this.destinationCustomer = outletDestination.getPhoneNo();
        this.destinationAddress = outletOrigin.getRiderName();
        this.destinationAddressSecond = outletDestination.getRiderName();
        this.originNote = outletOrigin.getCardNoRider();
        this.destinationNote = outletDestination.getCardNoRider();
        this.gpsLatitude = outletOrigin.getUseDongle();
        this.gpsLongitude = outletOrigin.getAvailable();
        // orderNo names the photo files, so onResume and the camera flow find the right files only
        // after this assignment.
        this.orderNo = outletOrigin.getLimitAgent();
        this.originPhone = outletOrigin.getAddress();

        // Outlet 2's getLimitAgent value is forwarded only to FinishActivity.
        this.outletDistributionId = outletDestination.getLimitAgent();

        // A null or empty payment method falls back to code 00, which paymentMethodName shows as
        // cash.
        if (TextUtils.isEmpty(orderRecord.getPaymentMethod())) {
            this.paymentMethodCode = "00";
        } else {
            this.paymentMethodCode = orderRecord.getPaymentMethod();
        }
        this.distributionType = orderRecord.getOrderType();

        this.additionalFee = orderRecord.getShoppingFee();

        this.deliveryFeeText = orderRecord.getDeliveryFee();

        // orderDatabase.isPromo decides whether the promo row is visible; the keyword text is set
        // either way.
        boolean isPromo = orderDatabase.isPromo(this.distributionId);
        promoText = orderRecord.getKeywordPromo();

        if (isPromo) {
            promoLayout.setVisibility(View.VISIBLE);
        } else {
            promoLayout.setVisibility(View.GONE);
        }

        this.customerView.setText(customerName);

        String no = "No. Booking : " + distributionNo;
        String date = "Tgl Order : " + orderDate;

        this.distributionNoView.setText(no);
        this.orderDateView.setText(date);

        // Each optional line is hidden when its text is null or empty, so blank outlet data leaves
        // no gap.
        if (TextUtils.isEmpty(originAddress)) {
            originCustomerView.setVisibility(View.GONE);
        } else {
            originCustomerView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(originNote)) {
            originNoteView.setVisibility(View.GONE);
        } else {
            originNoteView.setVisibility(View.VISIBLE);
        }

        originCustomerView.setText(originAddress);
        originAddressView.setText(destinationAddress);
        originNoteView.setText(originNote);

        if (TextUtils.isEmpty(destinationCustomer)) {
            destinationCustomerView.setVisibility(View.GONE);
        } else {
            destinationCustomerView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(destinationNote)) {
            destinationNoteView.setVisibility(View.GONE);
        } else {
            destinationNoteView.setVisibility(View.VISIBLE);
        }
        destinationCustomerView.setText(destinationCustomer);
        destinationAddressView.setText(destinationAddressSecond);
        destinationNoteView.setText(destinationNote);
        // Amounts go through formatNumber, so null or non-numeric amounts show as empty text.
        earningView.setText(formatNumber(earning));
        paymentView.setText(formatNumber(payment));

        if (additionalFee != null && !additionalFee.isEmpty()) {
            additionalFeeLayout.setVisibility(View.VISIBLE);
        } else {
            additionalFeeLayout.setVisibility(View.GONE);
        }

        additionalFeeView.setText(formatNumber(additionalFee));
        promoView.setText(promoText);
        deliveryFeeView.setText(formatNumber(deliveryFeeText));
        paymentMethodView.setText(paymentMethodName(paymentMethodCode));

        // A status of 21 or below is raised to 21 and written back. For example, a stored 5
        // becomes 21 and leads to DeliveryFragment. A higher value such as 41 is used as it is and
        // leads to DeliverDetailFragment. An empty status leaves deliveryStep at its previous
        // value, which is 0 on a fresh fragment.
        if (!TextUtils.isEmpty(orderDatabase.getStatus(this.distributionId))) {
            int status = Integer.parseInt(orderDatabase.getStatus(this.distributionId));
            if (status <= 21) {
                deliveryStep = 21;
                orderDatabase.updateStatus(this.distributionId, String.valueOf(deliveryStep));
            } else {
                deliveryStep = Integer.parseInt(orderDatabase.getStatus(this.distributionId));
            }
        }


        nextButton.setOnClickListener(new SubmitClickListener(this));
        photoButton.setOnClickListener(new ActionClickListener2(this));
        photoView.setOnClickListener(new Step1ClickListener(this));
        callImageView.setOnClickListener(new ConfirmClickListener(this));
        callButton.setOnClickListener(new RetryClickListener2(this));


        // populateOrderList runs only when the list returned by the database has rows.
        orderItems.clear();
        orderItems = orderDatabase.getOrderDetails(this.distributionId);

        if (orderItems.size() > 0) {
            populateOrderList();
        }

        // Navigation runs before location tracking starts, so the helper below is still created
        // when this call moves to another screen. locationHelper must exist before
        // startLocationUpdates, which uses it without a null check.
        navigateByStep(deliveryStep);

        locationHelper = new LocationHelper(getActivity(), this);
        startLocationUpdates();
    }

    /**
     * Codes 00 to 04, compared ignoring case, map to cash, wallet, e-cash, credit card and debit
     * card, and any other code shows cash. If anything throws, such as a null code or getString on
     * a detached fragment, null is returned.
     */
    private String paymentMethodName(String paymentMethod) {
        String value = null;
        try {
            if (paymentMethod.equalsIgnoreCase("00")) {
                value = getString(R.string.cash);
            } else if (paymentMethod.equalsIgnoreCase("01")) {
                value = getString(R.string.wallet);
            } else if (paymentMethod.equalsIgnoreCase("02")) {
                value = getString(R.string.ecash);
            } else if (paymentMethod.equalsIgnoreCase("03")) {
                value = getString(R.string.creditcard);
            } else if (paymentMethod.equalsIgnoreCase("04")) {
                value = getString(R.string.debitcard);
            } else {
                value = getString(R.string.cash);
            }
        } catch (Exception ignored) {

        }
        return value;
    }

    /**
     * Also forwards outletDistributionId, which only this hand-off carries.
     */
    private void openFinishActivity() {
        Intent i = new Intent(getActivity(), FinishActivity.class);
        i.putExtra("distributionId", distributionId);
        i.putExtra("distributionNo", distributionNo);
        i.putExtra("distributionType", distributionType);
        i.putExtra("outletDistributionId", outletDistributionId);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        notifyCallbackDone();
    }

    /**
     * Depends on onAttach having set callback.
     */
    private void notifyCallbackDone() {
        callback.onAction();
    }

    /**
     * Returns "ok" only when both the GPS and network location providers are enabled. If either
     * one is off, the alert text from R.string.locationmessage is shown and the empty string is
     * returned. An exception while reading the settings is swallowed, which gives an empty result
     * and no alert.
     */
    final String checkLocationSettings() {

        String message = "";
        try {
            ContentResolver contentResolver = getActivity().getBaseContext().getContentResolver();
            boolean gpsStatus = Settings.Secure.isLocationProviderEnabled(contentResolver, LocationManager.GPS_PROVIDER);
            boolean networkStatus = Settings.Secure.isLocationProviderEnabled(contentResolver, LocationManager.NETWORK_PROVIDER);

            String locationsettings = getString(R.string.locationmessage);

            if (gpsStatus) {
                if (networkStatus) {
                    message = "ok";
                } else {
                    showLocationAlert(locationsettings);
                }
            } else {
                if (networkStatus) {
                    showLocationAlert(locationsettings);
                } else {
                    showLocationAlert(locationsettings);
                }
            }
        } catch (Exception ignored) {

        }
        return message;
    }

    /**
     * createBitmap is static; calling it through the instance still returns a new bitmap drawn
     * through the rotation matrix with filtering on. For 90 and 270 degrees the width and height
     * swap, so 480 by 320 becomes 320 by 480.
     */
    public Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Only the EXIF rotate-90, rotate-180 and rotate-270 tags turn the bitmap. Normal and every
     * other tag value return it as decoded. A null bitmap is returned as null.
     */
    public Bitmap fixOrientation(String fullpathfile, Bitmap bitmap) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(fullpathfile);
        } catch (Exception ignored) {
        }
        // A missing tag reads as ORIENTATION_NORMAL, so untagged files are not rotated.
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        Logger.log("orientation : " + orientation);
        if (bitmap != null) {
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    bitmap = rotateBitmap(bitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    bitmap = rotateBitmap(bitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    bitmap = rotateBitmap(bitmap, 270);
                    break;
            }
        } else {
            Logger.log("bitmap null in exif read!");
        }
        return bitmap;
    }

    /**
     * Builds a new adapter only when none exists or the current one has no rows, then sets the
     * list height to the measured row heights plus the dividers. Otherwise it only refreshes the
     * existing adapter. Any exception is swallowed and leaves the list as it was.
     */
    public void populateOrderList() {

        try {
            if (orderAdapter == null || orderAdapter.isEmpty()) {
                orderAdapter = new ShoppingDetailAdapter3(CourierPickupDetailFragment.this, getActivity());
                orderListView.setAdapter(orderAdapter);

                ListAdapter listAdapter = orderListView.getAdapter();

                if (listAdapter != null) {
                    // size the list to show every row inside the scrolling parent
                    int totalHeight = 0;
                    // Rows are measured through the adapter for indexes 0 to orderItems.size() -
                    // 1, so the adapter must offer at least that many rows. measure(0, 0) passes
                    // UNSPECIFIED specs, which gives each row its natural height.
                    for (int size = 0; size < orderItems.size(); size++) {
                        View listItem = listAdapter.getView(size, null, orderListView);
                        listItem.measure(0, 0);
                        totalHeight += listItem.getMeasuredHeight();
                    }

                    // Example: three rows of 60 px with a 2 px divider give 180 + 2 * 2 = 184 px.
                    // With no rows the divider term would be negative, but loadOrder calls this
                    // only when orderItems has rows.
                    int totalDividerHeight = orderListView.getDividerHeight() * (orderItems.size() - 1);

                    ViewGroup.LayoutParams params = orderListView.getLayoutParams();
                    params.height = totalHeight + totalDividerHeight;
                    orderListView.setLayoutParams(params);
                    orderListView.requestLayout();
                }

            } else {
                orderAdapter.notifyDataSetChanged();
            }
        } catch (NullPointerException ignored) {

        } catch (Exception ignored) {

        }

    }

    public void openImageViewer(int pos) {
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + watermarkedImagePath), "image/*");
        startActivity(intent);
    }

    /**
     * Sends the photo and the order values as one multipart upload through Retrofit. The call
     * returns at once, and DistributionCallback2 receives the outcome. If building the REST
     * adapter throws one of the caught key-store, TLS or I/O exceptions, nothing is sent and no
     * callback fires.
     */
    public void submitDelivery(Context context, String distributionId, String distributionNo, String distributionType, String orderNo, String outletDistributionId, String customerName, String orderDate, String latitude, String longitude, String paymentMethodCode, String photoPath, String earning, String payment, String promoText) {
        TypedFile typedFile = new TypedFile("multipart/form-data", new File(photoPath));
        try {
            RestAdapter restAdapter = ((BlujekApplication) getActivity().getApplicationContext()).createRestAdapter(getActivity(), "https://api.delivery.example");
            ImageUploadApi2 api = restAdapter.create(ImageUploadApi2.class);
            api.uploadImage(orderNo,
                    latitude,
                    longitude,
                    typedFile,
                    paymentMethodCode,
                    distributionType,
                    outletDistributionId,
                    earning,
                    payment,
                    promoText,
                    new DistributionCallback2(this));
        } catch (KeyStoreException e) {
        } catch (KeyManagementException e) {
        } catch (UnrecoverableKeyException e) {
        } catch (IOException e) {
        } catch (NoSuchAlgorithmException e) {
        } catch (CertificateException e) {
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 90 in memory before touching any file, then writes
     * <orderNo>_watermarked.jpg under BluJek on external storage. watermarkedImagePath points at
     * the new file before the write and goes back to its previous value if the write fails; the
     * previous file is then kept. On success the previous file is deleted, so the previous path
     * must differ from the new one, or the fresh copy would be removed.
     */
    public void saveWatermarkedImage(Bitmap finalBitmap) {
        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        File folder = new File(extStorageDirectory + "/BluJek/");

        if (!folder.exists()) {
            folder.mkdirs();
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        byte[] byteArray = stream.toByteArray();

        String fileName = orderNo + "_watermarked.jpg";
        File file = new File(extStorageDirectory + "/BluJek/" + fileName);

        // A failing createNewFile is only logged; the FileOutputStream below creates or truncates
        // the file anyway and reports its own failure.
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String prevPath = watermarkedImagePath;
        watermarkedImagePath = extStorageDirectory + "/BluJek/" + fileName;

        FileOutputStream fos = null;
        try {

            // Setting fos to null after close stops the finally block from closing it a second
            // time.
            fos = new FileOutputStream(file);
            fos.write(byteArray);
            fos.close();
            fos = null;

        } catch (Exception e) {
            e.printStackTrace();
            watermarkedImagePath = prevPath;
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }

        // Runs only after a successful write, because the catch above returns first.
        deleteOriginalImage(prevPath);

    }

    /**
     * ACTION_CALL places the call directly, without a confirm screen, and needs the CALL_PHONE
     * permission. The flags start it in a new, cleared task that is kept out of history and
     * recents.
     */
    public void dialPhone(String phoneNo) {

        PreferenceStore.saveValue("dialPhoneNo", phoneNo, getActivity());

        Intent dial = new Intent(Intent.ACTION_CALL);
        dial.setData(Uri.parse("tel:" + phoneNo));
        dial.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dial.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        dial.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        dial.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        dial.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        startActivity(dial);
    }

    /**
     * Shows either the loading layout or the next button, never both. When the views were never
     * bound, the exception is swallowed and nothing changes.
     */
    public void showLoading(boolean isLoading) {
        try {
            if (isLoading) {
                loadingLayout.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.GONE);
            } else {
                loadingLayout.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * coordinates[0] is latitude and coordinates[1] is longitude. The values are only stored and
     * logged; they are not stamped on the photo.
     */
    @Override
    public void onLocationReceived(double[] coordinates) {
        checkinLatitude = coordinates[0];
        checkinLongitude = coordinates[1];
        Logger.log("check in coordinate : " + coordinates[0] + ", " + coordinates[1]);
    }

    /**
     * Null, empty or non-numeric input gives an empty string: the first test is true only for
     * null, and an empty string fails Double.parseDouble. Example: "12500" formats as 12,500 and
     * becomes 12.500, and "1234.56" rounds to 1,235 and becomes 1.235 because the pattern keeps no
     * fraction digits. DecimalFormat takes the default locale's symbols, so where the grouping
     * separator is already a dot the replace changes nothing.
     */
    public String formatNumber(String number) {
        String converted = "";

        if (number == null && TextUtils.isEmpty(number)) {
            converted = "";
        } else {
            try {
                double data = Double.parseDouble(number);
                converted = numberFormat.format(data).replace(",", ".");
            } catch (NumberFormatException e) {

            } catch (Exception e) {
            }
        }
        return converted;
    }


    /**
     * Prefers GPS, falls back to network location when the device is online, and otherwise only
     * logs. Fixes arrive through onLocationReceived. locationHelper must be set first, as
     * loadOrder does.
     */
    public void startLocationUpdates() {

        if (LocationSettingsChecker.isGpsEnabled(getActivity())) {
            locationHelper.requestGpsLocation();
        } else {
            if (NetworkUtils.isConnected(getActivity())) {
                locationHelper.requestNetworkLocation();
            } else {
                Logger.log(getString(R.string.gpsoffandoffline));
            }
        }
    }

    /**
     * Request code 1 is the one onActivityResult handles; orderNo goes to the camera as the
     * picture name.
     */
    public void openCamera() {
        Intent intent = new Intent(getActivity(), CameraPictureActivity.class);
        intent.putExtra("name", orderNo);
        startActivityForResult(intent, 1);
    }

    /**
     * Deletes the given file if it exists, then media-scans watermarkedImagePath rather than the
     * deleted path, so the gallery picks up the stamped copy.
     */
    public void deleteOriginalImage(String originalImagePath) {
        Logger.log("original image path : " + originalImagePath);
        Logger.log("watermarked image path : " + watermarkedImagePath);

        File file = new File(originalImagePath);
        if (file.exists()) {
            file.delete();
            Logger.log("delete original image success");
        } else {
            Logger.log("original image not found");
        }

        String path = watermarkedImagePath;
        String[] paths = {path};
        //store image to phonegalleries
        MediaScannerConnection.scanFile(getActivity(), paths, new String[]{"image/jpg"}, null);
    }

    /**
     * Decodes the photo at watermarkedImagePath with a 480 by 320 request and rotates it by its
     * EXIF tag. It then stamps it with outlet 1's getPhoneNo and getRiderName values, the current
     * date-time and the stored GPS pair, and saves and shows the result. Any exception is printed
     * and leaves the image view unchanged.
     */
    public void applyWatermark() {
        try {
            Bitmap bitmap1 = BitmapDecoder.decodeSampledBitmap(watermarkedImagePath, 480, 320);
            bitmap1 = fixOrientation(watermarkedImagePath, bitmap1);
            Bitmap watermarked = addWatermark(bitmap1, originAddress, destinationAddress, ApiConfig.getCurrentDateTime(), String.valueOf(gpsLatitude), String.valueOf(gpsLongitude));
            saveWatermarkedImage(watermarked);
            photoView.setImageBitmap(watermarked);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The later setCancelable(true) overrides the earlier false, so the back key can dismiss the
     * dialog; LocationSettingsDialogListener handles OK.
     */
    public void showLocationAlert(String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);

        builder.setMessage(msg)
                .setCancelable(true)
                .setPositiveButton("OK", new LocationSettingsDialogListener(this));

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Handles only a successful result for request code 1, which comes from openCamera. The
     * returned path extra becomes watermarkedImagePath for the moment. applyWatermark then stamps
     * that file, and saveWatermarkedImage deletes it after writing the stamped copy.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                watermarkedImagePath = data.getStringExtra("path");
                photoView.setVisibility(View.VISIBLE);
                applyWatermark();
            }
        }
    }
}
