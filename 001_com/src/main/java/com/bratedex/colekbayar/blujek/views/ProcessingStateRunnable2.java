/*
 * Applies one processing state to ShopBidActivity's bid screen. While processing, it shows the
 * loading layout, hides the accept and cancel buttons and blocks touches on the window. Otherwise
 * it does the reverse. In both cases it also saves the state as the isProcessing preference. It
 * changes views, so it has to run on the main thread.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;
import android.view.WindowManager;

import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

class ProcessingStateRunnable2
        implements Runnable {
    final ShopBidActivity activity;
    final boolean processing;

    ProcessingStateRunnable2(ShopBidActivity shopbidactivity, boolean flag)
    {
        activity = shopbidactivity;
        processing = flag;
    }

    @Override
    public void run()
    {
        // Stored as the text true or false, not as a boolean.
        PreferenceStore.put(
                "isProcessing",
                processing?
                        "true":
                        "false",
                activity);
        activity.loadingLayout.setVisibility(
                processing ?
                        View.VISIBLE : View.GONE
        );
        activity.acceptButton.setVisibility(
                processing ?
                        View.GONE : View.VISIBLE
        );
        activity.cancelButton.setVisibility(
                !processing ?
                        View.VISIBLE : View.GONE
        );
        // FLAG_NOT_TOUCHABLE makes the window ignore touch events until the flag is cleared in the
        // false branch.
        if(processing) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
