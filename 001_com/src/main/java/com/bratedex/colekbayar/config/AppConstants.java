package com.bratedex.colekbayar.config;

public class AppConstants {

	/**
	 * The "desc" of a failed reply that means this app version is no longer served: the app stores
	 * "app_version_deprecated" and shows the update dialog.
	 */
	public static final String DESC_VERSION_DEPRECATED = "VERSION_DEPRECATED";

}
