/*
 * Receives an outgoing call broadcast and, half a second later, runs a pending task built with
 * this receiver.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public class OutgoingCallReciever extends BroadcastReceiver {

  Context context;
  Handler handler = new Handler();
  Runnable pendingTask =  new EndCallRunnable(this);

  @Override
  public void onReceive(Context context, Intent i) {
    // Kept so the delayed task can use the context after onReceive returns.
    this.context = context;
    i.getStringExtra(android.content.Intent.EXTRA_PHONE_NUMBER);

    handler.postDelayed(pendingTask, 500);
  }
}
