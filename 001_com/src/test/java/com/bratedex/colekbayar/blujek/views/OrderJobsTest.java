/*
 * Drives OrderActivity and the screens around it (lock, camera, signature, finish) under
 * Robolectric against a TestServer that answers by endpoint name. Each test checks both the screen
 * shown and the stage that OrderDatabase stores for order D1. A test first calls order() to set
 * the getOrderDetails reply, then open() to start the activity and give it a GPS fix. Stage
 * changes go through step(), which sets the server's stage just before a button tap, because the
 * app compares it with the shown stage before it sends updateStage. The server is built fresh in
 * setUp and closed in tearDown.
 */
package com.bratedex.colekbayar.blujek.views;

import static com.bratedex.colekbayar.blujek.views.Jobs.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.TextView;

import com.bratedex.colekbayar.LocationSettingsShadow;
import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.TestServer;
import com.bratedex.colekbayar.blujek.database.OrderDatabase;
import com.bratedex.colekbayar.utilities.camera.CameraPictureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Working a won order (ride, courier, shopping) from its first stage to finished. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationSettingsShadow.class)
public class OrderJobsTest {

	/**
	 * Minimal success reply; setUp gives it to updateStage and saveImageFile, so each stage change
	 * and photo upload succeeds unless a test replaces the reply.
	 */
	private static final String OK = "{\"result\":\"Y\"}";
	private TestServer server;
	private OrderDatabase db;

	@Before
	public void setUp() throws Exception {
		phone();
		// Location must read as enabled here; offlineAndLocationOffShowTheirMessages turns it off
		// to get the location message.
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
		server = new TestServer().reply("updateStage", OK).reply("saveImageFile", OK);
		// Reads the stage and customer rows the app stores for D1, which the tests assert on after
		// each tap.
		db = new OrderDatabase(app());
	}

	@After
	public void tearDown() {
		// Closing the server after each test keeps one test's endpoint replies from reaching the
		// next.
		server.close();
	}

	/** The order as getOrderDetails answers it, at the given stage. */
	private void order(String type, String status) {
		// Two trip stops. Sequence 1 (outlet O1) is the one the pickup photo and the shopping
		// purchase refer to. Sequence 2 (outlet O2, address Jl B) is the navigation target and the
		// finish outlet, as the tests below assert. Only orderType and distributionStatus vary,
		// and each call replaces the previous reply.
		server.reply("getOrderDetails", "{\"result\":\"Y\",\"customerId\":\"C1\",\"distributionId\":\"D1\",\"distributionNo\":\"N1\","
				+ "\"customerName\":\"Budi\",\"customerPhoneNo\":\"0811\",\"dateOrder\":\"2024-01-02\",\"earning\":\"10000\","
				+ "\"deliveryFee\":\"5000\",\"shoppingFee\":\"2000\",\"totalAmount\":\"15000\",\"grandTotal\":\"57000\","
				+ "\"estimatedCost\":\"50000\",\"paymentType\":\"00\",\"orderType\":\"" + type + "\",\"distributionStatus\":\"" + status + "\","
				+ "\"orderDetails\":[{\"itemName\":\"Gula\",\"quantity\":\"2\"}],\"tripDetails\":["
				+ "{\"address\":\"Jl A\",\"addressDetails\":\"pagar biru\",\"sequence\":\"1\",\"contactName\":\"Toko\",\"contactPhoneNo\":\"0812\",\"outletDistributionId\":\"O1\",\"lat\":\"-6.1\",\"longt\":\"106.8\"},"
				+ "{\"address\":\"Jl B\",\"addressDetails\":\"\",\"sequence\":\"2\",\"contactName\":\"Ani\",\"contactPhoneNo\":\"0813\",\"outletDistributionId\":\"O2\",\"lat\":\"-6.3\",\"longt\":\"106.9\"}]}");
	}

	private static Activity open(String type) throws Exception {
		Intent i = new Intent(app(), OrderActivity.class).putExtra("distributionId", "D1").putExtra("distributionNo", "N1").putExtra("distributionType", type);
		Activity a = Robolectric.buildActivity(OrderActivity.class, i).setup().get();
		// The customer name is filled only after getOrderDetails has answered; tapping before that
		// would act on an order that has not loaded.
		await(() -> a.findViewById(R.id.btn_next) != null && ((TextView) a.findViewById(R.id.tvcustomer)).getText().length() > 0);
		// The fix is given once the order has loaded; its coordinates -6.25, 106.75 are what the
		// updateStage bodies are checked for.
		fix();
		return a;
	}

	private static void fix() {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(-6.25);
		l.setLongitude(106.75);
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
		// Idling the main looper delivers the simulated location before the caller goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Fragment screen(Activity a) {
		// The current stage screen sits in the fragment_place container; tests use its class to
		// tell which stage the activity routed to.
		return a.getFragmentManager().findFragmentById(R.id.fragment_place);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps a stage button while the server holds `at`, and waits for the stage `to` to be stored. */
	private void step(Activity a, int button, String type, String at, String to) throws Exception {
		// The reply is set to `at` before the tap. If it differed from the stage shown, the app
		// would follow the server instead of sending updateStage (see
		// stageButtonFollowsTheServerWhenItIsElsewhere).
		order(type, at);
		a.findViewById(button).performClick();
		await(() -> to.equals(db.getStatus("D1")));
		// Idling after the stage is stored lets the fragment swap or button text change posted to
		// the main looper finish before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void openLoadsTheOrderAndRoutesByStoredStage() throws Exception {
		order("instantOjek", "21");
		Activity a = open("instantOjek");
		assertTrue(screen(a) instanceof InstantOjekFragment);
		assertEquals(str(R.string.btnpickup), text(a, R.id.btn_next));
		// Opening stores exactly one customer row for D1.
		assertEquals(1, db.countCustomers("D1"));
		order("courier", "31");
		// With the stored stage set to 31, the courier order opens on CourierPickupDetailFragment.
		db.updateStatus("D1", "31");
		assertTrue(screen(open("courier")) instanceof CourierPickupDetailFragment);
		// With the stored row removed, the shopping order opens at the server's stage 23.
		db.deleteCustomer("D1");
		order("shopping", "23");
		assertTrue(screen(open("shopping")) instanceof DistributionDetailFragment2);
	}

	@Test
	public void offlineAndLocationOffShowTheirMessages() {
		// No active network and location off: both messages are expected from a single start.
		shadowOf((android.net.ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		gps(false);
		Intent i = new Intent(app(), OrderActivity.class).putExtra("distributionId", "D1").putExtra("distributionNo", "N1").putExtra("distributionType", "courier");
		Activity a = Robolectric.buildActivity(OrderActivity.class, i).setup().get();
		assertEquals(str(R.string.checkconnection), dialogText());
		assertEquals(str(R.string.locationmessage), ((TextView) ShadowDialog.getShownDialogs().get(0).findViewById(android.R.id.message)).getText().toString());
		// refresh from the screen opened offline
		screen(a).onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
		// The refresh then puts up the contacting-server progress text.
		assertEquals(str(R.string.contactingserver), text(a, R.id.tvprogress));
	}

	@Test
	public void rideMovesThroughItsStagesToFinish() throws Exception {
		order("instantOjek", "21");
		Activity a = open("instantOjek");
		// Ride path traced: 21 → 22 (stop button becomes stoppickup, body carries the fix
		// latitude), then 23 (RideDeliverFragment), then 40 and 41, after which FinishActivity is
		// started.
		step(a, R.id.btn_next, "instantOjek", "21", "22");
		assertEquals(str(R.string.stoppickup), text(a, R.id.btn_stop));
		assertTrue(server.last("updateStage").contains("currentLatitude=-6.25"));
		step(a, R.id.btn_stop, "instantOjek", "22", "23");
		assertTrue(screen(a) instanceof RideDeliverFragment);
		// A fresh fix after the switch to RideDeliverFragment; the update to 40 is checked for its
		// longitude.
		fix();
		step(a, R.id.btn_next, "instantOjek", "23", "40");
		assertEquals(str(R.string.stopdeliver), text(a, R.id.btn_stop));
		assertTrue(server.last("updateStage").contains("status=40") && server.last("updateStage").contains("currentLongitude=106.75"));
		step(a, R.id.btn_stop, "instantOjek", "40", "41");
		assertEquals(FinishActivity.class.getName(), next());
	}

	@Test
	public void stageButtonFollowsTheServerWhenItIsElsewhere() throws Exception {
		order("instantOjek", "21");
		Activity a = open("instantOjek");
		// The server already reports 23 while the screen shows 21. The tap stores 23 and moves to
		// RideDeliverFragment without sending any updateStage request.
		step(a, R.id.btn_next, "instantOjek", "23", "23");
		assertTrue(screen(a) instanceof RideDeliverFragment);
		assertFalse(server.requests.toString().contains("updateStage"));
	}

	@Test
	public void courierMovesFromStartToThePickupPhotoAndThenDelivers() throws Exception {
		order("courier", "21");
		Activity a = open("courier");
		// Courier path: 21 → 22 → 23 (next button back to btnpickup) → 30 → 31
		// (CourierPickupDetailFragment); the delivery leg is then opened fresh from a stored 32.
		step(a, R.id.btn_next, "courier", "21", "22");
		step(a, R.id.btn_stop, "courier", "22", "23");
		assertEquals(str(R.string.btnpickup), text(a, R.id.btn_next));
		step(a, R.id.btn_next, "courier", "23", "30");
		step(a, R.id.btn_stop, "courier", "30", "31");
		assertTrue(screen(a) instanceof CourierPickupDetailFragment);
		db.updateStatus("D1", "32");
		// Reopening with a stored 32 routes to OrderDetailFragment, from which 32 → 40 → 41 ends
		// on DeliverDetailFragment.
		Activity d = open("courier");
		assertTrue(screen(d) instanceof OrderDetailFragment);
		step(d, R.id.btn_next, "courier", "32", "40");
		step(d, R.id.btn_stop, "courier", "40", "41");
		assertTrue(screen(d) instanceof DeliverDetailFragment);
	}

	@Test
	public void shoppingAsksFundBuysEntersCostAndDelivers() throws Exception {
		// The dialog shows the status field of requestFund, so "SUCCESS" appears in it.
		server.reply("requestFund", "{\"status\":\"SUCCESS\",\"description\":\"ok\"}");
		order("shopping", "23");
		Activity a = open("shopping");
		a.findViewById(R.id.btn_fund).performClick();
		await(() -> "SUCCESS".equals(dialogText()));
		assertTrue(server.last("requestFund").contains("distributionId=D1"));
		step(a, R.id.btn_next, "shopping", "23", "30");
		assertEquals(str(R.string.stoppurchase), text(a, R.id.btn_stop));
		// The purchase stage names the first stop's outlet, O1.
		assertTrue(server.last("updateStage").contains("outletDistributionId=O1"));
		step(a, R.id.btn_stop, "shopping", "30", "31");
		assertTrue(screen(a) instanceof PickupDetailFragment);
		a.findViewById(R.id.btn_next).performClick();
		ShoppingCostDialog cost = (ShoppingCostDialog) ShadowDialog.getLatestDialog();
		// OK with no amount must show shoppingamountcannotempty and leave the stage at 31.
		cost.findViewById(R.id.btnok).performClick();
		assertEquals(str(R.string.shoppingamountcannotempty), dialogText());
		// The server is set to 31 before the amount is confirmed, matching the screen, so the cost
		// update is sent rather than skipped.
		order("shopping", "31");
		cost.amountField.setText("25000");
		cost.findViewById(R.id.btnok).performClick();
		await(() -> "32".equals(db.getStatus("D1")));
		// The entered amount goes out as totalRealCost and the stage moves from 31 to 32;
		// DistributionDetailFragment shows once the looper idles.
		assertTrue(server.last("updateStage").contains("totalRealCost=25000"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen(a) instanceof DistributionDetailFragment);
		step(a, R.id.btn_next, "shopping", "32", "40");
		step(a, R.id.btn_stop, "shopping", "40", "41");
		assertTrue(screen(a) instanceof OrderDetailFragment2);
	}

	@Test
	public void callAndNavigationIntentsGoToTheHost() throws Exception {
		order("instantOjek", "21");
		Activity a = open("instantOjek");
		a.findViewById(R.id.imgcall).performClick();
		Intent call = nextIntent();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call number is the customer's phone 0811; the navigation target is the second stop's
		// address, with its space URL-encoded.
		assertEquals("tel:0811", call.getDataString());
		a.findViewById(R.id.relmapdestination).performClick();
		assertEquals("google.navigation:q=Jl%20B", nextIntent().getDataString());
	}

	@Test
	public void lockScreenOpensAndClosesOnLongPressOrCall() throws Exception {
		order("instantOjek", "22");
		Activity a = open("instantOjek");
		// The lock button is tapped with the order at stage 22.
		a.findViewById(R.id.btn_lock).performClick();
		assertEquals(LockScreenActivity.class.getName(), next());
		LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
		lock.findViewById(R.id.lockcover).performLongClick();
		// The long press needs 3 seconds of looper time before the lock screen finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(lock.isFinishing());
		LockScreenActivity lock2 = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
		// A second lock screen finishes as soon as the phone goes off hook.
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(lock2.isFinishing());
	}

	@Test
	public void cameraSavesThePictureWhereTheUploadLooks() throws Exception {
		CameraPictureActivity cam = Robolectric.buildActivity(CameraPictureActivity.class, new Intent().putExtra("name", "O1")).setup().get();
		Intent capture = shadowOf(cam).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The camera result carries a bitmap in "data". The activity writes it as BluJek/O1.jpg
		// under external storage, named from the "name" extra, and returns that path as "path".
		shadowOf(cam).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		String path = shadowOf(cam).getResultIntent().getStringExtra("path");
		assertEquals(Environment.getExternalStorageDirectory() + "/BluJek/O1.jpg", path);
		assertTrue(new File(path).exists());
	}

	@Test
	public void pickupPhotoIsRequiredThenSentWithStatus81() throws Exception {
		order("courier", "31");
		Activity a = open("courier");
		a.findViewById(R.id.btn_next).performClick();
		// The first tap, with no photo on disk, must show photocannotempty.
		await(() -> str(R.string.photocannotempty).equals(dialogText()));
		// The upload looks for <outlet>_watermarked.jpg in the BluJek folder, so a small JPEG is
		// written there for O1.
		File photo = new File(Environment.getExternalStorageDirectory() + "/BluJek/O1_watermarked.jpg");
		photo.getParentFile().mkdirs();
		try (FileOutputStream o = new FileOutputStream(photo)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
		}
		a.findViewById(R.id.btn_next).performClick();
		// With the photo present, the stage becomes 81, the saveImageFile body contains 81 and
		// DrawingActivity is started for the signature.
		await(() -> "81".equals(db.getStatus("D1")));
		assertTrue(server.last("saveImageFile").contains("81"));
		assertEquals(DrawingActivity.class.getName(), next());
	}

	@Test
	public void signatureMovesTheOrderOnByItsPhotoStage() throws Exception {
		order("courier", "31");
		open("courier");
		// Drops the activity start left by opening the order, so next() below reads the one the
		// signature starts.
		nextIntent();
		db.updateStatus("D1", "81");
		// Signing from a stored 81 stores 32 and returns to OrderActivity; signing from 82 stores
		// 92 and starts FinishActivity for the second outlet, O2.
		sign("courier");
		assertEquals("32", db.getStatus("D1"));
		assertEquals(OrderActivity.class.getName(), next());
		db.updateStatus("D1", "82");
		sign("courier");
		assertEquals("92", db.getStatus("D1"));
		Intent finish = nextIntent();
		assertEquals(FinishActivity.class.getName(), finish.getComponent().getClassName());
		assertEquals("O2", finish.getStringExtra("outletDistributionId"));
	}

	private static void sign(String type) {
		Intent i = new Intent(app(), DrawingActivity.class).putExtra("distributionId", "D1").putExtra("distributionNo", "N1").putExtra("distributionType", type);
		DrawingActivity d = Robolectric.buildActivity(DrawingActivity.class, i).setup().get();
		d.findViewById(R.id.btn_next).performClick();
		// The signature screen finishes itself after its next button is tapped.
		assertTrue(d.isFinishing());
	}

	@Test
	public void finishSends50ClearsTheOrderAndReturnsToActivation() throws Exception {
		order("courier", "82");
		open("courier");
		nextIntent();
		// Finishing the order must clear this saved distributionID.
		pref("distributionID", "D1");
		Intent i = new Intent(app(), FinishActivity.class).putExtra("distributionId", "D1").putExtra("distributionNo", "N1")
				.putExtra("distributionType", "courier").putExtra("outletDistributionId", "O2");
		FinishActivity f = Robolectric.buildActivity(FinishActivity.class, i).setup().get();
		// Gives the finish screen a location before its button is tapped.
		fix();
		f.findViewById(R.id.btnfinish).performClick();
		await(() -> "50".equals(db.getStatus("D1")));
		// Finishing sends status 50 with the last outlet O2, empties distributionID and returns to
		// ActivationActivity.
		assertTrue(server.last("updateStage").contains("status=50") && server.last("updateStage").contains("outletDistributionId=O2"));
		assertEquals("", pref("distributionID"));
		assertEquals(ActivationActivity.class.getName(), next());
	}

	@Test
	public void backAsksAndYesKeepsTheOrderForNextTime() throws Exception {
		order("instantOjek", "21");
		pref("distributionID", "D1");
		Activity a = open("instantOjek");
		// Back asks for confirmation. Yes closes the activity but keeps both the distributionID
		// pref and the customer row, so the order can be resumed.
		a.onBackPressed();
		assertTrue(dialogText().startsWith("Anda belum selesai"));
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
		assertEquals("D1", pref("distributionID"));
		assertEquals(1, db.countCustomers("D1"));
	}

	@Test
	public void knownServerErrorClearsTheOrderKeys() throws Exception {
		order("instantOjek", "21");
		pref("distributionID", "D1");
		Activity a = open("instantOjek");
		// An "N" result whose desc contains ERR05 makes the app clear distributionID and show a
		// dialog.
		server.reply("updateStage", "{\"result\":\"N\",\"desc\":\"ERR05 token\"}");
		a.findViewById(R.id.btn_next).performClick();
		await(() -> "".equals(pref("distributionID")));
		assertNotNull(dialogText());
	}
}
