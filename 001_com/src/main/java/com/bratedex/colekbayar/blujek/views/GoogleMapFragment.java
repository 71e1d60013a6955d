/*
 * Full-screen map activity that, once the map is ready, reads a trip's origin and destination
 * coordinates from Intent extras and asks the location service for one fix. It hands the result,
 * with the map, to a listener. onCreate loads the layout, looks up the MapFragment and posts
 * LocationPollRunnable on the shared Handler; onDestroy removes that runnable from the same
 * Handler. initMap registers this activity with getMapAsync, and the map library then calls
 * onMapReady on the main thread.
 */
package com.bratedex.colekbayar.blujek.views;

import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.utilities.directions.DirectionsParser;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.blujek.controls.LocationHelper;

import org.w3c.dom.Document;

public class GoogleMapFragment extends Activity implements OnMapReadyCallback {

	Document routeDocument;
	/**
	 * Built in onMapReady only: destinationPoint comes from the origin extras and routePoint from
	 * the destination extras; both stay null unless all four extras are non-empty.
	 */
	LatLng originPoint, destinationPoint, routePoint;
	MapFragment mapFragment;
	DirectionsParser routeFetcher = new DirectionsParser();

	private String latOrigin, lngOrigin, latDestination, lngDestination;
	final void initMap() {
		// Asynchronous: onMapReady runs later, so code that needs the map cannot follow this call
		// directly.
		mapFragment.getMapAsync(this);
	}

	LocationHelper locationHelper;

	@Override
	public void onMapReady(GoogleMap googleMap) {

		if (getIntent().hasExtra("distributionType")) {
			distributionType = getIntent().getStringExtra("distributionType");
		}

		if (getIntent().hasExtra("latOrigin")) {
			latOrigin = getIntent().getStringExtra("latOrigin");
		}

		// Reads the key spelled lngOrign; a sender using another spelling leaves lngOrigin null,
		// and then neither point is built.
		if (getIntent().hasExtra("lngOrign")) {
			lngOrigin = getIntent().getStringExtra("lngOrign");
		}

		if (getIntent().hasExtra("latDestination")) {
			latDestination = getIntent().getStringExtra("latDestination");
		}

		if (getIntent().hasExtra("lngDestination")) {
			lngDestination = getIntent().getStringExtra("lngDestination");
		}

		// Points are built only when all four strings are non-empty; Double.parseDouble throws
		// NumberFormatException on a non-numeric value such as "abc", and that is not caught here.
		if(TextUtils.isEmpty(latOrigin) || TextUtils.isEmpty(lngOrigin) || TextUtils.isEmpty(latDestination) || TextUtils.isEmpty(lngDestination) ){
		}else{
			destinationPoint = new LatLng(Double.parseDouble(latOrigin),Double.parseDouble(lngOrigin));
			routePoint = new LatLng(Double.parseDouble(latDestination), Double.parseDouble(lngDestination));
		}


		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		boolean gps_enabled = false;
		// holds whether the network provider is enabled
		gps_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		locationHelper = new LocationHelper(GoogleMapFragment.this, null);

			// The network provider is preferred, with coarse, low-power criteria; fine-accuracy
			// GPS is the fallback, and when neither provider is enabled no update is requested.
			if (gps_enabled) {

				Criteria criteria = new Criteria();
				criteria.setAccuracy(Criteria.ACCURACY_COARSE);
				criteria.setAltitudeRequired(false);
				criteria.setBearingRequired(false);
				criteria.setCostAllowed(false);
				criteria.setSpeedRequired(false);
				criteria.setPowerRequirement(Criteria.POWER_LOW);

				LocationListener networkListener = new NetworkLocationListener(GoogleMapFragment.this,googleMap);

				// Requests one fix only; a null Looper delivers the callback on this thread's
				// looper.
				lm.requestSingleUpdate(criteria, networkListener, null);
			} else if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

				Criteria criteria = new Criteria();
				criteria.setAccuracy(Criteria.ACCURACY_FINE);
				criteria.setAltitudeRequired(false);
				criteria.setBearingRequired(false);
				criteria.setCostAllowed(false);
				criteria.setSpeedRequired(false);
				criteria.setPowerRequirement(Criteria.POWER_MEDIUM);

				LocationListener fineListener = new GpsLocationListener(GoogleMapFragment.this,googleMap);

				lm.requestSingleUpdate(criteria, fineListener, null);
			}

	}

	public void finishActivity() {
		// On API 21 and later the task is also removed from the recents list.
		if (Build.VERSION.SDK_INT >= 21)
			finishAndRemoveTask();
		else
			finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes any pending post of the poller so it does not run against a destroyed activity.
		handler.removeCallbacks(locationPoller);
	}

	/**
	 * Created while the activity is constructed on the main thread, so posted runnables run on the
	 * UI thread.
	 */
	Handler handler = new Handler();
	Runnable locationPoller;
	String distributionType;
	private Button closeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.setEnabled(false);
		Logger.log("onCreate");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.map);
		// Must come after setContentView, because the map fragment is declared in that layout.
		mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.mapview);
		locationPoller = new LocationPollRunnable(this);
		// Polling starts at once; onDestroy removes it from this same handler.
		handler.post(locationPoller);
		closeButton = (Button) findViewById(R.id.btnclose);
		closeButton.setOnClickListener(new RefreshClickListener2(this));
	}
}
