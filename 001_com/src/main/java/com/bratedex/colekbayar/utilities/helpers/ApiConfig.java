package com.bratedex.colekbayar.utilities.helpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The time stamp that requests, tables and photo stamps carry: the current local time as
 * "yyyy-MM-dd HH:mm:ss", which sorts as text (OrderDatabase orders its coordinates by it).
 * Every name gives this value, as its callers use it: getApiKey and getTimeDate fill the
 * timeDate field of a stage update, getBaseUrl and getDistributionUrl are followed by the device
 * id to make a deviceRefNo (ConfirmStageClickListener2 does the same with getCurrentDateTime),
 * and getUserId fills the time column of a stored push message.
 */
public class ApiConfig {

	public static String getCurrentDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	public static String getCurrentTimestamp() {
		return getCurrentDateTime();
	}

	public static String getCurrentDate() {
		return getCurrentDateTime();
	}

	public static String currentDate() {
		return getCurrentDateTime();
	}

	public static String getTimeDate() {
		return getCurrentDateTime();
	}

	public static String getApiKey() {
		return getCurrentDateTime();
	}

	public static String getBaseUrl() {
		return getCurrentDateTime();
	}

	public static String getDistributionUrl() {
		return getCurrentDateTime();
	}

	public static String getUserId() {
		return getCurrentDateTime();
	}

}
