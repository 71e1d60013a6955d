/*
 * Runnable, built from OutgoingCallReciever, that launches EndCallActivity through the receiver's
 * stored context.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.Intent;

class EndCallRunnable implements Runnable {
	final OutgoingCallReciever receiver;

	EndCallRunnable(OutgoingCallReciever receiver) {
		this.receiver = receiver;
	}

	public void run() {
		Intent endCallIntent = new Intent(receiver.context,
				EndCallActivity.class);
		endCallIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		endCallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// These flags keep the launched screen out of the back stack and recents and skip its
		// opening animation.
		endCallIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		endCallIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		endCallIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		receiver.context.startActivity(endCallIntent);
	}

}
