package com.bratedex.colekbayar.blujek.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the screen state to ScreenLightService as the "screen_state" extra: false when the screen
 * goes off, true when it comes on.
 */
public class ScreenLightReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		boolean screenOn;
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			screenOn = false;
		} else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			screenOn = true;
		} else {
			return;
		}
		Intent i = new Intent(context, ScreenLightService.class);
		i.putExtra("screen_state", screenOn);
		context.startService(i);
	}
}
