package com.bratedex.colekbayar.utilities.helpers;

/**
 * The phone, OTP and PIN watchers pass each change of their field through format, which keeps
 * the digits only. The length is left to the screens.
 */
public class PinFormatter {

	public static String format(String text) {
		return text.replaceAll("[^0-9]", "");
	}

}
