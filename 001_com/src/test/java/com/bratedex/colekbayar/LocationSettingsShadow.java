package com.bratedex.colekbayar;

import android.content.ContentResolver;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

/**
 * The host's answer to Settings.Secure.isLocationProviderEnabled: on SDK 35 it asks the system's
 * location service, which Robolectric does not provide, so it always said no. Here it answers what
 * the device's LocationManager says. Use with @Config(shadows = LocationSettingsShadow.class).
 */
@Implements(Settings.Secure.class)
public class LocationSettingsShadow extends ShadowSettings.ShadowSecure {

	@Implementation
	protected static boolean isLocationProviderEnabled(ContentResolver cr, String provider) {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		return lm.isProviderEnabled(provider);
	}
}
