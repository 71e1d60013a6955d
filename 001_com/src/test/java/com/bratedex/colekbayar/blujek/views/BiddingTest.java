/*
 * Tests how order offers and dispatcher pushes reach the rider. ParseBroadcastReceiver opens the
 * bid, win, lose and message screens according to the push's type and distributionType. Bid
 * screens publish the rider's answer to the order channel, and a wipe push clears stored data.
 * phone() seeds signed-in, not-processing, the token and the order channel name, starts the fake
 * PubNub server and enables location. push() builds a Parse push intent with fixed distribution
 * fields and calls the receiver directly, so started screens are read back with nextIntent.
 */
package com.bratedex.colekbayar.blujek.views;

import static com.bratedex.colekbayar.blujek.views.Jobs.await;
import static com.bratedex.colekbayar.blujek.views.Jobs.gps;
import static com.bratedex.colekbayar.blujek.views.Jobs.nextIntent;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.bratedex.colekbayar.PubNubTestServer;
import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.ParseBroadcastReceiver;
import com.bratedex.colekbayar.blujek.database.OrderDatabase;
import com.bratedex.colekbayar.blujek.model.Customer;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Order offers, bids and the dispatcher's messages. */
@RunWith(RobolectricTestRunner.class)
public class BiddingTest {

	private Application app;

	@Before
	public void phone() throws Exception {
		app = RuntimeEnvironment.getApplication();
		PubNubTestServer.start();
		gps(true);
		PreferenceStore.put("isSignIn", "true", app);
		PreferenceStore.put("isProcessing", "false", app);
		PreferenceStore.put("md5", "tok1", app);
		PreferenceStore.put("orderChName", "orderch", app);
	}

	/**
	 * Only type, distributionType and title vary; distributionId "55", distributionNo "ORD-55",
	 * the addresses, message and earning are fixed.
	 */
	private void push(String type, String distributionType, String title) {
		Intent push = new Intent("com.parse.push.intent.RECEIVE").putExtra("com.parse.Data", "{\"is_background\":false,"
				+ "\"distributionType\":\"" + distributionType + "\",\"data\":{\"type\":\"" + type + "\",\"distributionId\":\"55\","
				+ "\"distributionNo\":\"ORD-55\",\"addressOrigin\":\"Jl A\",\"addressDetailOrigin\":\"no 1\",\"title\":\"" + title
				+ "\",\"message\":\"Pesan\",\"earning\":\"15000\"}}");
		new ParseBroadcastReceiver().onReceive(app, push);
	}

	private String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void offerPushOpensBidScreenByType() {
		// A courier offer opens CourierBidActivity, and the origin address reaches it joined to
		// the address detail by a newline.
		push("bidding", "courier", "Order");
		Intent offer = nextIntent();
		assertEquals(CourierBidActivity.class.getName(), offer.getComponent().getClassName());
		assertEquals("Jl A\nno 1", offer.getStringExtra("addressOrigin"));
		assertEquals("ORD-55", offer.getStringExtra("distributionNo"));
		// Once signed out, the same push starts no screen.
		PreferenceStore.put("isSignIn", "false", app);
		push("bidding", "courier", "Order");
		assertNull(nextIntent());
	}

	@Test
	public void acceptWaitsForFixAndPublishesAnswer() throws Exception {
		Intent offer = new Intent(app, OjekBidActivity.class).putExtra("distributionId", "55").putExtra("distance", "3.5")
				.putExtra("earning", "15000").putExtra("totalPayment", "20000").putExtra("addressOrigin", "Jl A");
		OjekBidActivity a = Robolectric.buildActivity(OjekBidActivity.class, offer).setup().get();
		// Distance gets a " KM" suffix; earning 15000 becomes " 15.000" with a dot as thousands
		// separator and a leading space.
		assertEquals("3.5 KM", text(a, R.id.tvdistance));
		assertEquals(" 15.000", text(a, R.id.tvearning));
		// Accept waits for a location fix. Idling first lets whatever the click posted run before
		// the fix is simulated.
		a.onClick(a.findViewById(R.id.btnaccept));
		shadowOf(Looper.getMainLooper()).idle();
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(-6.2);
		l.setLongitude(106.8);
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(lm).simulateLocation(l);
		await(a::isFinishing);
		// The latest order-channel message for distribution 55 must hold the approval, type
		// approveBidding, the fix's latitude and the rider's token; isProcessing is back to
		// "false" afterwards.
		String answer = PubNubTestServer.last("orderch", "\"distributionId\":\"55\"");
		assertTrue(answer, answer.contains("\"approve\":\"Y\"") && answer.contains("\"type\":\"approveBidding\"")
				&& answer.contains("\"lat\":\"-6.2\"") && answer.contains("\"tokenId\":\"tok1\""));
		assertEquals("false", PreferenceStore.get("isProcessing", app));
	}

	@Test
	public void backAsksBeforeLeavingBidScreen() {
		// Back does not leave at once; it shows a confirmation dialog, and only its positive
		// button finishes the screen.
		ShopBidActivity a = Robolectric.buildActivity(ShopBidActivity.class).setup().get();
		a.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
	}

	@Test
	public void winStoresOrderAndOkOpensIt() {
		// A courier win opens SuccessBiddingActivity with the push's title. By the time that
		// screen is up, distributionNo has been stored.
		push("winBidding", "courier", "Anda menang");
		Intent win = nextIntent();
		assertEquals(SuccessBiddingActivity.class.getName(), win.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(SuccessBiddingActivity.class, win).setup().get();
		assertEquals("Anda menang", text(a, R.id.tvContent));
		assertEquals("ORD-55", PreferenceStore.get("distributionNo", app));
		// OK opens the order screen with the won distributionId.
		a.findViewById(R.id.btnok).performClick();
		Intent order = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("55", order.getStringExtra("distributionId"));
	}

	@Test
	public void loseClearsOrderAndOkGoesToActivation() {
		// A stored distributionNo is expected to be cleared by a lose push.
		PreferenceStore.put("distributionNo", "ORD-55", app);
		push("loseBidding", "instantOjek", "Anda kalah");
		Activity a = Robolectric.buildActivity(LoseBiddingActivity.class, nextIntent()).setup().get();
		assertEquals("Anda kalah", text(a, R.id.tvContent));
		assertEquals("", PreferenceStore.get("distributionNo", app));
		// OK opens activation with FLAG_ACTIVITY_CLEAR_TASK set and finishes the lose screen.
		a.findViewById(R.id.btnok).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ActivationActivity.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertTrue(a.isFinishing());
	}

	@Test
	public void walletMessageShowsTitleAndText() {
		// A wallet push with an empty distributionType reuses LoseBiddingActivity, which shows the
		// title and the message on two lines.
		push("cashOutApproved", "", "Tarik tunai");
		Activity a = Robolectric.buildActivity(LoseBiddingActivity.class, nextIntent()).setup().get();
		assertEquals("Tarik tunai\nPesan", text(a, R.id.tvContent));
	}

	@Test
	public void wipePushResetsDeviceThenShowsMessage() {
		// The wipe push clears mobileNumber and deletes the stored order D9, then shows
		// LoseBiddingActivity.
		PreferenceStore.put("mobileNumber", "0812", app);
		Customer order = new Customer();
		order.setDistributionId("D9");
		new OrderDatabase(app).insertCustomer(order);
		push("wipeOutDevice", "", "Reset");
		assertEquals("", PreferenceStore.get("mobileNumber", app));
		assertEquals(0, new OrderDatabase(app).countCustomers("D9"));
		assertEquals(LoseBiddingActivity.class.getName(), nextIntent().getComponent().getClassName());
	}
}
