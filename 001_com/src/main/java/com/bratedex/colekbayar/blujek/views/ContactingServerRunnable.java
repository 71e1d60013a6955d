/*
 * Sets the progress text of the listener's activity to the contacting-server string;
 * LocationUpdateListener posts it with runOnUiThread because it changes a view.
 */
package com.bratedex.colekbayar.blujek.views;

import com.bratedex.colekbayar.R;

class ContactingServerRunnable
        implements Runnable {
    final LocationUpdateListener parent;

    ContactingServerRunnable(LocationUpdateListener locationupdatelistener)
    {
        parent = locationupdatelistener;
    }

    @Override
    public void run()
    {
        parent.activity.progressText.setText(parent.activity.getString(R.string.contactingserver));
    }
}
