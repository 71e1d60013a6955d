/*
 * Writes model objects through OrderDatabase and reads them back, checking which getter returns
 * each stored value. Customers are keyed by distribution id. Delivery stops are stored as Rider
 * rows and order items as Coordinate rows. An offline position and a push message are stored as
 * Notification2 rows. Two tests also open the database through DatabaseHelper directly, to read a
 * raw column and to rebuild the tables.
 */
package com.bratedex.colekbayar.blujek.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bratedex.colekbayar.blujek.model.Coordinate;
import com.bratedex.colekbayar.blujek.model.Customer;
import com.bratedex.colekbayar.blujek.model.Notification2;
import com.bratedex.colekbayar.blujek.model.Rider;
import com.bratedex.colekbayar.utilities.helpers.StorageUtil;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each table gives back the row written, under the names its writers and readers use.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDatabaseTest {

	/**
	 * OrderDatabase and the DatabaseHelper instances built later all take this context; the
	 * raw-query and createTables tests expect them to reach the same tables.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private final OrderDatabase db = new OrderDatabase(context);

	@Test
	public void orderCustomerStopsAndItemsRoundTrip() {
		Customer customer = new Customer();
		customer.setDistributionId("D1");
		customer.setDistributionNo("NO-1");
		// A name with an apostrophe and a percent sign must come back exactly as written.
		customer.setName("Jum'at 100%");
		customer.setStatus("21");
		customer.setIsPromo("Y");
		db.insertCustomer(customer);
		assertEquals(1, db.countCustomers("D1"));
		assertEquals("NO-1", db.getCustomer("D1").getDistributionNo());
		assertEquals("Jum'at 100%", db.getCustomer("D1").getName());
		// The flag stored as "Y" reads back as true.
		assertTrue(db.isPromo("D1"));
		db.updateStatus("D1", "22");
		assertEquals("22", db.getStatus("D1"));

		// the order parsers write each stop as a Rider; the screens read it back as one
		db.insertOutlet(stop("1", "Jl. Merdeka 1", "-6.20", "106.80"));
		db.insertOutlet(stop("2", "Jl. Sudirman 5", "-6.30", "106.90"));
		Rider destination = db.getOutlet("D1", "2");
		assertEquals("Jl. Sudirman 5", destination.getRiderName());
		// Each getter returns the field stop filled: the note in cardNoRider, latitude in
		// useDongle, longitude in available, "O" plus the sequence in limitAgent.
		assertEquals("note 2", destination.getCardNoRider());
		assertEquals("-6.30", destination.getUseDongle());
		assertEquals("106.90", destination.getAvailable());
		assertEquals("O2", destination.getLimitAgent());
		assertEquals("Budi", destination.getPhoneNo());

		// the order parsers write each item as a Coordinate; the adapters read longt and langt
		Coordinate item = new Coordinate();
		item.setTimedate("D1");
		item.setLongt("Nasi goreng");
		item.setLangt("2");
		db.insertOrderDetail(item);
		ArrayList<Coordinate> items = db.getOrderDetails("D1");
		assertEquals(1, items.size());
		assertEquals("Nasi goreng", items.get(0).getLongt());
		assertEquals("2", items.get(0).getLangt());
	}

	@Test
	public void riderProfileRoundTrips() {
		Rider rider = new Rider();
		rider.setRiderId("R9");
		rider.setRiderName("Budi");
		rider.setPhoneNo("08123");
		rider.setUseDongle(null);
		rider.setCurrency("IDR");
		db.insertRider(rider);
		assertEquals("Budi", db.getRider().getRiderName());
		assertEquals("08123", db.getRider().getPhoneNo());
		// A null written for useDongle reads back as an empty string.
		assertEquals("", db.getRider().getUseDongle());
	}

	@Test
	public void offlineFixAndPushMessageAreKept() {
		Notification2 fix = new Notification2();
		fix.setTimedate("-6.2");
		fix.setMessage("106.8");
		db.insertCoordinate(fix);
		Notification2 last = db.getLatestCoordinate();
		assertEquals("-6.2", last.getTimedate());
		assertEquals("106.8", last.getMessage());
		// isRead was never set on the fix, yet it reads back non-empty, so insertCoordinate fills
		// it in.
		assertFalse(last.getIsRead().isEmpty());

		Notification2 push = new Notification2();
		push.setTimedate("2024-01-01 10:00:00");
		push.setMessage("{\"type\":\"broadcast\"}");
		push.setIsRead("0");
		db.insertNotification(push);
		// Reads the stored column directly; the text on disk must pass through StorageUtil.decode
		// to equal what was inserted.
		Cursor cursor = new DatabaseHelper(context).getReadableDatabase().rawQuery("SELECT message FROM notification", null);
		assertTrue(cursor.moveToFirst());
		assertEquals("{\"type\":\"broadcast\"}", StorageUtil.decode(cursor.getString(0)));
		cursor.close();
	}

	@Test
	public void createTablesEmptiesEveryTable() {
		Customer customer = new Customer();
		customer.setDistributionId("D1");
		db.insertCustomer(customer);
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase database = helper.getWritableDatabase();
		// createTables on the open database empties it but leaves it in place: the customer
		// written before is gone, and databaseExists still holds.
		helper.createTables(database);
		database.close();
		assertEquals(0, db.countCustomers("D1"));
		assertTrue(db.databaseExists());
	}

	/**
	 * Builds stop number sequence of distribution D1, with the coordinates kept as strings.
	 */
	private static Rider stop(String sequence, String address, String lat, String lng) {
		Rider stop = new Rider();
		stop.setRiderId("D1");
		stop.setAddress(sequence);
		stop.setRiderName(address);
		stop.setCardNoRider("note " + sequence);
		stop.setPhoneNo("Budi");
		stop.setLimitAgent("O" + sequence);
		stop.setUseDongle(lat);
		stop.setAvailable(lng);
		return stop;
	}
}
