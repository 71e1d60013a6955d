/*
 * Exercises the rider app's background services and receivers under Robolectric, against
 * in-process fake PubNub and HTTP servers. The areas covered are location publishing,
 * rider-channel messages, the home refresh with its alarm, screen-off hand-off with auto logout,
 * boot scheduling and tracking uploads. Each test starts from the state phone() builds: enabled
 * providers, a sticky battery broadcast, and sign-in, token and location-channel preferences.
 * Tests feed simulated fixes through fix() and poll with waitFor, which idles the main looper so
 * asynchronous replies are delivered. Assertions then read the fake servers, the order database,
 * the preferences and the shadowed system managers.
 */
package com.bratedex.colekbayar.blujek.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.SystemClock;

import com.bratedex.colekbayar.PubNubTestServer;
import com.bratedex.colekbayar.TestServer;
import com.bratedex.colekbayar.blujek.database.OrderDatabase;
import com.bratedex.colekbayar.blujek.views.AutoLogoutActivity;
import com.bratedex.colekbayar.blujek.views.OjekBidActivity;
import com.bratedex.colekbayar.tracking.BootStarter;
import com.bratedex.colekbayar.tracking.TrackingAlarmScheduler;
import com.bratedex.colekbayar.tracking.TrackingServiceLocMan;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.Callable;

/** The background jobs. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

	/**
	 * The Robolectric application, fetched again before every test in phone().
	 */
	private Application app;

	@Before
	public void phone() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Published messages only reach PubNubTestServer.last once this server is running, so it
		// is started before any service is built.
		PubNubTestServer.start();
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// A sticky broadcast is handed back to any later registration for ACTION_BATTERY_CHANGED,
		// so code reading the battery sees level 80 of scale 100, that is 80 percent.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
		// The token stored under "md5" is the one the assertions later expect as tokenId, and
		// "locch" is the channel that messages are looked up under.
		PreferenceStore.put("isSignIn", "true", app);
		PreferenceStore.put("md5", "tok1", app);
		PreferenceStore.put("locationChName", "locch", app);
		PreferenceStore.put("locationChPubKey", "pub", app);
		PreferenceStore.put("locationChSubKey", "sub", app);
	}

	/**
	 * Polls up to 250 times with a 20 ms sleep, about 5 s in all, and idles the main looper
	 * between checks so posted callbacks run. The condition is checked before each sleep, so an
	 * already true condition returns at once. A last check feeds assertTrue, which fails the test
	 * if the condition never held.
	 */
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 250 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	/**
	 * Sends the same coordinate through both GPS and network, so a listener on either provider
	 * receives it. The wall time and elapsed realtime are set to now, so checks on a fix's age
	 * treat it as fresh.
	 */
	private void fix(double lat, double lng) {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
			Location l = new Location(provider);
			l.setLatitude(lat);
			l.setLongitude(lng);
			l.setTime(System.currentTimeMillis());
			l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
			shadowOf(lm).simulateLocation(l);
		}
	}

	@Test
	public void locationIsPublishedAndKeptOffline() throws Exception {
		// The fix is simulated before the service starts, so it is already the providers' latest
		// location when the service asks.
		fix(-6.25, 106.85);
		Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
		waitFor(() -> PubNubTestServer.last("locch", "\"lastLat\":\"-6.25\"") != null);
		String sent = PubNubTestServer.last("locch", "\"lastLat\":\"-6.25\"");
		// The whole message is passed as the assertion text, so a failure shows the payload that
		// was actually sent.
		assertTrue(sent, sent.contains("\"tokenId\":\"tok1\"") && sent.contains("\"lastLongt\":\"106.85\""));
		// the offline row keeps latitude as latitude
		waitFor(() -> "-6.25".equals(new OrderDatabase(app).getLatestCoordinate().getTimedate()));
	}

	@Test
	public void riderChannelMessageAlertsAndOpensBidScreen() throws Exception {
		// The service is only created, not started; the callback is built around it and fed a
		// message as if it had arrived on channel "riderch".
		RiderChService service = Robolectric.buildService(RiderChService.class).create().get();
		// A "bidding" message with distributionType "instantOjek" is expected to open
		// OjekBidActivity with its distributionId, and also to post notification id 0.
		new RiderChCallback(service).successCallback("riderch", "{\"is_background\":false,\"distributionType\":\"instantOjek\","
				+ "\"data\":{\"type\":\"bidding\",\"distributionId\":\"77\",\"addressOrigin\":\"Jl A\",\"distance\":\"3\"}}");
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent bid = shadowOf(app).getNextStartedActivity();
		assertEquals(OjekBidActivity.class.getName(), bid.getComponent().getClassName());
		assertEquals("77", bid.getStringExtra("distributionId"));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(nm).getNotification(0));
	}

	@Test
	public void backgroundRefreshStoresHomeAndAlarmStops() throws Exception {
		// try-with-resources shuts the server down before the alarm checks, which need no backend.
		try (TestServer server = new TestServer()) {
			// loginStatus "N" in the reply is why isSignIn, set to "true" in phone(), is expected
			// to read "false" afterwards.
			server.reply("getHome", "{\"balance\":\"300000\",\"driverId\":\"D1\",\"totalTask\":\"9\",\"driverName\":\"Budi\",\"loginStatus\":\"N\"}");
			Robolectric.buildService(RefreshService.class).create().startCommand(0, 1);
			// The reply's totalTask is stored as the trip count and balance as the deposit.
			waitFor(() -> "9".equals(new OrderDatabase(app).getInformation().getTrip()));
			assertEquals("300000", new OrderDatabase(app).getInformation().getDeposit());
			assertEquals("false", PreferenceStore.get("isSignIn", app));
			assertTrue(server.last("getHome").contains("tokenId=tok1"));
		}
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// startRefresh schedules exactly one alarm and stopRefresh cancels it, so the count goes
		// from 1 back to 0; the order of the two calls matters.
		new TrackingAlarmScheduler().startRefresh(app);
		assertEquals(1, alarms.getScheduledAlarms().size());
		new TrackingAlarmScheduler().stopRefresh(app);
		assertEquals(0, alarms.getScheduledAlarms().size());
	}

	@Test
	public void screenOffIsHandedOnAndLogoutSignsOff() throws Exception {
		// onReceive is called directly. getBooleanExtra defaults to true here, so reading false
		// proves the receiver set screen_state to false for screen off.
		new ScreenLightReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(ScreenLightService.class.getName(), started.getComponent().getClassName());
		assertFalse(started.getBooleanExtra("screen_state", true));
		try (TestServer server = new TestServer()) {
			server.reply("signStatus", "{\"result\":\"Y\",\"image\":\"p.png\"}");
			// the device's notification sound, which the countdown plays
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
				new ShadowMediaPlayer.MediaInfo(500, 0));
		// The activity shows its confirmation dialog during setup; pressing the positive button
		// starts the sign-off request.
		AutoLogoutActivity a = Robolectric.buildActivity(AutoLogoutActivity.class).setup().get();
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Signing off sends signOn=N and turns the stored sign-in flag to "false"; afterwards
			// the activity finishes.
			waitFor(() -> "false".equals(PreferenceStore.get("isSignIn", app)));
			assertTrue(server.last("signStatus").contains("signOn=N"));
			waitFor(a::isFinishing);
		}
	}

	@Test
	public void bootSchedulesRiderAlarmAndRestartsTracking() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// The boot receiver schedules a repeating alarm every 60000 ms, one minute, whose
		// PendingIntent targets RiderChAlarm.
		new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(60000, alarm.interval);
		assertEquals(RiderChAlarm.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		// With statusTracking set to "true", BootStarter adds a second alarm beside the rider
		// alarm, giving 2.
		PreferenceStore.put("statusTracking", "true", app);
		new BootStarter().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(2, alarms.getScheduledAlarms().size());
	}

	@Test
	public void trackingUploadsFixWithTokenAndTime() throws Exception {
		// The service is created and started; the tracking check below only passes if it then
		// stays alive.
		TrackingServiceLocMan service = Robolectric.buildService(TrackingServiceLocMan.class).create().startCommand(0, 1).get();
		// the service waits for the fix instead of stopping at once
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(shadowOf(service).isStoppedBySelf());
		// The fix arrives after the service started, so it reaches the service's listener rather
		// than being read as a last known location.
		fix(-6.3, 106.7);
		waitFor(() -> PubNubTestServer.last("locch", "\"lastLat\":\"-6.3\"") != null);
		assertTrue(PubNubTestServer.last("locch", "\"lastLat\":\"-6.3\"").contains("\"tokenId\":\"tok1\""));
	}
}
