/*
 * Shows one pickup job and moves it through numbered stages. onCreateView binds the views first.
 * If the network is up and the order is already stored, it is loaded from OrderDatabase. If it is
 * not stored, DistributionRequest fetches it, and DistributionLoadCallback later calls
 * loadDistribution. loadDistribution fills the fields and labels, turns the stored status into
 * stage, wires the click listeners and calls applyStage. applyStage then toggles buttons, swaps in
 * RideDeliverFragment, opens FinishActivity, or clears the saved distribution keys and finishes
 * the host. loadDistribution also starts a location request and a call-state listener, which
 * onDestroy removes again.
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
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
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

import retrofit.RestAdapter;

/**
 * Implements LocationCallback so that LocationHelper can hand the check-in position to
 * onLocationReceived.
 */
public class InstantOjekFragment extends Fragment implements LocationCallback {
	private CircleImageView callButton;
	private TextView customerText;
	private TextView originText;
	private TextView destinationText;
	private TextView distributionNoText;
	private TextView dateText;
	private TextView earningText;
	private TextView paymentText;
	private TextView paymentMethodText;
	private TextView originNoteText;
	private TextView destinationNoteText;
	private TextView promoText2;
	private ImageView callIcon;
	private RelativeLayout destinationMapLayout;
	private RelativeLayout originMapLayout;
	private Button lockButton;
	Button stopButton;
	private Button nextButton;
	/**
	 * Set in onAttach by casting the activity. finishHost calls onAction on it, so it must be set
	 * before any stage change reaches the default branch.
	 */
	private LoadingView host = null;
	OrderDatabase orderDatabase;
	private LinearLayout loadingLayout;
	private LinearLayout buttonLayout;
	private LinearLayout promoLayout;
	TextView progressText;
	ScrollView scrollView;
	private NumberFormat priceFormat;
	/**
	 * Both flags are reset and then set by updateLocation. locating stays true while a request is
	 * pending, until onLocationReceived clears it.
	 */
	private Boolean offline;
	private Boolean locating;
	private LocationHelper locator;
	private PhoneCallStateListener phoneListener;
	Customer distribution;
	/**
	 * Holds 0.0 until the first fix arrives in onLocationReceived.
	 */
	double checkInLatitude;
	double checkInLongitude;
	String distributionId;
	String distributionNo;
	String originAddress;
	private String originNote;
	String destinationAddress;
	private String destinationNote;
	/**
	 * Kept as strings exactly as read from the outlet rows. They are not parsed here.
	 */
	String originLatitude;
	String originLongitude;
	String destinationLatitude;
	String destinationLongitude;
	private String customerName;
	private String payment;
	private String earning;
	private String distributionType;
	private String orderDate;
	private String promo;
	private String paymentMethodCode;
	/**
	 * The order's status code, drawn from the database. The codes handled are 21 and 22 (pickup),
	 * 23 and 40 (delivery) and 41 (finished). It stays 0 until loadDistribution finds a stored
	 * status.
	 */
	public int stage;
	String promoText;

	public InstantOjekFragment() {
	}

	/**
	 * The argument keys must match the ones read back in onCreateView and in the refresh menu
	 * handler.
	 */
	public static InstantOjekFragment newInstance(String distributionId,
			String distributionNo) {
		InstantOjekFragment fragment = new InstantOjekFragment();
		Bundle args = new Bundle();
		args.putString("distributionId", distributionId);
		args.putString("distributionNo", distributionNo);

		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Every handled stage first clears FLAG_NOT_TOUCHABLE so the window accepts touches again.
	 * Stage 21 shows only the next button, labelled for pickup. Stage 22 hides the options menu
	 * and shows the lock and stop buttons. Stages 23 and 40 both replace this fragment with
	 * RideDeliverFragment. Stage 41 opens the finish screen and records status 41.
	 */
	private void applyStage(int stage) {
		switch (stage) {
		case 21:
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			setButtonsVisible(false);
			nextButton.setText(getString(R.string.btnpickup));
			break;
		case 22:
            setHasOptionsMenu(false);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			stopButton.setText(getString(R.string.stoppickup));
			setButtonsVisible(true);
			break;
		case 23:
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			RideDeliverFragment fragment = RideDeliverFragment.newInstance(
					distributionId, distributionNo);
			FragmentManager fm = getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.fragment_place, fragment);
			ft.commit();
			break;
		case 40:
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            RideDeliverFragment deliverFragmeth = RideDeliverFragment.newInstance(distributionId, distributionNo);

            FragmentManager fms = getFragmentManager();
            FragmentTransaction fts = fms.beginTransaction();
            fts.replace(R.id.fragment_place, deliverFragmeth);
            fts.commit();
			break;
		case 41:
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			openFinishScreen();
			orderDatabase.updateStatus(distributionId, "41");
			break;
		// Any other value lands here, including 0 when no status was stored. The three saved
		// distribution keys are emptied before the host is told to finish.
		default:
			PreferenceStore.save("distributionID", "", getActivity());
			PreferenceStore.save("distributionNo", "", getActivity());
			PreferenceStore.save("distributionType", "", getActivity());
			finishHost();
		}
	}

	private void bindViews(View view) {
		customerText = (TextView) view.findViewById(R.id.tvcustomer);
		originText = (TextView) view.findViewById(R.id.tvaddressorigin);
		destinationText = (TextView) view.findViewById(R.id.tvaddressdestination);
		distributionNoText = (TextView) view.findViewById(R.id.tvdistribution_no);
		dateText = (TextView) view.findViewById(R.id.tvdateorder);
		earningText = (TextView) view.findViewById(R.id.tvearning);
		paymentText = (TextView) view.findViewById(R.id.tvpayment);
		paymentMethodText = (TextView) view.findViewById(R.id.tvpaymentmethod);
		originNoteText = (TextView) view.findViewById(R.id.tvnoteorigin);
		destinationNoteText = (TextView) view
				.findViewById(R.id.tvnotedestination);
		promoText2 = (TextView) view.findViewById(R.id.tvpromo);
		progressText = (TextView) view.findViewById(R.id.tvprogress);
		scrollView = (ScrollView) view.findViewById(R.id.scrview);
		// Posting defers the runnable to the view's message queue, so it runs after the layout
		// pass instead of before the view has a size.
		scrollView.post(new ScrollToTopRunnable4(this));

		nextButton = (Button) view.findViewById(R.id.btn_next);
		lockButton = (Button) view.findViewById(R.id.btn_lock);
		stopButton = (Button) view.findViewById(R.id.btn_stop);
		callIcon = (ImageView) view.findViewById(R.id.imgcall);
		callButton = (CircleImageView) view.findViewById(R.id.clccall);
		originMapLayout = (RelativeLayout) view.findViewById(R.id.relmaporigin);
		destinationMapLayout = (RelativeLayout) view
				.findViewById(R.id.relmapdestination);
		promoLayout = (LinearLayout) view.findViewById(R.id.linpromo);
		loadingLayout = (LinearLayout) view.findViewById(R.id.linloading);
		buttonLayout = (LinearLayout) view.findViewById(R.id.linbutton);
		// Forces the inflated root to fill its parent, whatever the layout file declares.
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

	}

	// Package-level access to the private stage and button helpers.
	static void changeStage(InstantOjekFragment fragment, int stage) {
		fragment.applyStage(stage);
	}

	static void toggleStopButtons(InstantOjekFragment fragment, boolean stop) {
		fragment.setButtonsVisible(stop);
	}

	/**
	 * NEW_TASK together with CLEAR_TASK makes the finish activity the only one in a fresh task.
	 * The host is then finished as well.
	 */
	private void openFinishScreen() {
		Intent intent = new Intent(getActivity(), FinishActivity.class);
		intent.putExtra("distributionId", distributionId);
		intent.putExtra("distributionNo", distributionNo);
		intent.putExtra("distributionType", distributionType);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
				| Intent.FLAG_ACTIVITY_NO_ANIMATION
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finishHost();
	}

	/**
	 * true shows lock and stop and hides next; false does the reverse. Either way, exactly one of
	 * the two button sets is visible.
	 */
	private void setButtonsVisible(boolean stop) {
		if (stop) {
			lockButton.setVisibility(View.VISIBLE);
			stopButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.GONE);
		} else {
			lockButton.setVisibility(View.GONE);
			stopButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.VISIBLE);
		}

	}

	private void finishHost() {
		host.onAction();
	}

	/**
	 * Performs the same replacement that applyStage does for stages 23 and 40.
	 */
	final void openDeliveryFragment() {
		RideDeliverFragment fragment = RideDeliverFragment.newInstance(
				distributionId, distributionNo);
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fragment_place, fragment);
		ft.commit();
	}

	/**
	 * Requires OrderDatabase to already hold the customer row and both outlet rows for id, because
	 * the results are dereferenced without checks. Outlet type "1" is the origin and "2" is the
	 * destination. The call-state listener is created once but re-registered on every call.
	 */
	final void loadDistribution(String id) {
        if (phoneListener == null) {
            phoneListener = new PhoneCallStateListener(this);
        }
        TelephonyManager telephonyManager = ((TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE));
        telephonyManager.listen(phoneListener, PhoneCallStateListener.LISTEN_CALL_STATE);

        distribution = orderDatabase.getCustomer(id);
        Rider origin = orderDatabase.getOutlet(id, "1");
        Rider destination = orderDatabase.getOutlet(id, "2");

		distributionId = distribution.getDistributionId();
		distributionNo = distribution.getDistributionNo();
		// The Rider accessors are used as stored. getRiderName gives the address, getCardNoRider
		// the note, getUseDongle the latitude and getAvailable the longitude.
		originAddress = origin.getRiderName();
		originNote = origin.getCardNoRider();
		destinationAddress = destination.getRiderName();
		destinationNote = destination.getCardNoRider();
		earning = distribution.getEarning();
		payment = distribution.getPayment();
		originLatitude = origin.getUseDongle();
		originLongitude = origin.getAvailable();
		destinationLatitude = destination.getUseDongle();
		destinationLongitude = destination.getAvailable();
		customerName = distribution.getName();
		promoText = distribution.getPhoneNo();
		orderDate = distribution.getTimedate();
		// A null or empty method becomes "00", which paymentName shows as cash.
		paymentMethodCode = TextUtils.isEmpty(distribution.getPaymentMethod()) ? "00"
				: distribution.getPaymentMethod();
		distributionType = distribution.getOrderType();
		boolean ispromo = orderDatabase.isPromo(distributionId);

		promo = distribution.getKeywordPromo();

		if (ispromo)
			promoLayout.setVisibility(View.VISIBLE);
		else
			promoLayout.setVisibility(View.GONE);

		customerText.setText(customerName);
		originText.setText(originAddress);
		originNoteText.setText(originNote);
		destinationText.setText(destinationAddress);
		destinationNoteText.setText(destinationNote);
		distributionNoText.setText("No. Booking : " + distributionNo);
		dateText.setText("Tgl Order : " + orderDate);
		earningText.setText(formatPrice(earning));
		paymentText.setText(formatPrice(payment));
		promoText2.setText(promo);

		paymentMethodText.setText(paymentName(paymentMethodCode));

		// Any stored status at or below 21, for example "0" or "20", is raised to 21 and written
		// back. A higher one such as "40" is kept as it is. An empty status leaves stage
		// unchanged. A non-numeric status makes parseInt throw.
		if (!TextUtils.isEmpty(orderDatabase.getStatus(distributionId))) {
			if (Integer.parseInt(orderDatabase.getStatus(distributionId)) <= 21) {
				stage = 21;
				orderDatabase.updateStatus(distributionId, String.valueOf(stage));
			} else {
				stage = Integer.parseInt(orderDatabase.getStatus(distributionId));
			}
		}

		// The listeners are attached before applyStage runs, so buttons made visible by the stage
		// already respond to clicks.
		nextButton.setOnClickListener(new StageOneClickListener(this));
		stopButton.setOnClickListener(new StageTwoClickListener(this));
		lockButton.setOnClickListener(new LockScreenClickListener2(this));
		callIcon.setOnClickListener(new DismissClickListener(this));
		callButton.setOnClickListener(new RefreshClickListener3(this));
		originMapLayout.setOnClickListener(new SecondaryFormClickListener(this));
		destinationMapLayout.setOnClickListener(new FormSubmitClickListener(this));
		applyStage(stage);
		// locator must exist before updateLocation, which calls it directly, so this order
		// matters.
		locator = new LocationHelper(getActivity(), this);
		updateLocation();

	}

	/**
	 * Returns "ok" only when both the GPS and network providers are enabled. Every other
	 * combination shows the location message and returns an empty string. An exception, for
	 * example when the fragment is detached, also yields the empty string, with no dialog.
	 */
	final String checkLocation() {
		String status = "";

		try {
			ContentResolver contentResolver = getActivity().getBaseContext()
					.getContentResolver();
			boolean gpsStatus = Settings.Secure.isLocationProviderEnabled(
					contentResolver, LocationManager.GPS_PROVIDER);
			boolean networkStatus = Settings.Secure.isLocationProviderEnabled(
					contentResolver, LocationManager.NETWORK_PROVIDER);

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
					status = "ok";
				}
			}
		} catch (Exception e) {
		}
		return status;
	}

	/**
	 * The free-text destination is URI-encoded into a navigation query, and the intent is limited
	 * to the maps package. If that package is absent, startActivity throws
	 * ActivityNotFoundException.
	 */
	final void navigateTo(String to) {
		String uriBegin = "google.navigation:q=";
		String query = to;
		String encodedQuery = Uri.encode(query);
		String uriString = uriBegin + encodedQuery;
		Uri uri = Uri.parse(uriString);
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
		intent.setPackage("com.google.android.apps.maps");
		startActivity(intent);
	}

	/**
	 * Matches "00" to "04" ignoring case, so "03" maps to the credit card label. Unknown codes
	 * fall back to cash. A null code or a getString failure is swallowed and returns null.
	 */
	private String paymentName(String payCode) {
        String paymentName = null;
        try {
            if (payCode.equalsIgnoreCase("00"))
                paymentName = getString(R.string.cash);
            else if (payCode.equalsIgnoreCase("01"))
                paymentName = getString(R.string.wallet);
            else if (payCode.equalsIgnoreCase("02"))
                paymentName = getString(R.string.ecash);
            else if (payCode.equalsIgnoreCase("03"))
                paymentName = getString(R.string.creditcard);
            else if (payCode.equalsIgnoreCase("04"))
                paymentName = getString(R.string.debitcard);
            else
                paymentName = getString(R.string.cash);

        } catch (Exception e) {
        }

		return paymentName;
	}

	/**
	 * GPS is preferred when it is enabled. Otherwise a network fix is requested if the device is
	 * connected. With neither, the condition is only logged and locating stays false.
	 */
	public void updateLocation() {

		this.offline = false;
		this.locating = false;

		if (LocationSettingsChecker.isGpsEnabled(getActivity())) {
			offline = true;
			locator.requestGpsLocation();
			locating = true;
		} else {
			if (NetworkUtils.isConnected(getActivity())) {
				offline = false;
				locator.requestNetworkLocation();
				locating = true;
			} else {
                Logger.log(getString(R.string.gpsoffandoffline));
				locating = false;
			}
		}
	}



    /**
     * The number is saved under dialPhoneNo before the call starts. ACTION_CALL dials straight
     * away and needs the CALL_PHONE permission.
     */
    public void dialPhone(String phone) {
        PreferenceStore.save("dialPhoneNo", phone, getActivity());
		Intent intent = new Intent(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:" + phone));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
	}

	/**
	 * Builds a new REST adapter on every call. If creating it throws one of the checked key or
	 * certificate exceptions, only the stack trace is printed and no request is sent. A reply goes
	 * to StatusResponseCallback together with the status and id it was sent for.
	 */
	public void sendStage(String distributionId, String lastId, String status,
			String latitude, String longitude, String distributionType) {
		try {
			BlujekApplication app = (BlujekApplication) (getActivity()
					.getApplicationContext());

			RestAdapter restAdapter = app.createRestAdapter(getActivity(),
					"https://secure.rideapp.example");
			BluRiderApi api = restAdapter.create(BluRiderApi.class);

			api.updateStage(distributionId, ApiConfig.getCurrentDateTime(), status,
					DeviceInfo2.getTokenId(getActivity()), latitude, longitude,
					distributionType, new StatusResponseCallback(this, status,
							distributionId));

		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loading shows the progress layout and hides the buttons; otherwise the reverse. Exceptions
	 * are swallowed, so a call made before bindViews has run does nothing.
	 */
	public void setLoading(boolean isLoading) {
		try {
			if (isLoading) {
				loadingLayout.setVisibility(View.VISIBLE);
				buttonLayout.setVisibility(View.GONE);
			} else {
				loadingLayout.setVisibility(View.GONE);
				buttonLayout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onLocationReceived(double[] coordinates) {
		this.locating = false;
		checkInLatitude = coordinates[0];
		checkInLongitude = coordinates[1];
        Logger.log("check in coordinate : " + coordinates[0] + ", "
				+ coordinates[1]);
	}

    /**
     * The "#,###" pattern groups thousands. Where the locale's grouping symbol is a comma, "15000"
     * becomes "15,000" and then "15.000". Unparseable input yields an empty string.
     */
    public String formatPrice(String price) {
        String result = "";
        try {
            if (price == null && TextUtils.isEmpty(price)) {
                return result;
            } else {
                double amount = Double.parseDouble(price);
                result = priceFormat.format(amount).replace(",", ".");
            }
        } catch (NumberFormatException e) {
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * The later setCancelable(true) overrides the earlier false, so the dialog can be dismissed
     * without pressing OK.
     */
    public void showMessage(String message) {

        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());

        adb.setCancelable(false);
        adb.setMessage(message)
                .setCancelable(true)
                .setPositiveButton("OK", new LocationSettingsClickListener5(this));

        AlertDialog ad = adb.create();

        ad.show();

    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		host = (LoadingView) getActivity();
	}

	@Override
	public void onDestroy() {
		// Unregisters with LISTEN_NONE so that telephony stops calling back into a destroyed
		// fragment.
		if (phoneListener != null) {
			((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE))
					.listen(phoneListener, PhoneCallStateListener.LISTEN_NONE);
			phoneListener = null;
		}
		super.onDestroy();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Removes every item already in the menu before inflating, so repeated calls do not
		// duplicate items.
		menu.clear();
		inflater.inflate(R.menu.menu, menu);
		menu.findItem(R.id.menu_refresh).setVisible(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.setEnabled(false);

		// The database and the price format must exist before bindViews and loadDistribution,
		// which both rely on them.
		orderDatabase = new OrderDatabase(getActivity());

		priceFormat = new DecimalFormat("#,###");
		setHasOptionsMenu(true);
		View view = inflater.inflate(R.layout.ride_pickup, container, false);
		checkLocation();

		String distributionId = getArguments().getString("distributionId");
		String distributionNo = getArguments().getString("distributionNo");
		// Views are always bound. Offline, only the warning is shown.
		bindViews(view);
		if (NetworkUtils.isConnected(getActivity())) {
			// Fetches from the server only when nothing is stored for this id; otherwise it loads
			// from the database straight away.
			if (orderDatabase.countCustomers(distributionId) == 0) {
				setLoading(true);
				progressText
						.setText(getString(R.string.contactingserver));

				new DistributionRequest(this, getActivity(),
						distributionId, distributionNo, new DistributionLoadCallback(this, distributionId));
			} else {
				loadDistribution(distributionId);
			}
		} else {
			DialogUtils.showWarningDialog(getString(R.string.checkconnection),
					getActivity());
		}

		return view;
	}

	/**
	 * Returns true for every item, so each selection counts as handled here.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_refresh:

			String id = getArguments().getString("distributionId");
			String distNo = getArguments().getString("distributionNo");

            // Refresh fetches only when nothing is stored yet. The result goes to
            // DistributionLoadCallback.
            if (orderDatabase.countCustomers(id) == 0) {
                setLoading(true);
                progressText.setText(getString(R.string.contactingserver));
                new DistributionRequest(this, getActivity(), id, distNo, new DistributionLoadCallback(this, id));
            }
			break;
		default:
			break;

		}

		return true;
	}
}
