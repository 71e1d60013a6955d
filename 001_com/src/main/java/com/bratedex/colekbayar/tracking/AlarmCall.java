/*
 * Broadcast receiver with an empty onReceive, so any broadcast delivered here has no effect.
 */
package com.bratedex.colekbayar.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmCall extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
	}

}
