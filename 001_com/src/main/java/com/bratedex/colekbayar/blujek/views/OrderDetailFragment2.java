/*
 * A fragment that shows one delivery order stored in the local OrderDatabase, jumps to the screen
 * that matches the order's saved status code, and handles a proof photo that gets a text stamp.
 * onAttach takes the hosting activity as ActionCallback2, and onCreateView checks the network and
 * binds the views. It then either fills everything through loadOrder or hands the order to
 * OrderActivity when nothing is stored for it. Photos come back from CameraPictureActivity through
 * onActivityResult, or are found again in onResume. updateWatermarkPreview stamps the photo, saves
 * it, deletes the unstamped file and shows the result, all through the shared static imagePath.
 */
package com.bratedex.colekbayar.blujek.views;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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

public class OrderDetailFragment2 extends android.app.Fragment implements LocationCallback{

	/**
	 * Filled only by loadOrder from the database record; onCreateView works with local copies of
	 * the same names, so these stay null until loadOrder runs.
	 */
	String distributionId;
	String distributionNo;
	private String customerName;
	private String orderDate;
	private String earning;
	private String payment;
	private String paymentCode;
	/**
	 * Origin and destination values are read from outlet records "1" and "2" in loadOrder, through
	 * the getters named there.
	 */
	private String originCustomerName;
	private String destinationCustomerName;
	private String originAddress;
	private String destinationAddress;
	private String originNote;
	private String destinationNote;
	/**
	 * Taken from the order's getPhoneNo() in loadOrder.
	 */
	String orderNote;
	
	/**
	 * Read from the destination outlet's getLimitAgent(); it names the photo files (<orderId>.jpg,
	 * <orderId>_watermarked.jpg) and is sent to FinishActivity as outletDistributionId.
	 */
	String orderId;
	String distributionType;
	private String shoppingAmount;
	private String estimatedShop;
	private String shoppingFee;
	private String deliveryFee;
	private String promoText;
	String destinationRiderAddress;
	/**
	 * Kept as strings from the destination outlet record and printed on the photo stamp as the GPS
	 * location.
	 */
	private String latitude;
	private String longitude;
	
	/**
	 * Visible only when orderService.isPromo reports a promo for this distribution.
	 */
	private LinearLayout promoLayout;
	/**
	 * Shown by showLoading(true), which also blocks touches on the whole window.
	 */
	private LinearLayout loadingLayout;
	TextView progressView;
	
	private ListView orderList;
	private DetailListAdapter orderAdapter;
	private ScrollView scrollView;
	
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
	private TextView paymentMethodView;
	private TextView promoView;
	private TextView estimatedShopView;
	private TextView shoppingAmountView;
	private TextView deliveryFeeView;
	private TextView shoppingFeeView;
	private TextView totalShopView;
	
	private ImageView photoView;
	private ImageView callImageView;
	private CircleImageView callImage;
	private Button nextButton;
	private Button photoButton;
	
	OrderDatabase orderService;
	Customer order;
	ArrayList<Coordinate> orders;
	
	/**
	 * Status code passed to navigateToStep; loadOrder raises stored codes at or below 21 to 21,
	 * and leaves it 0 when no status is stored.
	 */
	private int currentStep;
	
	/**
	 * Groups thousands with commas, which formatNumber then swaps for dots.
	 */
	private NumberFormat priceFormat;
	private LocationHelper locationHelper;

	/**
	 * Both set by startLocationUpdates; they stay null until it runs, and onLocationReceived sets
	 * isCheckedIn back to false.
	 */
	private Boolean isCheckedIn;
	private Boolean isGpsEnabled;
	
	/**
	 * Last fix handed to onLocationReceived, with latitude at index 0 and longitude at index 1.
	 */
	double checkInLatitude;
	double checkInLongitude;
	
	/**
	 * Static, so the name and path outlive this instance and are seen by any other code that reads
	 * them.
	 */
	public static String watermarkedFileName;
	/**
	 * Path of the photo currently being handled; onActivityResult, onResume and
	 * saveWatermarkedImage all overwrite it.
	 */
	public static String imagePath;
	
	/**
	 * The hosting activity, set in onAttach; closeScreen relies on it, and an activity that does
	 * not implement ActionCallback2 makes onAttach throw ClassCastException.
	 */
	private ActionCallback2 host=null;
	/**
	 * Registered in loadOrder and removed in onDestroyView; it stays null when loadOrder never
	 * ran.
	 */
	private CallStateListener7 phoneListener;

	/**
	 * Returns a mutable ARGB_8888 copy with four red, anti-aliased 14px text lines at x=10 and
	 * baselines y=20, 40, 60 and 80, so each line sits 20px below the previous one; a null source
	 * gives null.
	 */
	public static Bitmap addWatermark(Bitmap src, String customerName, String destinationAddress, String checkInDatetime, String latitude, String longitude) {
	    if(src==null) {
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
        canvas.drawText("Date                  : " + checkInDatetime, 10, 40, paint);
        canvas.drawText("Address           : " + destinationAddress, 10, 60, paint);
        canvas.drawText("GPS Location : " + latitude + ", " + longitude, 10, 80, paint);
	    
	    return result;
	}
	
	/**
	 * The ids go into the arguments Bundle so they survive re-creation by the framework;
	 * onCreateView reads them back.
	 */
	public static OrderDetailFragment2 newInstance(String distributionId, String distributionNo) {
		OrderDetailFragment2 fragment = new OrderDetailFragment2();
		Bundle data = new Bundle();
		data.putString("distributionId", distributionId);
		data.putString("distributionNo", distributionNo);
		fragment.setArguments(data);
		return fragment;
	}

	/**
	 * Captures the host before any view work, since every path that leaves this screen goes
	 * through closeScreen.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		host=(ActionCallback2)getActivity();
	}
	
	/**
	 * The helpers are created before anything else because loadOrder uses the database, the list
	 * and priceFormat. When offline, views are never bound and only an exit dialog is shown, yet
	 * rootView is still returned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.setEnabled(false);
		
		orderService = new OrderDatabase(getActivity());
		orders = new ArrayList<Coordinate>();
		priceFormat = new DecimalFormat("#,###");
		
		View rootView = inflater.inflate(R.layout.shopping_deliver_detail, container, false);
       	
       	String distributionId = getArguments().getString("distributionId");
       	String distributionNo = getArguments().getString("distributionNo");
       	String distributionType = PreferenceStore.load("distributionType", getActivity());
       	
       	if(NetworkUtils.isNetworkAvailable(getActivity())) {
       		bindViews(rootView);
           	
           	// A count above zero means the order is already stored locally and can be shown;
           	// otherwise OrderActivity takes over and this screen closes.
           	if(orderService.countCustomers(distributionId) > 0) {
           		loadOrder(distributionId);
           	} else {
           		openOrderActivity(distributionId, distributionNo, distributionType);
           	}
        } else {
        	DialogUtils.showWarningDialogAndExit(getString(R.string.checkconnection), getActivity());
        }
       	
        return rootView;
	}

	/**
	 * Must run before loadOrder, which writes into every view found here; the root is also set to
	 * fill its parent in both directions.
	 */
	private void bindViews(View rootView) {
		
		customerView = (TextView) rootView.findViewById(R.id.tvcustomer);
		originCustomerView = (TextView) rootView.findViewById(R.id.tvcustorigin);
		originAddressView = (TextView) rootView.findViewById(R.id.tvaddressorigin);
		originNoteView = (TextView) rootView.findViewById(R.id.tvnoteorigin);
		destinationCustomerView = (TextView) rootView.findViewById(R.id.tvcustdestination);
		destinationAddressView = (TextView) rootView.findViewById(R.id.tvaddressdestination);
		destinationNoteView = (TextView) rootView.findViewById(R.id.tvnotedestination);
		
		distributionNoView = (TextView) rootView.findViewById(R.id.tvdistribution_no);
		orderDateView = (TextView) rootView.findViewById(R.id.tvdateorder);
		earningView = (TextView) rootView.findViewById(R.id.tvearning);
		paymentView = (TextView) rootView.findViewById(R.id.tvpayment);
		paymentMethodView = (TextView) rootView.findViewById(R.id.tvpaymentmethod);
		estimatedShopView = (TextView) rootView.findViewById(R.id.tvestimatedshop);
		shoppingAmountView = (TextView) rootView.findViewById(R.id.tvshoppingamount);
		deliveryFeeView = (TextView) rootView.findViewById(R.id.tvdeliveryfee);
		shoppingFeeView = (TextView) rootView.findViewById(R.id.tvshoppingfee);
		totalShopView = (TextView) rootView.findViewById(R.id.tvtotalshop);
		promoView = (TextView) rootView.findViewById(R.id.tvpromo);
		progressView = (TextView) rootView.findViewById(R.id.tvprogress);
		scrollView = (ScrollView) rootView.findViewById(R.id.scrview);
		
		nextButton = (Button) rootView.findViewById(R.id.btn_next);
		photoButton = (Button) rootView.findViewById(R.id.btn_foto);
		photoView = (ImageView) rootView.findViewById(R.id.image_taken);
		callImageView = (ImageView) rootView.findViewById(R.id.imgcall);
		callImage =  (CircleImageView) rootView.findViewById(R.id.clccall);
		promoLayout = (LinearLayout) rootView.findViewById(R.id.linpromo);
		loadingLayout = (LinearLayout) rootView.findViewById(R.id.linloading);
		orderList = (ListView) rootView.findViewById(R.id.listorder);
		
		
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	/**
	 * NEW_TASK with CLEAR_TASK starts OrderActivity in a fresh task with the existing activities
	 * cleared, and the host is then asked to close this screen.
	 */
	private void openOrderActivity(String distributionId, String distributionNo, String distributionType) {
		Intent orderActivity = new Intent(getActivity(), OrderActivity.class);
		orderActivity.putExtra("distributionId", distributionId);
		orderActivity.putExtra("distributionNo", distributionNo);
		orderActivity.putExtra("distributionType", distributionType);
		
		orderActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		
		startActivity(orderActivity);
		
		closeScreen();
	}
	
	// Shows the screen belonging to the given order status code
	void navigateToStep(int stepCode) {
		// Maps the order status code to a screen. 21 and 22 open DistributionFragment, 23 and 30 open
		// DistributionDetailFragment2, 31 opens PickupDetailFragment, 32 and 40 open
		// DistributionDetailFragment, and 41 stays here. 82 opens the drawing activity and 92 the
		// finish activity. Each of these first clears the FLAG_NOT_TOUCHABLE that showLoading
		// sets, so the next screen accepts touches.
		switch (stepCode) {
	       	case 21: {
				getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	       		DistributionFragment orderScreen = DistributionFragment.newInstance(distributionId, distributionNo);
	       		FragmentTransaction fragmentOrder = getFragmentManager().beginTransaction();
	       		fragmentOrder.replace(R.id.fragment_place, orderScreen);
				fragmentOrder.commit();
	       		break;
	       	}
	       	case 22: {
				getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	       		DistributionFragment orderScreen = DistributionFragment.newInstance(distributionId, distributionNo);
	       		FragmentTransaction fragmentOrder = getFragmentManager().beginTransaction();
	       		fragmentOrder.replace(R.id.fragment_place, orderScreen);
				fragmentOrder.commit();
	       		break;
	       	}
	       	case 23: {
				getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
				DistributionDetailFragment2 orderMainFragment = DistributionDetailFragment2.newInstance(distributionId, distributionNo);
	       		FragmentTransaction fragmentOrder = getFragmentManager().beginTransaction();
	       		fragmentOrder.replace(R.id.fragment_place, orderMainFragment);
				fragmentOrder.commit();
	       		break;
	       	}
	       	case 30: {
				getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
				DistributionDetailFragment2 orderMainFragment = DistributionDetailFragment2.newInstance(distributionId, distributionNo);
	       		FragmentTransaction fragmentOrder = getFragmentManager().beginTransaction();
	       		fragmentOrder.replace(R.id.fragment_place, orderMainFragment);
				fragmentOrder.commit();
	       		break;
	       	}
	       	case 31: {
				getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
				PickupDetailFragment orderMainFragment = PickupDetailFragment.newInstance(distributionId, distributionNo);
	       		FragmentTransaction fragmentOrder = getFragmentManager().beginTransaction();
	       		fragmentOrder.replace(R.id.fragment_place, orderMainFragment);
				fragmentOrder.commit();
	       		break;
	       	}
	       	case 32: {
				getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
				DistributionDetailFragment orderMainFragment = DistributionDetailFragment.newInstance(distributionId, distributionNo);
	       		FragmentTransaction fragmentOrder = getFragmentManager().beginTransaction();
	       		fragmentOrder.replace(R.id.fragment_place, orderMainFragment);
				fragmentOrder.commit();
	       		break;
	       	}
	       	case 40: {
				getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
				DistributionDetailFragment orderMainFragment = DistributionDetailFragment.newInstance(distributionId, distributionNo);
	       		FragmentTransaction fragmentOrder = getFragmentManager().beginTransaction();
	       		fragmentOrder.replace(R.id.fragment_place, orderMainFragment);
				fragmentOrder.commit();
	       		break;
	       	}
	       	case 41: {
				getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	       		break;
	       	}
	       	case 82: {
				getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
				openDrawingActivity();
	       		break;
	       	}
	       	case 92: {
				getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
				openFinishActivity();
				// The 92 status is written locally after FinishActivity has been started.
				orderService.updateStatus(distributionId, "92");
	       		break;
	       	}
	       	default: {
	       		// Any other code, including 0 when loadOrder found no stored status, blanks the
	       		// three stored distribution keys and closes the screen through the host.
	       		PreferenceStore.save("distributionID", "", getActivity());
	       		PreferenceStore.save("distributionNo", "", getActivity());
	       		PreferenceStore.save("distributionType", "", getActivity());
				closeScreen();
	       		break;
	       	}
		}
	}
	
	/**
	 * Reads the order and its two outlet records, fills the fields and views, wires the click
	 * handlers, settles the status code, shows the matching screen and then starts location
	 * requests. It expects bindViews to have run and the order to exist in the database.
	 */
	private void loadOrder(String distributionId) {
		
		// Call-state changes are delivered to CallStateListener7 for as long as this listener
		// stays registered.
		phoneListener = new CallStateListener7(this);
        // Call-state changes start reaching CallStateListener7 from here on; the listener is
        // removed in onDestroyView.
        final TelephonyManager telephonyManager = (TelephonyManager) getActivity().
            getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		
		// Outlet "1" supplies the origin block and outlet "2" the destination block and
		// coordinates.
		order = orderService.getCustomer(distributionId);
		Rider rider1 = orderService.getOutlet(distributionId, "1");
		Rider rider2 = orderService.getOutlet(distributionId, "2");
		
		this.distributionId = order.getDistributionId();
		this.distributionNo = order.getDistributionNo();
		this.customerName = order.getName();
		this.orderNote = order.getPhoneNo();
		this.orderDate = order.getTimedate();
		this.earning = order.getEarning();
		this.payment = order.getPayment();
		
		this.originCustomerName = rider1.getPhoneNo();
		this.destinationCustomerName = rider2.getPhoneNo();
		this.originAddress = rider1.getRiderName();
		this.destinationAddress = rider2.getRiderName();
		this.originNote = rider1.getCardNoRider();
		this.destinationNote = rider2.getCardNoRider();
		this.latitude = rider2.getUseDongle();
		this.longitude = rider2.getAvailable();
		this.orderId = rider2.getLimitAgent();
		this.destinationRiderAddress = rider2.getAddress();
		
		// An empty or null payment method is treated as "00", which getPaymentMethodName shows as
		// cash.
		this.paymentCode = TextUtils.isEmpty(order.getPaymentMethod()) ? "00" : order.getPaymentMethod();
		this.distributionType = order.getOrderType();
		this.shoppingAmount= order.getTotalRealCost();
		
		boolean promoExists = orderService.isPromo(this.distributionId);
		this.promoText= order.getKeywordPromo();
		this.estimatedShop = order.getEstimatedShopping();
		this.shoppingFee= order.getShoppingFee();
		this.deliveryFee = order.getDeliveryFee();
		
		
		if(promoExists) {
			promoLayout.setVisibility(View.VISIBLE);
		} else {
			promoLayout.setVisibility(View.GONE);
		}
		
		customerView.setText(customerName);
		distributionNoView.setText("No. Booking : " + distributionNo);
		orderDateView.setText("Tgl Order : " + orderDate);
		
		// The origin name row is hidden when its text is empty or equals "null ()" in any letter
		// case.
		if(originCustomerName.equalsIgnoreCase("null ()") || TextUtils.isEmpty(originCustomerName)) {
			originCustomerView.setVisibility(View.GONE);
		} else {
			originCustomerView.setVisibility(View.VISIBLE);
		}
		
		if(TextUtils.isEmpty(originNote)) {
			originNoteView.setVisibility(View.GONE);
		} else {
			originNoteView.setVisibility(View.VISIBLE);
		}
		
		originCustomerView.setText(originCustomerName);
		originAddressView.setText(originAddress);
		originNoteView.setText(originNote);
		
		if(destinationCustomerName.equalsIgnoreCase("null ()") || TextUtils.isEmpty(destinationCustomerName)) {
			destinationCustomerView.setVisibility(View.GONE);
		} else {
			destinationCustomerView.setVisibility(View.VISIBLE);
		}
		
		if(TextUtils.isEmpty(destinationNote)) {
			destinationNoteView.setVisibility(View.GONE);
		} else {
			destinationNoteView.setVisibility(View.VISIBLE);
		}
		
		destinationCustomerView.setText(destinationCustomerName);
		destinationAddressView.setText(destinationAddress);
		destinationNoteView.setText(destinationNote);
		
		// Total = shopping amount + shopping fee + delivery fee, with empty values counted as 0.
		// For example, "50000", "5000" and "10000" give 65000, shown as "65.000". If any value is
		// not a plain integer, such as "12.5", parsing fails and the total stays 0.
		int totalAmount = 0;
		try {
			int tmpFee = (Integer.parseInt(TextUtils.isEmpty(shoppingFee) ? "0" : shoppingFee) + Integer.parseInt(TextUtils.isEmpty(deliveryFee) ? "0" : deliveryFee));
			totalAmount = Integer.parseInt(TextUtils.isEmpty(shoppingAmount) ? "0" : shoppingAmount) + tmpFee;
		} catch (NumberFormatException e) {
		} catch(Exception e) {
		}
		
		String totalPrice = String.valueOf(totalAmount);
		earningView.setText(formatNumber(earning));
		paymentView.setText(formatNumber(payment));
		promoView.setText(promoText);
		estimatedShopView.setText(formatNumber(estimatedShop));
		shoppingFeeView.setText(formatNumber(shoppingFee));
		shoppingAmountView.setText(formatNumber(shoppingAmount));
		deliveryFeeView.setText(formatNumber(deliveryFee));
		totalShopView.setText(formatNumber(totalPrice));
		paymentMethodView.setText(getPaymentMethodName(paymentCode));
		
		// Stored codes at or below 21 are raised to 21 and written back, so "10" becomes 21, while
		// "32" is used as it is. An empty status leaves currentStep at 0.
		if(!TextUtils.isEmpty(orderService.getStatus(this.distributionId))) {
			if(Integer.parseInt(orderService.getStatus(this.distributionId)) <= 21) {
				this.currentStep = 21;
				orderService.updateStatus(this.distributionId, String.valueOf(this.currentStep));
			} else {
				this.currentStep = Integer.parseInt(orderService.getStatus(this.distributionId));
			}
		}
		
		// Each handler gets this fragment so it can call back into its public methods, such as
		// openCamera or dialPhone.
		nextButton.setOnClickListener(new SubmitClickListener2(this));
		photoButton.setOnClickListener(new CheckoutClickListener(this));
		photoView.setOnClickListener(new StepOneClickListener(this));
		callImageView.setOnClickListener(new OptionClickListener(this));
		callImage.setOnClickListener(new AltOptionClickListener(this));
		
		// The list is replaced with the database rows, and the adapter is built only when at least
		// one row exists.
		orders.clear();
		orders = orderService.getOrderDetails(this.distributionId);
		
		if(orders.size() > 0) {
			refreshOrderList();
		}
		
		// The step screen is chosen before location starts, so location requests are made even
		// when navigation closes this screen.
		navigateToStep(this.currentStep);
		
		locationHelper = new LocationHelper(getActivity(), this);
		startLocationUpdates();
	}
	
	/**
	 * Maps codes "00" to "04" to localized names, and any other code to cash. A null code throws
	 * inside the try, so null is returned.
	 */
	private String getPaymentMethodName(String paymentCode) {
		String paymentMethod = null;
		
		try {
			if(paymentCode.equalsIgnoreCase("00")) { // cash
				paymentMethod = getString(R.string.cash);
			} else if(paymentCode.equalsIgnoreCase("01")) { // wallet
				paymentMethod = getString(R.string.wallet);
			} else if(paymentCode.equalsIgnoreCase("02")) { // ecash 
				paymentMethod = getString(R.string.ecash);
			} else if(paymentCode.equalsIgnoreCase("03")) { // credit card
				paymentMethod = getString(R.string.creditcard);
			} else if(paymentCode.equalsIgnoreCase("04")) { // debit card
				paymentMethod = getString(R.string.debitcard);
			} else {
				paymentMethod = getString(R.string.cash);
			}
		} catch (Exception e) {
			
		}
		
		return paymentMethod;
	}
	
	/**
	 * Clears the task like openOrderActivity, passing the distribution ids and type so
	 * DrawingActivity can continue the same order.
	 */
	final void openDrawingActivity() {
		Intent drawing = new Intent(getActivity(), DrawingActivity.class);
		drawing.putExtra("distributionId", distributionId);
		drawing.putExtra("distributionNo", distributionNo);
		drawing.putExtra("distributionType", distributionType);
		
		drawing.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		
		startActivity(drawing);
		
		closeScreen();
	}
	
	/**
	 * Also passes orderId as "outletDistributionId" for FinishActivity.
	 */
	private void openFinishActivity() {
		Intent finish = new Intent(getActivity(), FinishActivity.class);
		finish.putExtra("distributionId", distributionId);
		finish.putExtra("distributionNo", distributionNo);
		finish.putExtra("distributionType", distributionType);
		finish.putExtra("outletDistributionId", orderId);
		
		finish.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		
		startActivity(finish);
		
		closeScreen();
	}
	
	/**
	 * Leaving this screen is left to the host activity's onAction.
	 */
	private void closeScreen() {
		host.onAction();
	}
	
	/**
	 * Builds a new bitmap rotated by the given angle in degrees, with filtering on.
	 */
	public Bitmap rotateBitmap(Bitmap source, float angle) {
	    Matrix matrix = new Matrix();
	    matrix.postRotate(angle);

	    return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
	            matrix, true);
	}
	
	/**
	 * Reads the EXIF orientation from the file and uses 1 (normal) when the file cannot be read.
	 * Only the 90° and 180° tags lead to a rotation; every other orientation, and a null bitmap,
	 * is returned as it came.
	 */
	public Bitmap correctOrientation(String path, Bitmap bitmap) {
		ExifInterface exif = null;
		
		try {
			exif = new ExifInterface(path);
		} catch(Exception e) {
			
		}
		
		int orientation = exif != null ? exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1) : 1;
		Logger.log("orientation : " + orientation);
		
		if(bitmap != null) {
			switch (orientation) {
		    case ExifInterface.ORIENTATION_ROTATE_90:
		    	bitmap = rotateBitmap(bitmap, 90);
		    	break;
		    case ExifInterface.ORIENTATION_ROTATE_180:
		    	bitmap = rotateBitmap(bitmap, 180);
		        break;
			}
		} else {
			Logger.log("bitmap null in exif read!");
		}
		
		
		return bitmap;
	}
	
	/**
	 * Reuses a non-empty adapter. Otherwise it builds one and sets the list's height to fit all
	 * rows, so the list inside the ScrollView shows every row at once. Any exception is swallowed
	 * and leaves the list as it was.
	 */
	public void refreshOrderList() {
		try {
			if(orderAdapter != null && !orderAdapter.isEmpty()) {
		        orderAdapter.notifyDataSetChanged();
			} else {
				orderAdapter = new DetailListAdapter(this, getActivity());
				orderList.setAdapter(orderAdapter);
				
				// Size the list to its full content height
				ListAdapter orderAdapters = orderList.getAdapter();
				if(orderAdapters != null) {
					int totalHeight = 0;
					// measure(0, 0) asks each row for its natural size; for example, 3 rows of
					// 100px with a 2px divider give 300 + 2 × 2 = 304px.
					for (int i = 0; i < orders.size(); i++) {
		                View listItem = orderAdapters.getView(i, null, orderList);
		                listItem.measure(0, 0);
		                totalHeight += listItem.getMeasuredHeight();
		            }
		            int height=(orderList.getDividerHeight() * (orders.size() - 1));
		            ViewGroup.LayoutParams params = orderList.getLayoutParams();
		            totalHeight+=height;
		            params.height = totalHeight;
		            orderList.setLayoutParams(params); 
		            orderList.requestLayout();	
				}
			}
		} catch(NullPointerException ne) {
			
		} catch (Exception e) {
			
		}
	}

	public void openImageViewer(int id) {
		Intent intent = new Intent();
	    intent.setAction(Intent.ACTION_VIEW);
	    intent.setDataAndType(Uri.parse("file://" + imagePath), "image/*");
	    startActivity(intent);
	}
	
	/**
	 * Sends the file at filepath as a multipart part through ImageUploadApi3.saveImageFile. The
	 * arguments are passed in the interface's order, and the reply goes to SubmitResponseCallback.
	 */
	public void uploadPhoto(Context context,
			String latitude,
			String longitude,
			String stage,
			String paymentMethod,
			String payment,
			String paymentNo,
			String cardno,
			String approvalCode,
			String distributionId,
			String index,
			String filepath,
			String paymentTypeId,
			String orderId,
			String paymentDatetime) {
		// The TypedFile only wraps the path; the file is read when the request body is written.
		TypedFile file = new TypedFile("multipart/form-data", new File(filepath));
		
		try {
			BlujekApplication app = (BlujekApplication) getActivity().getApplicationContext();
			RestAdapter adapter = app.createRestAdapter(getActivity(), "https://secure.courier.example");
			ImageUploadApi3 uploadApi = adapter.create(ImageUploadApi3.class);
			uploadApi.saveImageFile(paymentMethod, approvalCode, distributionId, file, index, stage, payment, paymentTypeId, orderId, paymentDatetime, new SubmitResponseCallback(this));
		} catch (KeyStoreException e) {
		} catch (CertificateException e) {
		} catch (NoSuchAlgorithmException e) {
		} catch (IOException e) {
		} catch (UnrecoverableKeyException e) {
		} catch (KeyManagementException e) {
		}
	}
	
	/**
	 * Writes the bitmap to the BluJek folder on external storage, creating the folder first if it
	 * is missing. A null bitmap throws at compress, and the caller catches that.
	 */
	public void saveWatermarkedImage(Bitmap data) {
		String mPath = Environment.getExternalStorageDirectory() + "/BluJek/";
		File folder = new File(mPath);
		
		if (!folder.exists()){
            folder.mkdirs();
        } 
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The JPEG is written at quality 90 to <external
		// storage>/BluJek/<orderId>_watermarked.jpg. The static watermarkedFileName and
		// imagePath keep that name for other code.
		data.compress(Bitmap.CompressFormat.JPEG, 90, baos);
		byte[] imageBytes = baos.toByteArray();
		
		String fileName = orderId + "_watermarked.jpg";
		watermarkedFileName = orderId + "_watermarked.jpg";
		File mFile = new File(mPath + fileName );
		
		try {
			mFile.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		// The previous path is kept so a failed write can restore it and a successful one can
		// delete that file.
		String originalImageFile = imagePath;
		imagePath = mPath + fileName;
		
		FileOutputStream fos = null;
		try{
			fos = new FileOutputStream(mFile);
			fos.write(imageBytes);
	        fos.close();  
		} catch(Exception e) {
			// On failure imagePath goes back to the unstamped file and nothing is deleted, so the
			// next onResume can stamp it again.
			e.printStackTrace();
			imagePath = originalImageFile;
			return;
		} finally {
			if(fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
		
		// Only reached after a complete write, so the unstamped original is removed only once its
		// stamped copy exists.
		deleteOriginalAndScan(originalImageFile);
	}
	
	/**
	 * Stores the number under "dialPhoneNo" before placing the call, so it can be read back later.
	 * ACTION_CALL dials straight away and needs the CALL_PHONE permission.
	 */
	public void dialPhone(String phoneNo) {
		PreferenceStore.save("dialPhoneNo", phoneNo, getActivity());
		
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
	 * While loading, the whole window ignores touches and the next button is hidden;
	 * navigateToStep also clears the touch block when it moves on.
	 */
	public void showLoading(boolean showLoading) {
		try {
			if(showLoading) {
				getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
				loadingLayout.setVisibility(View.VISIBLE);
				nextButton.setVisibility(View.GONE);
			} else {
				getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
				loadingLayout.setVisibility(View.GONE);
				nextButton.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Stores the fix and sets isCheckedIn to false.
	 */
	@Override
	public void onLocationReceived(double[] location) {
		isCheckedIn = false;
		
		checkInLatitude = location[0];
		checkInLongitude = location[1];
		
		Logger.log("check in coordinate : " + location[0] + ", " + location[1]);
	}

	/**
	 * Parses the text as a double and formats it with dots between thousands, e.g. "65000" gives
	 * "65.000". The pattern has no decimals, so "1234.6" rounds to "1.235". Null, empty and
	 * non-numeric input all give "".
	 */
	public String formatNumber(String number) {
		String formatted="";
		if(number == null && TextUtils.isEmpty(number)) {
			formatted = "";
		} else {
			try {
				double tmp = Double.parseDouble(number);
				formatted = priceFormat.format(tmp).replace(",", ".");
			} catch(NumberFormatException e) {
				
			} catch (Exception e) {
				
			}
		}
		
		return formatted;
	}
	
	/**
	 * GPS is preferred, network location is the fallback, and with neither only a log line is
	 * written. isCheckedIn means a request was made, not that a fix has arrived.
	 */
	public void startLocationUpdates() {
        isGpsEnabled = false;
        isCheckedIn = false;
        
        if(LocationSettingsChecker.isGpsEnabled(getActivity())) {
        	isGpsEnabled = true;
        	
        	locationHelper.requestGpsLocation();
        	isCheckedIn = true;
        } else if(NetworkUtils.isNetworkAvailable(getActivity())) {
        	isGpsEnabled = false;
        	
        	locationHelper.requestNetworkLocation();
        	isCheckedIn = true;
        } else {
        	Logger.log(getString(R.string.gpsoffandoffline));
        	isCheckedIn = false;
        }
    }
	
	/**
	 * Request code 1 is the one onActivityResult checks; orderId is passed as "name".
	 */
	public void openCamera() {
		Intent pictureTaker = new Intent(getActivity(), CameraPictureActivity.class);
		pictureTaker.putExtra("name", orderId);
		startActivityForResult(pictureTaker, 1);
	}
	
	/**
	 * Deletes the given file if it exists, then asks the media scanner to index the new imagePath
	 * so it appears in galleries.
	 */
	public void deleteOriginalAndScan(String filePath) {
		Logger.log("original image path : " + filePath);
		Logger.log("watermarked image path : " + imagePath);
		
		File file = new File(filePath);
		if (file.exists ()){
		  file.delete();
		  Logger.log("delete original image success");
		} else {
			Logger.log("original image not found");
		}
		
		MediaScannerConnection.scanFile(getActivity(), 
				  new String[] {imagePath}, 
				  new String[] {"image/jpg"}, 
				  null);
	}

	/**
	 * Decodes a reduced copy within 480x320, fixes its orientation and stamps it with the
	 * destination name and address, the current date and time, and the coordinates. Saving it
	 * moves imagePath to the stamped file before the preview is set. A null latitude or longitude
	 * prints as "null".
	 */
	public void updateWatermarkPreview() {
		try {
			
			Bitmap bitmapOrg=BitmapDecoder.decodeSampledBitmap(imagePath, 480, 320);
			bitmapOrg = correctOrientation(imagePath, bitmapOrg);
			
			Bitmap newWaterMark = addWatermark(bitmapOrg, destinationCustomerName, destinationAddress, ApiConfig.getCurrentDateTime(), String.valueOf(latitude), String.valueOf(longitude));
			saveWatermarkedImage(newWaterMark);
			photoView.setImageBitmap(newWaterMark);
			photoView.invalidate();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only a successful return for request 1 that carries a "path" extra is handled; the photo is
	 * shown and stamped at once.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode==1) { //Camera
			if(resultCode==getActivity().RESULT_OK) { //OK
				if(data.hasExtra("path")) {
					imagePath=data.getStringExtra("path");
					photoView.setVisibility(View.VISIBLE);
					updateWatermarkPreview();
				}
			}
		}
	}
	
	/**
	 * Stops call-state callbacks once the views are gone. The null check covers screens where
	 * loadOrder never registered a listener.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(phoneListener != null) {
			TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
			phoneListener = null;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume(); 
		
		
		// If the unwatermarked <orderId>.jpg is still present, it is watermarked, saved and then
		// deleted. Otherwise an existing <orderId>_watermarked.jpg, which already carries its
		// stamp, is only shown.
		String originalImagePath=Environment.getExternalStorageDirectory() + "/BluJek/" + orderId + ".jpg";
	
		File originalImageFile= new File(originalImagePath);
		if(originalImageFile.exists()) {
			imagePath=originalImagePath;
			updateWatermarkPreview();
		} else {
			//check for watermarked
			String waterMarkedImagePath=Environment.getExternalStorageDirectory() + "/BluJek/" + orderId + "_watermarked.jpg";
			File watermarkedImageFile= new File(waterMarkedImagePath);
			if(watermarkedImageFile.exists()) {
				imagePath=waterMarkedImagePath;
				photoView.setVisibility(View.VISIBLE);
				// The stamped file is decoded and oriented the same way as a new photo, but it is
				// only displayed, not saved again.
				Bitmap bitmap = BitmapDecoder.decodeSampledBitmap(imagePath, 480, 320);
				bitmap = correctOrientation(imagePath, bitmap);
				photoView.setImageBitmap(bitmap);
				photoView.invalidate();
			}
			
		}
	}
}
