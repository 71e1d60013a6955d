/*
 * Covers order history (in-progress and past tabs, and the detail screen), the wallet balances,
 * and top-up and cash-out through the PIN screen, each against a TestServer reply. History tests
 * find a tab's page with page(), which polls the tab fragment's children until a page of the
 * wanted type has list rows, then read the first row with row(). Money flows go from a wallet
 * button to the amount screen, a 50.000 confirmation and then VerifikasiPINActivity, via
 * confirmFifty() and enterPin(). Requests are checked by their form body, which carries
 * tokenId=tok1.
 */
package com.bratedex.colekbayar.blujek.views;

import static com.bratedex.colekbayar.blujek.views.Jobs.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** Order history and the wallet. */
@RunWith(RobolectricTestRunner.class)
public class WalletHistoryJobsTest {

	/**
	 * Exactly one order, so every list test reads row 0.
	 */
	private static final String LIST = "{\"total\":1,\"listOrder\":[{\"distributionId\":\"D1\",\"dateOrder\":\"2024-01-02 10:00\",\"distributionNo\":\"N1\",\"toLocation\":\"Jl. Sudirman\"}]}";
	/**
	 * The ecash status and the wallet result drive the two balance fields and whether the top-up
	 * and cash-out buttons are enabled.
	 */
	private static final String BALANCE = "{\"ecash\":{\"accountBalance\":\"150000\",\"status\":\"PROCESSED\"},\"wallet\":{\"balance\":\"1250000\",\"result\":\"Y\"}}";

	@Before
	public void setUp() throws Exception {
		phone();
	}

	/** The page of the history tabs of the given type, once its list has rows. */
	private <T extends Fragment> T page(HistoryActivity a, Class<T> type) throws Exception {
		Fragment tabs = a.getSupportFragmentManager().findFragmentById(R.id.fragment_place);
		Object[] found = new Object[1];
		// Tabs load their pages asynchronously, so the search repeats until a page of the wanted
		// type exists, has a view and its list has at least one row.
		await(() -> {
			for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
				if (type.isInstance(f) && f.getView() != null && ((ListView) f.getView().findViewById(R.id.listactivity)).getCount() > 0) found[0] = f;
			}
			return found[0] != null;
		});
		return type.cast(found[0]);
	}

	private static String row(Fragment f, int id) {
		ListView lv = (ListView) f.getView().findViewById(R.id.listactivity);
		// Row 0 is built through the adapter, and the given TextView is read from it.
		return ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(id)).getText().toString();
	}

	@Test
	public void historyListsOrdersInProgress() throws Exception {
		try (TestServer s = new TestServer().reply("getOrderList", LIST)) {
			HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
			ProgressOrderFragment f = page(a, ProgressOrderFragment.class);
			assertEquals("Jl. Sudirman", row(f, R.id.tvlocation));
			assertEquals("N1", row(f, R.id.tvdistribution_no));
			assertEquals("2024-01-02 10:00", row(f, R.id.tvdatetime));
			// The in-progress tab asks with listType=P; the past tab asks with listType=H.
			assertTrue(s.requests.contains("/api/v2/bluRider/getOrderList listType=P&tokenId=tok1"));
		}
	}

	@Test
	public void historyEmptyAndOffline() throws Exception {
		try (TestServer s = new TestServer().reply("getOrderList", "{\"total\":0,\"listOrder\":[]}")) {
			Robolectric.buildActivity(HistoryActivity.class).setup();
			// both tabs (in progress and past) load, and each shows its own message
			await(() -> s.requests.size() == 2 && ShadowDialog.getShownDialogs().size() == 2);
			assertEquals(str(R.string.nodatafound), dialogText());
			// With no network, a fresh history screen shows checkconnection.
			shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
			Robolectric.buildActivity(HistoryActivity.class).setup();
			assertEquals(str(R.string.checkconnection), dialogText());
		}
	}

	@Test
	public void openOrderInProgressWhenSignedOn() throws Exception {
		try (TestServer s = new TestServer().reply("getOrderList", LIST).reply("getOrderDetails", "{\"orderType\":\"courier\",\"distributionStatus\":\"30\"}")) {
			ProgressOrderFragment f = page(Robolectric.buildActivity(HistoryActivity.class).setup().get(), ProgressOrderFragment.class);
			// Without the isSignIn pref, opening an in-progress order shows mustsignin.
			f.onItemClick(null, null, 0, 0);
			await(() -> str(R.string.mustsignin).equals(dialogText()));
			pref("isSignIn", "true");
			f.onItemClick(null, null, 0, 0);
			// The array lets the lambda keep the intent it drained.
			Intent[] i = new Intent[1];
			await(() -> (i[0] = nextIntent()) != null);
			assertEquals(OrderActivity.class.getName(), i[0].getComponent().getClassName());
			assertEquals("D1", i[0].getStringExtra("distributionId"));
			// The type passed on comes from the orderType in getOrderDetails.
			assertEquals("courier", i[0].getStringExtra("distributionType"));
		}
	}

	@Test
	public void pastOrdersListedAndOpenDetail() throws Exception {
		try (TestServer s = new TestServer().reply("getOrderList", LIST)) {
			PastOrderFragment f = page(Robolectric.buildActivity(HistoryActivity.class).setup().get(), PastOrderFragment.class);
			assertEquals("N1", row(f, R.id.tvdistribution_no));
			assertTrue(s.requests.contains("/api/v2/bluRider/getOrderList listType=H&tokenId=tok1"));
			// Tapping a past order opens HistoryDetailActivity with that order's number.
			f.onItemClick(null, null, 0, 0);
			Intent i = nextIntent();
			assertEquals(HistoryDetailActivity.class.getName(), i.getComponent().getClassName());
			assertEquals("N1", i.getStringExtra("distributionNo"));
		}
	}

	@Test
	public void historyDetailShowsOrder() throws Exception {
		try (TestServer s = new TestServer().reply("getOrderDetails", "{\"distributionId\":\"D1\",\"distributionNo\":\"N1\",\"dateOrder\":\"2024-01-02\","
				+ "\"location1\":\"Monas\",\"location2\":\"Jl. Sudirman\",\"distance\":\"4.2 km\",\"price\":\"25000\"}")) {
			Intent i = new Intent(app(), HistoryDetailActivity.class).putExtra("distributionId", "D1").putExtra("distributionNo", "N1");
			HistoryDetailActivity a = Robolectric.buildActivity(HistoryDetailActivity.class, i).setup().get();
			await(() -> "Monas".equals(text(a.findViewById(R.id.tvorigin))));
			// The detail request sends the token and then the two ids from the intent, in that
			// order.
			assertEquals("tokenId=tok1&distributionId=D1&distributionNo=N1", s.last("getOrderDetails"));
			assertEquals("Jl. Sudirman", text(a.findViewById(R.id.tvdestination)));
			assertEquals("4.2 km", text(a.findViewById(R.id.tvdistance)));
			// The price is shown formatted, so only its digits are checked.
			assertTrue(text(a.findViewById(R.id.tvprice)).contains("25"));
			assertEquals(View.VISIBLE, a.findViewById(R.id.tvorigin).getVisibility());
		}
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	@Test
	public void walletShowsBalancesAndRefreshShowsWarnings() throws Exception {
		try (TestServer s = new TestServer().reply("getBalance", BALANCE)) {
			WalletActivity a = Robolectric.buildActivity(WalletActivity.class).setup().get();
			// Balances are shown with dots grouping thousands: 1250000 becomes 1.250.000 and
			// 150000 becomes 150.000.
			await(() -> "1.250.000".equals(text(a.findViewById(R.id.tvdeposito))));
			assertEquals("150.000", text(a.findViewById(R.id.tvdepositomandiri)));
			assertTrue(a.findViewById(R.id.btntambah).isEnabled() && a.findViewById(R.id.btntarik).isEnabled());
			// An ecash status of FAILED replaces that balance with warningecash, disables top-up
			// and shows the warning in a dialog prefixed "e-Cash : ".
			s.reply("getBalance", BALANCE.replace("PROCESSED", "FAILED"));
			a.getFragmentManager().findFragmentById(R.id.fragment_place).onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
			await(() -> str(R.string.warningecash).equals(text(a.findViewById(R.id.tvdepositomandiri))));
			assertFalse(a.findViewById(R.id.btntambah).isEnabled());
			assertEquals("e-Cash : " + str(R.string.warningecash), dialogText());
			// a failed wallet result stays a warning when the wallet's status reads healthy
			s.reply("getBalance", BALANCE.replace("\"result\":\"Y\"", "\"result\":\"N\",\"status\":\"PROCESSED\""));
			a.getFragmentManager().findFragmentById(R.id.fragment_place).onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
			// With the wallet warning shown, both money buttons are off.
			await(() -> str(R.string.warningwallet).equals(text(a.findViewById(R.id.tvdeposito))));
			assertFalse(a.findViewById(R.id.btntambah).isEnabled() || a.findViewById(R.id.btntarik).isEnabled());
		}
	}

	@Test
	public void walletReplyThatIsNotJsonIsShownAndLoadingEnds() throws Exception {
		// A reply that is not JSON is shown unchanged in a dialog.
		try (TestServer s = new TestServer().reply("getBalance", "Server sedang sibuk")) {
			Robolectric.buildActivity(WalletActivity.class).setup();
			await(() -> dialogText() != null);
			assertEquals("Server sedang sibuk", dialogText().trim());
			// isProcessing returning to "false" shows that the loading state ended.
			assertEquals("false", pref("isProcessing"));
		}
	}

	/** Wallet, then the given button's amount screen, then 50.000 confirmed: the PIN screen's intent. */
	private Intent confirmFifty(TestServer s, int walletButton) throws Exception {
		s.reply("getBalance", BALANCE);
		WalletActivity a = Robolectric.buildActivity(WalletActivity.class).setup().get();
		// The button is enabled only once the balances have loaded.
		await(() -> a.findViewById(walletButton).isEnabled());
		a.findViewById(walletButton).performClick();
		await(() -> a.findViewById(R.id.btnlimapuluh) != null && a.findViewById(R.id.btnlimapuluh).isEnabled());
		a.findViewById(R.id.btnlimapuluh).performClick();
		// The confirmation dialog ends with the chosen amount.
		assertTrue(dialogText().endsWith("50.000"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btnok).performClick();
		return nextIntent();
	}

	private VerifikasiPINActivity enterPin(Intent i, String pin) {
		// The stored pin is what the entry is compared with, so 482913 passes and any other entry
		// counts as wrong.
		pref("pin", "482913");
		VerifikasiPINActivity v = Robolectric.buildActivity(VerifikasiPINActivity.class, i).setup().get();
		type(v, R.id.inputpin, pin);
		v.findViewById(R.id.btn_submit).performClick();
		return v;
	}

	@Test
	public void topUpWithPin() throws Exception {
		try (TestServer s = new TestServer().reply("topup", "{\"status\":\"PROCESSED\"}")) {
			Intent i = confirmFifty(s, R.id.btntambah);
			assertEquals("topup", i.getStringExtra("orderType"));
			VerifikasiPINActivity v = enterPin(i, "482913");
			await(() -> dialogText() != null && dialogText().startsWith(str(R.string.transactiontopup)));
			// The amount is sent by its code, rup50, not as 50000.
			assertEquals("tokenId=tok1&amount=rup50", s.last("topup"));
			ShadowDialog.getLatestDialog().findViewById(R.id.btnok).performClick();
			assertTrue(v.isFinishing());
		}
	}

	@Test
	public void cashOutWithPin() throws Exception {
		try (TestServer s = new TestServer().reply("cashOut", "{\"status\":\"REQUESTED\"}")) {
			Intent i = confirmFifty(s, R.id.btntarik);
			assertEquals("cashout", i.getStringExtra("orderType"));
			enterPin(i, "482913");
			await(() -> dialogText() != null && dialogText().startsWith(str(R.string.transactioncashout)));
			assertEquals("tokenId=tok1&amount=rup50", s.last("cashOut"));
		}
	}

	@Test
	public void transactionPinEmptyWrongAndTooManyTries() throws Exception {
		try (TestServer s = new TestServer().reply("topup", "{\"status\":\"PROCESSED\"}")) {
			Intent i = new Intent(app(), VerifikasiPINActivity.class).putExtra("amount", "50000").putExtra("amountCode", "rup50").putExtra("orderType", "topup");
			VerifikasiPINActivity v = enterPin(i, "");
			assertEquals(str(R.string.pleaseinputpin), dialogText());
			// Two wrong tries each show wrongpin.
			for (int n = 0; n < 2; n++) {
				type(v, R.id.inputpin, "111111");
				v.findViewById(R.id.btn_submit).performClick();
				assertEquals(str(R.string.wrongpin), dialogText());
			}
			type(v, R.id.inputpin, "111111");
			v.findViewById(R.id.btn_submit).performClick();
			// The third wrong try shows a dialog whose positive button closes the PIN screen, and
			// no topup request is ever sent.
			press(DialogInterface.BUTTON_POSITIVE);
			assertTrue(v.isFinishing());
			assertNull(s.last("topup"));
		}
	}
}
