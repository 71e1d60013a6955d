/*
 * Runnable that switches the courier bid screen between busy and idle. It persists the flag, swaps
 * the loading view for the accept and cancel buttons, and blocks or restores touch on the window.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;
import android.view.WindowManager;

import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

class ProcessingStateUpdater implements Runnable {
    final CourierBidActivity activity;
    final boolean processing;


    ProcessingStateUpdater(CourierBidActivity activity, boolean processing) {
        this.activity = activity;
        this.processing = processing;
    }

    @Override
    public void run() {
        // The flag is saved under isProcessing as the text "true" or "false", not as a boolean.
        PreferenceStore.save("isProcessing", (processing ? "true" : "false"), activity);
        activity.loadingLayout.setVisibility(processing?View.VISIBLE:View.GONE);
        activity.acceptButton.setVisibility(processing? View.GONE: View.VISIBLE);
        activity.cancelButton.setVisibility(processing? View.GONE: View.VISIBLE);
        // While processing, FLAG_NOT_TOUCHABLE drops every touch on the window; the idle branch
        // must clear it, or the screen stays frozen.
        if(processing) {
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            activity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
