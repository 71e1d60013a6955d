package com.bratedex.colekbayar.utilities.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in the "setting" preferences file, the file that the app clears to wipe its data.
 * The screens use several names for the same read and write; a missing key reads as "".
 */
public class PreferenceStore {

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("setting", Context.MODE_PRIVATE);
	}

	public static String get(String key, Context context) {
		return preferences(context).getString(key, "");
	}

	public static void put(String key, String value, Context context) {
		preferences(context).edit().putString(key, value).commit();
	}

	public static String getString(String key, Context context) {
		return get(key, context);
	}

	public static String getPreference(String key, Context context) {
		return get(key, context);
	}

	public static String getValue(String key, Context context) {
		return get(key, context);
	}

	public static String load(String key, Context context) {
		return get(key, context);
	}

	public static String loadValue(String key, Context context) {
		return get(key, context);
	}

	public static void putString(String key, String value, Context context) {
		put(key, value, context);
	}

	public static void save(String key, String value, Context context) {
		put(key, value, context);
	}

	public static void saveValue(String key, String value, Context context) {
		put(key, value, context);
	}

	public static void set(String key, String value, Context context) {
		put(key, value, context);
	}

	public static void setPreference(String key, String value, Context context) {
		put(key, value, context);
	}

}
