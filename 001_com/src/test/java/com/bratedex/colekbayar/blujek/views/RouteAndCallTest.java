/*
 * Checks the route map activity and the outgoing-call overlay under Robolectric. The map test
 * serves a directions reply from TestServer, feeds a network location and waits until a polyline
 * is drawn. The call test hands the receiver a new-outgoing-call intent and follows the activity
 * it starts.
 */
package com.bratedex.colekbayar.blujek.views;

import static com.bratedex.colekbayar.blujek.views.Jobs.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.TestServer;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The route map screen and the call overlay. */
@RunWith(RobolectricTestRunner.class)
public class RouteAndCallTest {

	@Test
	public void routeMapDrawsFetchedRouteAndMarkers() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		try (TestServer server = new TestServer()) {
			// The "xml" endpoint answers the directions request; the test expects the drawn route
			// to have 2 points.
			server.reply("xml", "<DirectionsResponse><status>OK</status><route><overview_polyline>"
					+ "<points>_p~iF~ps|U_ulLnnqC</points></overview_polyline></route></DirectionsResponse>");
			Intent i = new Intent(app, GoogleMapFragment.class).putExtra("distributionType", "ojek")
					.putExtra("latOrigin", "-6.1").putExtra("lngOrign", "106.7")
					.putExtra("latDestination", "-6.3").putExtra("lngDestination", "106.9");
			GoogleMapFragment a = Robolectric.buildActivity(GoogleMapFragment.class, i).setup().get();
			final GoogleMap[] map = new GoogleMap[1];
			// Captures the map the activity draws on, so its polylines and markers can be read.
			a.mapFragment.getMapAsync(m -> map[0] = m);
			shadowOf(Looper.getMainLooper()).idle();
			Location l = new Location(LocationManager.NETWORK_PROVIDER);
			l.setLatitude(-6.2);
			l.setLongitude(106.8);
			l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
			shadowOf(lm).simulateLocation(l);
			await(() -> !map[0].getPolylines().isEmpty());
			assertEquals(2, map[0].getPolylines().get(0).getPoints().size());
			// Three markers are expected on the map once the route is drawn.
			assertEquals(3, map[0].getMarkers().size());
			assertTrue(server.last("xml") != null);
			// Stops the repeating location poll so it does not run after the try block closes the
			// server.
			a.handler.removeCallbacks(a.locationPoller);
		}
	}

	@Test
	public void outgoingCallShowsOverlayThatEnds() {
		Application app = RuntimeEnvironment.getApplication();
		new OutgoingCallReciever().onReceive(app, new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
				.putExtra(Intent.EXTRA_PHONE_NUMBER, "0812"));
		// The overlay is started after a delay, so 600 ms of looper time pass before the started
		// intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		Intent overlay = shadowOf(app).getNextStartedActivity();
		assertEquals(EndCallActivity.class.getName(), overlay.getComponent().getClassName());
		EndCallActivity a = Robolectric.buildActivity(EndCallActivity.class, overlay).setup().get();
		a.findViewById(R.id.btnendcall).performClick();
		assertTrue(a.isFinishing());
	}
}
