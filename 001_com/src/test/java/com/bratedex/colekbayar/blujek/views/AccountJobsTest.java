/*
 * Covers the rider's account flow across screens: splash checks, routing by stored state,
 * requesting and verifying an SMS code, and resend after a countdown. It also covers expiry of a
 * pending code, push registration, PIN creation and PIN login. Every test begins from
 * Jobs.phone(), which grants permissions and sets a SIM subscriber id, a device id, enabled
 * location and the token preference. Screens are built with Robolectric, fields are filled with
 * Jobs.type and buttons are clicked. Results are read from preferences, started activities and
 * services, the latest dialog and the TestServer's recorded request bodies. Network replies arrive
 * asynchronously, so checks made after a request go through Jobs.await.
 */
package com.bratedex.colekbayar.blujek.views;

import static com.bratedex.colekbayar.blujek.views.Jobs.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.TestServer;
import com.bratedex.colekbayar.blujek.services.AutomaticExpiredTokenService;
import com.bratedex.colekbayar.blujek.services.RiderChService;
import com.bratedex.colekbayar.config.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Start-up checks, activation by SMS code, PIN, push registration. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * A successful activateOTP reply carrying the rider, location and order channel names and
	 * keys; the verify test checks them under riderChName, riderChSubKey, locationChPubKey and
	 * orderChAuth.
	 */
	private static final String VERIFIED = "{\"result\":\"Y\",\"channel\":\"rc\",\"authKey\":\"ak\",\"subscribeKey\":\"sk\",\"publishKey\":\"pk\","
			+ "\"locationChannel\":\"lc\",\"locationChannelAuthKey\":\"la\",\"orderChannel\":\"oc\",\"orderChannelAuthKey\":\"oa\"}";

	@Before
	public void setUp() throws Exception {
		phone();
	}

	@Test
	public void splashChecksPassThenActivation() {
		// With every check passing and no stored state, the splash screen opens ActivationActivity
		// and finishes itself.
		SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(ActivationActivity.class.getName(), next());
		assertTrue(a.isFinishing());
	}

	@Test
	public void splashFailedChecksShowTheirDialogs() {
		// Turning location off makes only the location check fail. Location is then turned back on
		// and the SIM id cleared, so the second run fails only the SIM check. next() is null
		// because neither failed run started a screen.
		gps(false);
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals(str(R.string.locationmessage), dialogText());
		gps(true);
		sim(null);
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals("Kartu sim belum aktif", dialogText());
		assertNull(next());
	}

	@Test
	public void routingFollowsStoredState() {
		// With no stored state, the activation screen stays open with its phone field and starts
		// nothing.
		assertNotNull(Robolectric.buildActivity(ActivationActivity.class).setup().get().findViewById(R.id.phone));
		assertNull(next());
		// Each preference moves routing one step further: refNo opens the token screen, activation
		// opens PIN creation, pin opens PIN login and isLogin opens the main screen. The values
		// accumulate, so each later state also holds all the earlier ones.
		pref("refNo", "R1");
		assertEquals(SMSTokenActivity.class.getName(), route());
		pref("activation", "true");
		assertEquals(CreatePINActivity.class.getName(), route());
		pref("pin", "482913");
		assertEquals(LoginPINActivity.class.getName(), route());
		pref("isLogin", "true");
		assertEquals(MainActivity.class.getName(), route());
		// A missing SIM id outranks all stored state: nothing is started and the SIM-not-ready
		// dialog shows.
		sim(null);
		assertNull(route());
		assertEquals(str(R.string.simcardnotready), dialogText());
	}

	/**
	 * Builds the activation screen and returns the class of the screen it started, or null.
	 */
	private String route() {
		Robolectric.buildActivity(ActivationActivity.class).setup();
		return next();
	}

	@Test
	public void requestCodeStoresRefNoAndOpensTokenScreen() throws Exception {
		try (TestServer s = new TestServer().reply("requestOTP", "{\"result\":\"Y\",\"refNo\":\"R77\"}")) {
			ActivationActivity a = Robolectric.buildActivity(ActivationActivity.class).setup().get();
			type(a, R.id.phone, "081234567890");
			a.findViewById(R.id.btn_submit).performClick();
			await(() -> "R77".equals(pref("refNo")));
			assertEquals("081234567890", pref("mobileNumber"));
			// The form-encoded body begins with the phone number and the imsi and imei set by
			// Jobs.phone(); only a prefix is compared because further fields follow.
			assertTrue(s.last("requestOTP").startsWith("phoneNo=081234567890&imsi=510100000000001&imei=356938035643809&"));
			Intent i = nextIntent();
			assertEquals(SMSTokenActivity.class.getName(), i.getComponent().getClassName());
			assertEquals("R77", i.getStringExtra("refNo"));
		}
	}

	@Test
	public void requestCodeEmptyNumberAndDeprecatedVersion() throws Exception {
		try (TestServer s = new TestServer().reply("requestOTP", "{\"result\":\"N\",\"desc\":\"" + AppConstants.DESC_VERSION_DEPRECATED + "\"}")) {
			ActivationActivity a = Robolectric.buildActivity(ActivationActivity.class).setup().get();
			// Submitting an empty number shows a dialog and sends no request, so the server has
			// recorded nothing.
			a.findViewById(R.id.btn_submit).performClick();
			assertEquals(str(R.string.phonenocannotempty), dialogText());
			assertNull(s.last("requestOTP"));
			type(a, R.id.phone, "081234567890");
			a.findViewById(R.id.btn_submit).performClick();
			// A reply whose desc is the deprecated-version text stores app_version_deprecated; the
			// dialog's neutral button then starts an ACTION_VIEW intent and finishes the screen.
			await(() -> "true".equals(pref("app_version_deprecated")));
			press(DialogInterface.BUTTON_NEUTRAL);
			assertEquals(Intent.ACTION_VIEW, nextIntent().getAction());
			assertTrue(a.isFinishing());
		}
	}

	/**
	 * Seeds the pending refNo, the stored push id and appversion equal to the current version
	 * code, then opens the token screen with refNo as an extra. Passing "" as regId leaves the
	 * screen to obtain an id itself.
	 */
	private SMSTokenActivity tokenScreen(String regId) {
		pref("refNo", "R77");
		pref("gcmregid", regId);
		pref("appversion", String.valueOf(SMSTokenActivity.getAppVersionCode(app())));
		Intent i = new Intent(app(), SMSTokenActivity.class).putExtra("refNo", "R77");
		return Robolectric.buildActivity(SMSTokenActivity.class, i).setup().get();
	}

	@Test
	public void verifyCodeSavesChannelsStartsRiderServiceAndOpensCreatePin() throws Exception {
		try (TestServer s = new TestServer().reply("activateOTP", VERIFIED)) {
			SMSTokenActivity a = tokenScreen("inst-1");
			type(a, R.id.edittoken, "1234");
			a.findViewById(R.id.btnsubmittoken).performClick();
			await(() -> "rc".equals(pref("riderChName")));
			// The body starts with the refNo, the typed token and os, and carries the stored push
			// id as regId.
			assertTrue(s.last("activateOTP").startsWith("refNo=R77&token=1234&os=Android&"));
			assertTrue(s.last("activateOTP").contains("&regId=inst-1&"));
			assertEquals("sk", pref("riderChSubKey"));
			assertEquals("pk", pref("locationChPubKey"));
			assertEquals("oa", pref("orderChAuth"));
			// getNextStartedService returns services in start order: the expiry service is started
			// before the rider-channel service.
			assertEquals(AutomaticExpiredTokenService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
			assertEquals(RiderChService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
			assertEquals(CreatePINActivity.class.getName(), next());
			assertEquals("true", pref("activation"));
			assertNotNull(shadowOf(app()).getNextStoppedService());
		}
	}

	@Test
	public void verifyCodeRulesAndLoginPath() throws Exception {
		// The first reply rejects the code; the reply is swapped for VERIFIED midway through the
		// test.
		try (TestServer s = new TestServer().reply("activateOTP", "{\"result\":\"N\"}")) {
			SMSTokenActivity a = tokenScreen("inst-1");
			// An empty token shows a dialog without sending a request.
			a.findViewById(R.id.btnsubmittoken).performClick();
			assertEquals(str(R.string.tokencannotempty), dialogText());
			type(a, R.id.edittoken, "9999");
			a.findViewById(R.id.btnsubmittoken).performClick();
			await(() -> "Mohon periksa kembali token anda".equals(dialogText()));
			// With mobileNumber and pin already stored, a successful verify goes to PIN login
			// instead of PIN creation and stops the expiry service.
			s.reply("activateOTP", VERIFIED);
			pref("mobileNumber", "081234567890");
			pref("pin", "482913");
			type(a, R.id.edittoken, "1234");
			a.findViewById(R.id.btnsubmittoken).performClick();
			await(() -> a.isFinishing());
			assertEquals(LoginPINActivity.class.getName(), next());
			assertEquals(AutomaticExpiredTokenService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
		}
	}

	@Test
	public void resendAfterCountdownShowsNewRefNo() throws Exception {
		try (TestServer s = new TestServer().reply("resendOTP", "{\"result\":\"Y\",\"refNo\":\"R78\"}")) {
			pref("mobileNumber", "081234567890");
			SMSTokenActivity a = tokenScreen("inst-1");
			View resend = a.findViewById(R.id.btnresendsms);
			// The resend button stays hidden during the countdown; idling the looper clock by 61 s
			// ends it and shows the button.
			assertEquals(View.GONE, resend.getVisibility());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
			assertEquals(View.VISIBLE, resend.getVisibility());
			resend.performClick();
			await(() -> "R78".equals(pref("refNo")));
			// The resend body starts with the pending ref from tokenScreen as oldRefNo, then
			// phone, imsi, imei and deviceId.
			assertTrue(s.last("resendOTP").startsWith("oldRefNo=R77&phoneNo=081234567890&imsi=510100000000001&imei=356938035643809&deviceId="));
			await(() -> a.timeText.getText().toString().startsWith("Ref No : R78"));
		}
	}

	@Test
	public void expiredSessionClearsRefNoAndReturnsToActivation() {
		pref("refNo", "R77");
		// After 9 minutes refNo is still set, and 61 s later it has been cleared and activation
		// opened. The expiry therefore falls after minute 9 and no later than 10 min 1 s after the
		// start.
		Robolectric.buildService(AutomaticExpiredTokenService.class).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
		assertEquals("R77", pref("refNo"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("", pref("refNo"));
		assertEquals(ActivationActivity.class.getName(), next());
	}

	@Test
	public void pushRegistrationStoresInstallationId() throws Exception {
		SMSTokenActivity a = tokenScreen("");
		await(() -> !pref("gcmregid").isEmpty());
		// getRegistrationId returns the id that registration stored under gcmregid.
		assertEquals(pref("gcmregid"), a.getRegistrationId(a));
	}

	@Test
	public void createPinStoresItThenLogin() {
		CreatePINActivity a = Robolectric.buildActivity(CreatePINActivity.class).setup().get();
		type(a, R.id.createpin, "482913");
		type(a, R.id.recreatepin, "482913");
		a.findViewById(R.id.btn_submit).performClick();
		assertEquals("482913", pref("pin"));
		assertEquals(LoginPINActivity.class.getName(), next());
	}

	@Test
	public void createPinRules() {
		CreatePINActivity a = Robolectric.buildActivity(CreatePINActivity.class).setup().get();
		// Each case trips one rule: an empty repeat gives pleaseinputpin, 111222 gives
		// pincannotonetosix, a mismatch gives pinisnotthesame and five digits give
		// pinhaveto6digit. None of them stores a PIN or starts a screen.
		assertEquals(str(R.string.pleaseinputpin), createPin(a, "482913", ""));
		assertEquals(str(R.string.pincannotonetosix), createPin(a, "111222", "111222"));
		assertEquals(str(R.string.pinisnotthesame), createPin(a, "482913", "482914"));
		assertEquals(str(R.string.pinhaveto6digit), createPin(a, "48291", "48291"));
		assertEquals("", pref("pin"));
		assertNull(next());
	}

	/**
	 * Fills both PIN fields, submits, and returns the latest dialog's text, or null if no dialog
	 * is showing.
	 */
	private String createPin(CreatePINActivity a, String pin, String again) {
		type(a, R.id.createpin, pin);
		type(a, R.id.recreatepin, again);
		a.findViewById(R.id.btn_submit).performClick();
		return dialogText();
	}

	@Test
	public void loginWithPinStoresTokenAndOpensMain() {
		pref("pin", "482913");
		// The token is cleared first, so the non-empty check afterwards shows that login writes a
		// new one.
		pref("md5", "");
		LoginPINActivity a = Robolectric.buildActivity(LoginPINActivity.class).setup().get();
		type(a, R.id.inputpin, "482913");
		a.findViewById(R.id.btn_submit).performClick();
		assertEquals("true", pref("isLogin"));
		assertFalse(pref("md5").isEmpty());
		assertEquals(MainActivity.class.getName(), next());
	}

	@Test
	public void loginWrongPinForgotPinAndSimChange() {
		pref("pin", "482913");
		LoginPINActivity a = Robolectric.buildActivity(LoginPINActivity.class).setup().get();
		type(a, R.id.inputpin, "482914");
		a.findViewById(R.id.btn_submit).performClick();
		assertEquals(str(R.string.wrongpin), dialogText());
		assertNull(next());
		// Forgot PIN clears the stored PIN and sends the rider back to activation.
		a.findViewById(R.id.forgot_pin).performClick();
		assertEquals("", pref("pin"));
		assertEquals(ActivationActivity.class.getName(), next());
		pref("pin", "482913");
		// The stored imsiphoneid differs from the SIM id set by Jobs.phone(), so login asks for
		// reactivation; confirming sets activation to "false" and opens the activation screen.
		pref("imsiphoneid", "510109999999999");
		Robolectric.buildActivity(LoginPINActivity.class).setup();
		assertEquals(str(R.string.reactivation), dialogText());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("false", pref("activation"));
		assertEquals(ActivationActivity.class.getName(), next());
		// an empty id read from the SIM is not the literal "": no SIM, and nothing is reset
		pref("pin", "482913");
		sim(new String(""));
		Robolectric.buildActivity(LoginPINActivity.class).setup();
		assertEquals(str(R.string.simcardnotready), dialogText());
		assertEquals("482913", pref("pin"));
	}
}
