package com.bratedex.colekbayar.utilities.helpers;

import android.content.Context;

/**
 * The rider's token, sent as the tokenId field: the "md5" preference that LoginPINActivity makes
 * from the phone's identifiers.
 */
public class DeviceInfo2 {

	public static String getTokenId(Context context) {
		return PreferenceStore.get("md5", context);
	}

}
