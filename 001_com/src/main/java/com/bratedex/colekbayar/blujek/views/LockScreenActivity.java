package com.bratedex.colekbayar.blujek.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.RelativeLayout;

import com.bratedex.colekbayar.R;

/**
 * Covers the order screen during a stage so stray touches do nothing. A long press on the cover
 * closes it after 3 s (HideOnLongClickListener); a call going off-hook closes it at once
 * (CallStateListener6).
 */
public class LockScreenActivity extends Activity {
    /**
     * Set by HideViewRunnable from the cover's params; the cover's parent is a RelativeLayout.
     */
    public RelativeLayout.LayoutParams layoutParams;

    private PhoneStateListener callStateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_screen);
        findViewById(R.id.lockcover).setOnLongClickListener(new HideOnLongClickListener(this, new Handler()));
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        callStateListener = new CallStateListener6(this);
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    protected void onDestroy() {
        if (callStateListener != null) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
            callStateListener = null;
        }
        super.onDestroy();
    }

    /**
     * Back does not unlock; only the long press or a call does.
     */
    @Override
    public void onBackPressed() {
    }
}
