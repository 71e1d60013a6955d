/*
 * Keeps a rider's order data in a local SQLite database reached through DatabaseHelper, passing
 * every column value through StorageUtil encoding on write and decoding on read. Every query,
 * insert, update and delete method gets a connection into the shared database field and closes it
 * in a finally block, so no connection stays open between calls. Customer rows are found, changed
 * and removed by matching their encoded distributionId, or distributionNo, with LIKE, and reads
 * copy columns by position into model objects. Rider, Coordinate and Notification2 objects also
 * carry Outlet, order-detail and coordinate rows. The database file can be copied to external
 * storage and then deleted.
 */
package com.bratedex.colekbayar.blujek.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.bratedex.colekbayar.blujek.model.Coordinate;
import com.bratedex.colekbayar.blujek.model.Customer;
import com.bratedex.colekbayar.blujek.model.Information;
import com.bratedex.colekbayar.blujek.model.Notification2;
import com.bratedex.colekbayar.blujek.model.Rider;
import com.bratedex.colekbayar.utilities.helpers.ApiConfig;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.StorageUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OrderDatabase
{
	/**
	 * Connection for the call in progress; each method overwrites it before use, and close() acts
	 * on whatever it holds.
	 */
	private SQLiteDatabase database = null;
	/**
	 * Encoded "0" and "1" wrapped in single quotes, ready to splice into SQL text as string
	 * literals.
	 */
	private String falseValue = "'" + encodeValue("0") + "'";
	private String trueValue = "'" + encodeValue("1") + "'";
	/**
	 * Every connection comes from this helper, as a readable one for queries and a writable one
	 * for inserts, updates and deletes.
	 */
	private DatabaseHelper helper;

	/**
	 * Logging is switched off and StorageUtil is initialised before the helper is built; all later
	 * encodeValue and decodeValue calls go through StorageUtil.
	 */
	public OrderDatabase(Context context)
	{
		Logger.setEnabled(false);
		StorageUtil.init("STORAGE_KEY_PLACEHOLDER");
		helper = new DatabaseHelper(context);
	}

	/**
	 * Any exception from createDirectory is printed and reported as false, so backupDatabase
	 * carries on whatever happens here.
	 */
	private boolean tryCreateDirectory(File whichFile)
	{
		boolean result = false;
		try
		{
			result = createDirectory(whichFile);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * The mkdirs result is not checked; the answer comes from isDirectory, so an existing folder
	 * gives true and an existing plain file at that path gives false.
	 */
	private boolean createDirectory(File whichFile)
	{
		if (!whichFile.exists()) whichFile.mkdirs();
		return whichFile.isDirectory();
	}

	/**
	 * Because the id is encoded before matching, it finds rows only when the same input encodes to
	 * the same stored text. SQLite's LIKE ignores ASCII case. Any error returns 0, the same as no
	 * match.
	 */
	public int countCustomers(String id)
	{
		try
		{
			String selectQuery = "SELECT  * FROM Customer WHERE distributionId like '" + encodeValue(id) + "'";
			database = helper.getReadableDatabase();
			Cursor cursor = database.rawQuery(selectQuery, null);
			int count = cursor.getCount();
			cursor.close();
			return count;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return 0;
		}
		finally
		{
			close();
		}
	}

	/**
	 * Rider carries Outlet columns here: positions 1 to 11 go into the same setters whose getters
	 * insertOutlet writes, in the same order, so riderId holds distributionId and address holds
	 * sequence.
	 */
	public Rider getOutlet(String distributionId, String sequence)
	{
		try
		{
			Rider outlet = new Rider();
			String selectQuery = "SELECT  * FROM Outlet WHERE distributionId like '" + encodeValue(distributionId) + "'"
					+ "    AND sequence like '" + encodeValue(sequence) + "' ";

			database = helper.getReadableDatabase();
			Cursor cursor = database.rawQuery(selectQuery, null);

			// With no match the freshly built, empty object is returned rather than null; null
			// means an exception was caught. If several rows match, each pass overwrites the same
			// object, so the last row wins.
			if (cursor.getCount() > 0)
			{
				if (cursor.moveToFirst())
				{
					do
					{
						outlet.setRiderId(decodeValue(cursor.getString(1)));
						outlet.setCardNoRider(decodeValue(cursor.getString(2)));
						outlet.setRiderName(decodeValue(cursor.getString(3)));
						outlet.setAddress(decodeValue(cursor.getString(4)));
						outlet.setPhoneNo(decodeValue(cursor.getString(5)));
						outlet.setPhoto(decodeValue(cursor.getString(6)));
						outlet.setLimitAgent(decodeValue(cursor.getString(7)));
						outlet.setAvailable(decodeValue(cursor.getString(8)));
						outlet.setOutstanding(decodeValue(cursor.getString(9)));
						outlet.setUseDongle(decodeValue(cursor.getString(10)));
						outlet.setCurrency(decodeValue(cursor.getString(11)));

					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			return outlet;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			close();
		}

	}

	/**
	 * Reads the whole Rider table into one object, so with several rows the last one read wins, as
	 * in getOutlet.
	 */
	public Rider getRider()
	{
		try
		{
			Rider rider = new Rider();
			String selectQuery = "SELECT * FROM Rider";
			database = helper.getReadableDatabase();
			Cursor cursor = database.rawQuery(selectQuery, null);

			if (cursor.getCount() > 0)
			{
				if (cursor.moveToFirst())
				{
					do
					{
						// Reads start at column 1 and setRiderId is never called, so riderId stays
						// at whatever a new Rider holds.
						rider.setCardNoRider(decodeValue(cursor.getString(1)));
						rider.setRiderName(decodeValue(cursor.getString(2)));
						rider.setAddress(decodeValue(cursor.getString(3)));
						rider.setPhoneNo(decodeValue(cursor.getString(4)));
						rider.setPhoto(decodeValue(cursor.getString(5)));
						rider.setLimitAgent(decodeValue(cursor.getString(6)));
						rider.setOutstanding(decodeValue(cursor.getString(7)));
						rider.setAvailable(decodeValue(cursor.getString(8)));
						rider.setUseDongle(decodeValue(cursor.getString(9)));
						rider.setCurrency(decodeValue(cursor.getString(10)));

					} while (cursor.moveToNext());
				}
			}
			cursor.close();

			return rider;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			close();
		}

	}

	/**
	 * Thirty-one Customer columns are written, each encoded; getCustomer reads them back by
	 * position 1 to 31, so adding or reordering columns means updating both methods together.
	 */
	public void insertCustomer(Customer data)
	{
		try
		{
			database = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("customerId", encodeValue(data.getCustomerId()));
			values.put("distributionId", encodeValue(data.getDistributionId()));
			values.put("distributionNo", encodeValue(data.getDistributionNo()));
			values.put("timedate", encodeValue(data.getTimedate()));
			values.put("name", encodeValue(data.getName()));
			values.put("phoneNo", encodeValue(data.getPhoneNo()));
			values.put("origin", encodeValue(data.getOrigin()));
			values.put("originLati", encodeValue(data.getOriginLati()));
			values.put("originLongt", encodeValue(data.getOriginLongt()));
			values.put("destination", encodeValue(data.getDestination()));
			values.put("destinationLati", encodeValue(data.getDestinationLati()));
			values.put("destinationLongt", encodeValue(data.getDestinationLongt()));
			values.put("distance", encodeValue(data.getDistance()));
			values.put("earning", encodeValue(data.getEarning()));
			values.put("payment", encodeValue(data.getPayment()));
			values.put("status", encodeValue(data.getStatus()));

			values.put("paymentMethod", encodeValue(data.getPaymentMethod()));
			values.put("totalAddress", encodeValue(data.getTotalAddress()));
			values.put("totalOrder", encodeValue(data.getTotalOrder()));
			values.put("estimatedShopping", encodeValue(data.getEstimatedShopping()));
			values.put("shoppingFee", encodeValue(data.getShoppingFee()));
			values.put("deliveryFee", encodeValue(data.getDeliveryFee()));
			values.put("orderType", encodeValue(data.getOrderType()));

			values.put("totalRealCost", encodeValue(data.getTotalRealCost()));
			values.put("keywordPromo", encodeValue(data.getKeywordPromo()));
			values.put("totalAmount", encodeValue(data.getTotalAmount()));
			values.put("amountPromo", encodeValue(data.getAmountPromo()));
			values.put("isPromo", encodeValue(data.getIsPromo()));

			values.put("isAccept", encodeValue(data.getIsAccept()));
			// isWinBidding and isDone are filled from their own getters.
			values.put("isWinBidding", encodeValue(data.getIsWinBidding()));
			values.put("isDone", encodeValue(data.getIsDone()));

			// SQLiteDatabase.insert returns -1 on a failed row instead of throwing, and that
			// result is not kept, so callers get no failure signal.
			database.insert("Customer", null, values);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			close();
		}
	}

	/**
	 * Writes one trip/deposit row; getInformation reads the table back, keeping only the last row.
	 */
	public void insertInformation(Information data)
	{
		try
		{
			database = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("trip", encodeValue(data.getTrip()));
			values.put("deposit", encodeValue(data.getDeposit()));
			database.insert("Information", null, values);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			close();
		}
	}

	/**
	 * Stores timedate, message and isRead, each encoded, in the notification table.
	 */
	public void insertNotification(Notification2 data)
	{
		try
		{
			database = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("timedate", encodeValue(data.getTimedate()));
			values.put("message", encodeValue(data.getMessage()));
			values.put("isRead", encodeValue(data.getIsRead()));
			database.insert("notification", null, values);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			close();
		}
	}

	/**
	 * Coordinate carries an order detail: timedate supplies distributionId, longt supplies
	 * itemName and langt supplies quantity, the same fields getOrderDetails fills from positions 1
	 * to 3.
	 */
	public void insertOrderDetail(Coordinate data)
	{
		try
		{
			database = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("distributionId", encodeValue(data.getTimedate()));
			values.put("itemName", encodeValue(data.getLongt()));
			values.put("quantity", encodeValue(data.getLangt()));
			database.insert("OrderDetails", null, values);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			close();
		}
	}

	/**
	 * Rider fields are written into Outlet columns: riderId to distributionId, address to
	 * sequence, currency to isArrived and so on; getOutlet depends on this same mapping.
	 */
	public void insertOutlet(Rider data)
	{
		try
		{
			database = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("distributionId", encodeValue(data.getRiderId()));
			values.put("addressDetail", encodeValue(data.getCardNoRider()));
			values.put("address", encodeValue(data.getRiderName()));
			values.put("sequence", encodeValue(data.getAddress()));
			values.put("contactName", encodeValue(data.getPhoneNo()));
			values.put("contactPhoneNo", encodeValue(data.getPhoto()));
			values.put("outletDistributionId", encodeValue(data.getLimitAgent()));
			values.put("outletLongt", encodeValue(data.getAvailable()));
			values.put("outletType", encodeValue(data.getOutstanding()));
			values.put("outletLat", encodeValue(data.getUseDongle()));
			values.put("isArrived", encodeValue(data.getCurrency()));
			database.insert("Outlet", null, values);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			close();
		}
	}

	/**
	 * Writes a Rider row with its id, unlike getRider, which reads nothing back into riderId.
	 */
	public void insertRider(Rider data)
	{
		try
		{
			database = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("id", encodeValue(data.getRiderId()));
			values.put("cardnorider", encodeValue(data.getCardNoRider()));
			values.put("riderName", encodeValue(data.getRiderName()));
			values.put("address", encodeValue(data.getAddress()));
			values.put("phoneNo", encodeValue(data.getPhoneNo()));
			values.put("photo", encodeValue(data.getPhoto()));
			values.put("available", encodeValue(data.getAvailable()));
			values.put("outstanding", encodeValue(data.getOutstanding()));
			values.put("limitAgent", encodeValue(data.getLimitAgent()));
			values.put("useDongle", encodeValue(data.getUseDongle()));
			values.put("currency", encodeValue(data.getCurrency()));
			database.insert("Rider", null, values);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			close();
		}
	}

	/**
	 * Notification2 carries a coordinate pair: its timedate field fills langt and its message
	 * field fills longt.
	 */
	public void insertCoordinate(Notification2 data)
	{
		try
		{
			database = helper.getWritableDatabase();
			ContentValues values = new ContentValues();

			// The row's time comes from ApiConfig at insert time, not from the passed object.
			String timeStamp = ApiConfig.getCurrentDateTime();

			values.put("langt", encodeValue(data.getTimedate()));
			values.put("longt", encodeValue(data.getMessage()));
			// the timestamp is stored unencoded so it can be ordered on
			values.put("timedate", timeStamp);
			database.insert("Coordinate", null, values);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			close();
		}
	}

	/**
	 * Sets isAccept to an encoded "Y" or "N" on every Customer row whose encoded distributionId
	 * matches; the affected-row count is not kept, so an id with no match passes silently.
	 */
	public void updateAccept(String id, boolean isAccept)
	{
		try
		{
			database = helper.getWritableDatabase();
			ContentValues values = new ContentValues();

			if(isAccept)
				values.put("isAccept", encodeValue("Y"));
			else
				values.put("isAccept", encodeValue("N"));

			database.update("Customer", values, "distributionId LIKE '" + encodeValue(id) + "'", null);

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			close();
		}
	}

	/**
	 * A backup copy is made, then the database file is deleted. Errors from backupDatabase are
	 * printed, nothing is deleted and the result is false.
	 */
	public boolean deleteDatabase(Context ctx)
	{
		try
		{
			backupDatabase(ctx);
			// The boolean from deleteDatabase is not checked, so true comes back even when there
			// was no file, as long as the backup did not throw.
			ctx.deleteDatabase("blujekdb.db");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}

		Logger.log("sukses delete db");
		return true;
	}

	/**
	 * Returns every Customer column, decoded; the status position 16 and isPromo position 28 are
	 * hard-coded again in getStatus and isPromo.
	 */
	public Customer getCustomer(String id)
	{
		try
		{
			Customer customer = new Customer();
			String selectQuery = "SELECT  * FROM Customer WHERE distributionId like '" + encodeValue(id) + "'";

			database = helper.getReadableDatabase();
			Cursor cursor = database.rawQuery(selectQuery, null);

			if (cursor.getCount() > 0)
			{
				if (cursor.moveToFirst())
				{
					do
					{
						customer.setCustomerId(decodeValue(cursor.getString(1)));
						customer.setDistributionId(decodeValue(cursor.getString(2)));
						customer.setDistributionNo(decodeValue(cursor.getString(3)));
						customer.setTimedate(decodeValue(cursor.getString(4)));
						customer.setName(decodeValue(cursor.getString(5)));
						customer.setPhoneNo(decodeValue(cursor.getString(6)));
						customer.setOrigin(decodeValue(cursor.getString(7)));
						customer.setOriginLati(decodeValue(cursor.getString(8)));
						customer.setOriginLongt(decodeValue(cursor.getString(9)));
						customer.setDestination(decodeValue(cursor.getString(10)));
						customer.setDestinationLati(decodeValue(cursor.getString(11)));
						customer.setDestinationLongt(decodeValue(cursor.getString(12)));
						customer.setDistance(decodeValue(cursor.getString(13)));
						customer.setEarning(decodeValue(cursor.getString(14)));
						customer.setPayment(decodeValue(cursor.getString(15)));
						customer.setStatus(decodeValue(cursor.getString(16)));

						customer.setPaymentMethod(decodeValue(cursor.getString(17)));
						customer.setTotalAddress(decodeValue(cursor.getString(18)));
						customer.setTotalOrder(decodeValue(cursor.getString(19)));
						customer.setEstimatedShopping(decodeValue(cursor.getString(20)));
						customer.setShoppingFee(decodeValue(cursor.getString(21)));
						customer.setDeliveryFee(decodeValue(cursor.getString(22)));
						customer.setOrderType(decodeValue(cursor.getString(23)));
						customer.setTotalRealCost(decodeValue(cursor.getString(24)));
						customer.setKeywordPromo(decodeValue(cursor.getString(25)));
						customer.setTotalAmount(decodeValue(cursor.getString(26)));
						customer.setAmountPromo(decodeValue(cursor.getString(27)));
						customer.setIsPromo(decodeValue(cursor.getString(28)));
						customer.setIsAccept(decodeValue(cursor.getString(29)));
						customer.setIsWinBidding(decodeValue(cursor.getString(30)));
						customer.setIsDone(decodeValue(cursor.getString(31)));
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			return customer;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			close();
		}

	}

	/**
	 * Only the row with the greatest timedate text is read, as ordered by SQLite on the stored
	 * string.
	 */
	public Notification2 getLatestCoordinate()
	{
		try
		{
			Notification2 coordinate = new Notification2();
			String selectQuery = "SELECT * FROM Coordinate ORDER BY timedate DESC LIMIT 1 ";
			database = helper.getReadableDatabase();
			Cursor cursor = database.rawQuery(selectQuery, null);

			if (cursor.getCount() > 0)
			{
				if (cursor.moveToFirst())
				{
					do
					{
						// Column 1 is copied raw into isRead while columns 2 and 3 are decoded
						// into timedate and message; insertCoordinate likewise stores the
						// timestamp raw and the two coordinate values encoded.
						coordinate.setIsRead(cursor.getString(1));
						coordinate.setTimedate(decodeValue(cursor.getString(2)));
						coordinate.setMessage(decodeValue(cursor.getString(3)));

					} while (cursor.moveToNext());
				}
			}
			cursor.close();

			return coordinate;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			close();
		}
	}

	/**
	 * Copies the live database file to a timestamped file under external storage; exceptions from
	 * path resolution or copying reach the caller.
	 */
	public void backupDatabase(Context ctx) throws Exception
	{
		String path = null;

		File file = ctx.getDatabasePath("blujekdb.db");
		// If the file does not exist, path stays null and no copy is made, though the backup
		// folders are still created.
		if (file.exists()) path = file.getCanonicalPath();

		// The parent folder is created before its BackUp child, since each tryCreateDirectory
		// result is ignored and a missing parent would otherwise go unnoticed.
		String dir1 = Environment.getExternalStorageDirectory() + "/" + "BluJek/";
		tryCreateDirectory(new File(dir1));
		dir1 += "BackUp/";
		tryCreateDirectory(new File(dir1));

		// File names follow currentTimestamp, day_month_year_hour_minute_second, so two backups
		// within the same second get the same name.
		String copypath = dir1 + currentTimestamp() + ".edb";

		StorageUtil myFileUtils = new StorageUtil();
		if (path != null) myFileUtils.copyFile(path, copypath);
	}

	/**
	 * Replaces the encoded status on every Customer row matching the encoded id.
	 */
	public void updateStatus(String id, String status)
	{
		try
		{
			database = helper.getWritableDatabase();
			ContentValues values = new ContentValues();

			values.put("status", encodeValue(status));

			database.update("Customer", values, "distributionId LIKE '" + encodeValue(id) + "'", null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			close();
		}
	}

	/**
	 * Same Y/N pattern as updateAccept, applied to isWinBidding.
	 */
	public void updateWinBidding(String id, boolean isWinBidding)
	{
		try
		{
			database = helper.getWritableDatabase();
			ContentValues values = new ContentValues();

			if(isWinBidding)
				values.put("isWinBidding", encodeValue("Y"));
			else
				values.put("isWinBidding", encodeValue("N"));

			database.update("Customer", values, "distributionId LIKE '" + encodeValue(id) + "'", null);

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			close();
		}
	}
	/**
	 * Reads trip and deposit from columns 1 and 2; an empty table gives an empty Information, an
	 * error gives null.
	 */
	public Information getInformation()
	{
		try
		{
			Information information = new Information();
			String selectQuery = "SELECT * FROM Information";
			database = helper.getReadableDatabase();
			Cursor cursor = database.rawQuery(selectQuery, null);

			if (cursor.getCount() > 0)
			{
				if (cursor.moveToFirst())
				{
					do
					{
						information.setTrip(decodeValue(cursor.getString(1)));
						information.setDeposit(decodeValue(cursor.getString(2)));

					} while (cursor.moveToNext());
				}
			}
			cursor.close();

			return information;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			close();
		}
	}
	/**
	 * Replaces the encoded payment on every Customer row matching the encoded id.
	 */
	public void updatePayment(String id, String payment)
	{
		try
		{
			database = helper.getWritableDatabase();
			ContentValues values = new ContentValues();

			values.put("payment", encodeValue(payment));

			database.update("Customer", values, "distributionId LIKE '" + encodeValue(id) + "'", null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			close();
		}
	}


	/**
	 * Same as updateWinBidding but matches on distributionNo instead of distributionId.
	 */
	public void updateWinBiddingByNo(String idNo, boolean isWinBidding)
	{
		try
		{
			database = helper.getWritableDatabase();
			ContentValues values = new ContentValues();

			if(isWinBidding)
				values.put("isWinBidding", encodeValue("Y"));
			else
				values.put("isWinBidding", encodeValue("N"));

			database.update("Customer", values, "distributionNo LIKE '" + encodeValue(idNo) + "'", null);

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			close();
		}
	}

	/**
	 * Only the first matching row is checked; column 28 counts as promo when it decodes to "Y" in
	 * either case. No match and any error both give false.
	 */
	public boolean isPromo(String id)
	{
		try
		{
			boolean isPromo = false;
			String selectQuery = "SELECT  * FROM Customer WHERE distributionId like '" + encodeValue(id) + "'";

			database = helper.getReadableDatabase();
			Cursor cursor = database.rawQuery(selectQuery, null);

			if (cursor.getCount() > 0)
			{
				if (cursor.moveToFirst())
				{

					if (decodeValue(cursor.getString(28)).equalsIgnoreCase("Y"))
						isPromo = true;

				}
				else
				{
					cursor.close();
					return false;
				}

			}
			else
			{
				cursor.close();
				return false;
			}

			cursor.close();
			return isPromo;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			close();
		}

	}

	/**
	 * Returns the decoded status from column 16 of the last matching row, or null when nothing
	 * matches or an error occurs.
	 */
	public String getStatus(String id)
	{
		try
		{
			String status = null;
			String selectQuery = "SELECT  * FROM Customer WHERE distributionId like '" + encodeValue(id) + "'";

			database = helper.getReadableDatabase();
			Cursor cursor = database.rawQuery(selectQuery, null);

			if (cursor.getCount() > 0)
			{
				if (cursor.moveToFirst())
				{
					do
					{
						status = decodeValue(cursor.getString(16));
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			return status;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			close();
		}

	}

	/**
	 * Any exception is caught and printed, including when no connection was ever opened and
	 * database is still null, so the finally blocks that call this never throw from it.
	 */
	public void close()
	{
		try
		{
			database.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the encoded totalRealCost on every Customer row matching the encoded id.
	 */
	public void updateTotalRealCost(String id, String value)
	{
		try
		{
			database = helper.getWritableDatabase();
			ContentValues values = new ContentValues();

			values.put("totalRealCost", encodeValue(value));

			database.update("Customer", values, "distributionId LIKE '" + encodeValue(id) + "'", null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			close();
		}
	}

	/**
	 * Unlike the single-object getters, a new Coordinate is built per row, so every matching order
	 * detail is kept. No rows gives an empty list; an error gives null.
	 */
	public ArrayList<Coordinate> getOrderDetails(String id)
	{
		ArrayList<Coordinate> listDetails = null;

		try
		{
			listDetails = new ArrayList<>();

			String selectQuery = "SELECT  * FROM OrderDetails WHERE distributionId like '" + encodeValue(id) +  "'";
			database = helper.getReadableDatabase();
			Cursor cursor = database.rawQuery(selectQuery, null);

			if (cursor.getCount() > 0)
			{
				if (cursor.moveToFirst())
				{
					do
					{
						Coordinate orderDetails = new Coordinate();
						orderDetails.setTimedate(decodeValue(cursor.getString(1)));
						orderDetails.setLongt(decodeValue(cursor.getString(2)));
						orderDetails.setLangt(decodeValue(cursor.getString(3)));
						listDetails.add(orderDetails);
					} while (cursor.moveToNext());
				}
			}
			cursor.close();

			return listDetails;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			close();
		}
	}


	/**
	 * Builds the path by plain concatenation, so DatabaseHelper.databasePath must end with a
	 * separator; backupDatabase resolves the file through Context instead.
	 */
	public boolean databaseExists()
	{
		File file = new File(DatabaseHelper.databasePath + "blujekdb.db");
		return file.exists();
	}

	/**
	 * Formats the current time with the device's default time zone.
	 */
	public String currentTimestamp()
	{
		String result;
		SimpleDateFormat sdf = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss");
		result = sdf.format(new Date());
		return result;
	}


	/**
	 * Marks matching Customer rows done with an encoded "Y"; there is no call here that sets it
	 * back.
	 */
	public void updateDone(String id)
	{
		try
		{
			database = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("isDone", encodeValue("Y"));
			database.update("Customer", values, "distributionId LIKE '" + encodeValue(id) + "'", null);

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			close();
		}
	}

	/**
	 * Removes every row of the named table; the name is passed to delete as given.
	 */
	public boolean deleteTable(String tableName)
	{
		boolean result = false;

		try
		{
			database = helper.getWritableDatabase();
			if (database.delete(tableName, null, null) > 0) result = true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			database.close();
		}
		return result;
	}

	/**
	 * Removes Customer rows matching the encoded id; true only when delete reports more than zero
	 * rows.
	 */
	public boolean deleteCustomer(String id)
	{
		boolean result = false;

		try
		{
			database = helper.getWritableDatabase();
			if (database.delete("Customer", "distributionId like '" + encodeValue(id) + "'", null) > 0)
				result = true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			database.close();
		}
		return result;
	}

	/**
	 * Removes Outlet rows whose encoded distributionId matches; true only when delete reports more
	 * than zero rows.
	 */
	public boolean deleteOutlet(String id)
	{
		boolean result = false;

		try
		{
			database = helper.getWritableDatabase();
			if (database.delete("Outlet", "distributionId like '" + encodeValue(id) + "'", null) > 0)
				result = true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			database.close();
		}
		return result;
	}

	/**
	 * Removes the order-detail rows stored under the encoded id; true only when delete reports
	 * more than zero rows.
	 */
	public boolean deleteOrderDetails(String id)
	{
		boolean result = false;

		try
		{
			database = helper.getWritableDatabase();
			if (database.delete("OrderDetails", "distributionId like '" + encodeValue(id) + "'", null) > 0)
				result = true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			database.close();
		}
		return result;
	}

	/**
	 * Every stored value and every WHERE operand passes through here, so lookups compare trimmed
	 * encoded text with trimmed encoded text; the raw Coordinate timestamp cannot be matched
	 * through it.
	 */
	public String encodeValue(String value)
	{
		return StorageUtil.encode(value).trim();
	}

	/**
	 * Applied to every column read here except the raw isRead copy in getLatestCoordinate.
	 */
	public String decodeValue(String value)
	{
		return StorageUtil.decode(value);
	}
}
