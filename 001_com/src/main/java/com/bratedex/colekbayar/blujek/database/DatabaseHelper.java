package com.bratedex.colekbayar.blujek.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * Opens blujekdb.db. OrderDatabase reads its columns by position, so each table lists them in the
 * order that OrderDatabase reads; column 0 is the row id (the rider's own id in Rider).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * The folder of the database file, ending with a separator.
	 */
	public static String databasePath;

	private static final String[] TABLES = {
			"Customer (id INTEGER PRIMARY KEY AUTOINCREMENT, customerId TEXT, distributionId TEXT, distributionNo TEXT,"
					+ " timedate TEXT, name TEXT, phoneNo TEXT, origin TEXT, originLati TEXT, originLongt TEXT, destination TEXT,"
					+ " destinationLati TEXT, destinationLongt TEXT, distance TEXT, earning TEXT, payment TEXT, status TEXT,"
					+ " paymentMethod TEXT, totalAddress TEXT, totalOrder TEXT, estimatedShopping TEXT, shoppingFee TEXT,"
					+ " deliveryFee TEXT, orderType TEXT, totalRealCost TEXT, keywordPromo TEXT, totalAmount TEXT, amountPromo TEXT,"
					+ " isPromo TEXT, isAccept TEXT, isWinBidding TEXT, isDone TEXT)",
			"Outlet (id INTEGER PRIMARY KEY AUTOINCREMENT, distributionId TEXT, addressDetail TEXT, address TEXT, sequence TEXT,"
					+ " contactName TEXT, contactPhoneNo TEXT, outletDistributionId TEXT, outletLongt TEXT, outletType TEXT,"
					+ " outletLat TEXT, isArrived TEXT)",
			"Rider (id TEXT, cardnorider TEXT, riderName TEXT, address TEXT, phoneNo TEXT, photo TEXT, limitAgent TEXT,"
					+ " outstanding TEXT, available TEXT, useDongle TEXT, currency TEXT)",
			"Information (id INTEGER PRIMARY KEY AUTOINCREMENT, trip TEXT, deposit TEXT)",
			"OrderDetails (id INTEGER PRIMARY KEY AUTOINCREMENT, distributionId TEXT, itemName TEXT, quantity TEXT)",
			"Coordinate (id INTEGER PRIMARY KEY AUTOINCREMENT, timedate TEXT, langt TEXT, longt TEXT)",
			"notification (id INTEGER PRIMARY KEY AUTOINCREMENT, timedate TEXT, message TEXT, isRead TEXT)"
	};

	public DatabaseHelper(Context context) {
		super(context, "blujekdb.db", null, 1);
		databasePath = context.getDatabasePath("blujekdb.db").getParent() + File.separator;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		createTables(db);
	}

	/**
	 * Drops and makes every table, so it also serves MainActivity's CLEAR_DATA command.
	 */
	public void createTables(SQLiteDatabase db) {
		for (String table : TABLES) {
			db.execSQL("DROP TABLE IF EXISTS " + table.substring(0, table.indexOf(' ')));
			db.execSQL("CREATE TABLE " + table);
		}
	}

}
