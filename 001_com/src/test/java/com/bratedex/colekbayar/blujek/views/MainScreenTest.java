/*
 * Tests MainActivity's jobs: the map marker, figures read from the database and preferences,
 * refresh against the TestServer, sign-on and logout from the drawer, drawer navigation and back
 * handling. The test class runs with LocationSettingsShadow installed. phone() enables location
 * and both providers, sets ALLOW_MOCK_LOCATION to "0", and stores the token and isProcessing
 * "false". open() builds the screen and idles the looper so posted start-up work is done before
 * assertions run. Drawer items are chosen through onNavigationItemSelected rather than by clicks.
 */
package com.bratedex.colekbayar.blujek.views;

import static com.bratedex.colekbayar.blujek.views.Jobs.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.bratedex.colekbayar.LocationSettingsShadow;
import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.TestServer;
import com.bratedex.colekbayar.blujek.database.OrderDatabase;
import com.bratedex.colekbayar.blujek.model.Information;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's jobs against a test backend. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationSettingsShadow.class)
public class MainScreenTest {

	private Application app;

	@Before
	public void phone() {
		app = RuntimeEnvironment.getApplication();
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLocationEnabled(true);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// Secure settings hold strings; "0" is the off value of the mock-location setting.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, "0");
		PreferenceStore.put("md5", "tok1", app);
		PreferenceStore.put("isProcessing", "false", app);
	}

	/**
	 * Idling after setup runs work the activity posted while starting, such as its first map and
	 * figure updates.
	 */
	private MainActivity open() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	private String text(MainActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Looks the item up in the navigation view's menu and hands it straight to the activity's
	 * selection handler, with no drawer animation.
	 */
	private void drawer(MainActivity a, int item) {
		a.onNavigationItemSelected(((NavigationView) a.findViewById(R.id.nav_view)).getMenu().findItem(item));
	}

	@Test
	public void mapShowsLastPositionAndFollowsNewFix() {
		// The last known position is stored as strings and gives the marker's starting point.
		PreferenceStore.put("last_known_latitude", "-6.2", app);
		PreferenceStore.put("last_known_longitude", "106.8", app);
		MainActivity a = open();
		assertEquals(-6.2, a.userMarker.getPosition().latitude, 1e-9);
		// A local broadcast with double extras moves the marker; the map still holds a single
		// marker, so the marker is moved rather than added.
		LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent("synchronization_broadcast")
				.putExtra("latitude", -6.3).putExtra("longitude", 106.9));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(106.9, a.userMarker.getPosition().longitude, 1e-9);
		assertEquals(1, a.map.getMarkers().size());
	}

	@Test
	public void figuresComeFromDatabaseAndPreferences() {
		// Trip 12 is shown as is and deposit 1500000 as "1.500.000"; lastUpdated is shown
		// verbatim. With no isSignIn stored, the signed-out message shows.
		Information info = new Information();
		info.setTrip("12");
		info.setDeposit("1500000");
		new OrderDatabase(app).insertInformation(info);
		PreferenceStore.put("lastUpdated", "2024-05-01 10:00", app);
		MainActivity a = open();
		assertEquals("12", text(a, R.id.tvangkatrip));
		assertEquals("1.500.000", text(a, R.id.tvangkadeposit));
		assertEquals("2024-05-01 10:00", text(a, R.id.tvLastUpdate));
		assertEquals(a.getString(R.string.signed_out_msg), text(a, R.id.tvNotification));
	}

	@Test
	public void refreshSavesAndShowsHomeAndActsOnCommand() throws Exception {
		try (TestServer server = new TestServer()) {
			// totalTask, balance and timeDate from the reply replace the figures on screen,
			// balance 250000 being shown as "250.000".
			server.reply("getHome", "{\"result\":\"Y\",\"balance\":\"250000\",\"driverId\":\"D1\",\"totalTask\":\"7\","
					+ "\"driverName\":\"Budi\",\"loginStatus\":\"Y\",\"timeDate\":\"2024-05-02 08:00\",\"command\":\"LOGOUT\"}");
			final MainActivity a = open();
			a.findViewById(R.id.btRequestDriverInfo).performClick();
			await(() -> "7".equals(text(a, R.id.tvangkatrip)));
			assertEquals("250.000", text(a, R.id.tvangkadeposit));
			assertEquals("2024-05-02 08:00", text(a, R.id.tvLastUpdate));
			assertTrue(server.last("getHome").contains("tokenId=tok1"));
			// LOGOUT runs after the save, so the rider ends signed out
			assertEquals("false", PreferenceStore.get("isSignIn", app));
		}
	}

	@Test
	public void refreshErrorShowsServerMessage() throws Exception {
		try (TestServer server = new TestServer()) {
			// On a result "N" reply a dialog shows and isProcessing is reset to "false".
			server.reply("getHome", "{\"result\":\"N\",\"code\":\"E1\",\"message\":\"Token salah\"}");
			MainActivity a = open();
			a.findViewById(R.id.btRequestDriverInfo).performClick();
			await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			assertEquals("false", PreferenceStore.get("isProcessing", app));
		}
	}

	@Test
	public void signOnFromDrawer() throws Exception {
		try (TestServer server = new TestServer()) {
			// Signing in from the drawer sends signOn=Y, stores isSignIn "true" and shows the
			// signed-in message.
			server.reply("signStatus", "{\"result\":\"Y\",\"image\":\"\"}");
			final MainActivity a = open();
			drawer(a, R.id.signin);
			await(() -> "true".equals(PreferenceStore.get("isSignIn", app)));
			assertTrue(server.last("signStatus").contains("signOn=Y"));
			assertEquals(a.getString(R.string.signed_in_msg), text(a, R.id.tvNotification));
		}
	}

	@Test
	public void logoutSignsOffFirstThenOpensActivation() throws Exception {
		try (TestServer server = new TestServer()) {
			server.reply("signStatus", "{\"result\":\"Y\",\"image\":\"\"}");
			PreferenceStore.put("isSignIn", "true", app);
			final MainActivity a = open();
			// Opening the screen while signed in sends its own signStatus request; waiting for it
			// keeps it from landing after the logout's, so the last recorded body is the logout's.
			await(() -> server.last("signStatus") != null);
			shadowOf(Looper.getMainLooper()).idle();
			drawer(a, R.id.logout);
			await(a::isFinishing);
			assertTrue(server.last("signStatus").contains("signOn=N"));
			assertEquals("false", PreferenceStore.get("isLogin", app));
			// Other screens may have been started first, so intents are dropped until the
			// activation screen turns up.
			Intent next = shadowOf(a).getNextStartedActivity();
			while (next != null && !next.getComponent().getClassName().endsWith("ActivationActivity")) next = shadowOf(a).getNextStartedActivity();
			assertNotNull(next);
		}
	}

	@Test
	public void drawerOpensWalletAndHistoryAndShowsVersion() {
		MainActivity a = open();
		drawer(a, R.id.wallet);
		assertEquals(WalletActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		drawer(a, R.id.history);
		assertEquals(HistoryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		String version = ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().findItem(R.id.version).getTitle().toString();
		// The version menu item's title is "Versi : " followed by the version string resource.
		assertEquals("Versi : " + a.getString(R.string.version), version);
	}

	@Test
	public void backClosesDrawerAndWaitsForRequest() {
		MainActivity a = open();
		DrawerLayout drawer = (DrawerLayout) a.findViewById(R.id.drawer_layout);
		// The drawer opens without animation; the first back press only starts the closing slide.
		drawer.openDrawer(GravityCompat.START, false);
		a.onBackPressed();
		// Robolectric draws no frames: play the closing slide's frames by hand
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			drawer.computeScroll();
		}
		// The first back press closes the drawer instead of finishing the screen.
		assertFalse(a.isFinishing() || drawer.isDrawerOpen(GravityCompat.START));
		// While isProcessing is "true", back is ignored; once it is "false", back finishes the
		// screen.
		PreferenceStore.put("isProcessing", "true", app);
		a.onBackPressed();
		assertFalse(a.isFinishing());
		PreferenceStore.put("isProcessing", "false", app);
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}
}
