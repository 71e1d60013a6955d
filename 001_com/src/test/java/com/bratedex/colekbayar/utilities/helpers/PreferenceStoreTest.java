package com.bratedex.colekbayar.utilities.helpers;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void everyNameReadsBackWhatAnyNameWrote() {
		PreferenceStore.save("pin", "123456", context);
		assertEquals("123456", PreferenceStore.get("pin", context));
		assertEquals("123456", PreferenceStore.getString("pin", context));
		assertEquals("123456", PreferenceStore.getPreference("pin", context));
		assertEquals("123456", PreferenceStore.load("pin", context));

		PreferenceStore.set("isSignIn", "true", context);
		PreferenceStore.putString("refNo", "R1", context);
		PreferenceStore.setPreference("md5", "abc", context);
		assertEquals("true", PreferenceStore.getValue("isSignIn", context));
		assertEquals("R1", PreferenceStore.loadValue("refNo", context));
		// the rider's token, under every name the screens use
		assertEquals("abc", DeviceInfo2.getDriverId(context));
		assertEquals("abc", DeviceInfo2.getDeviceIdentifier(context));

		// the file that MainActivity and LoginPINActivity clear to wipe the app's data
		assertEquals("true", context.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("isSignIn", null));
	}

	@Test
	public void missingKeyReadsEmpty() {
		assertEquals("", PreferenceStore.get("refNo", context));
		assertEquals("", PreferenceStore.getString("activation", context));
		assertEquals("", DeviceInfo2.getTokenId(context));
	}
}
