package com.bratedex.colekbayar.utilities.helpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The time stamp that requests, tables and photo stamps carry: the current local time as
 * "yyyy-MM-dd HH:mm:ss", which sorts as text (OrderDatabase orders its coordinates by it). It
 * fills the timeDate field of a stage update, is followed by the device id to make a
 * deviceRefNo, and fills the time column of a stored push message.
 */
public class ApiConfig {

	public static String getCurrentDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

}
