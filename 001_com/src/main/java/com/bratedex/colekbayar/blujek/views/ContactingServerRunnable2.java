/*
 * Sets the owner activity's progress text to the contacting-server string; because it changes a
 * view, Android needs it to run on the UI thread.
 */
package com.bratedex.colekbayar.blujek.views;

import com.bratedex.colekbayar.R;

class ContactingServerRunnable2 implements Runnable {

    final LocationCallback owner;

    ContactingServerRunnable2(LocationCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.progressText.setText(owner.activity.getString(R.string.contactingserver));
    }

}
