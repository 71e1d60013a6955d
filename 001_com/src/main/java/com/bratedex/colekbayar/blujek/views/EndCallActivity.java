/*
 * Shows a full-screen end-call panel whose window can appear above the lock screen. Back is
 * ignored, the button's click goes to EndCallClickListener, and finishCall closes the screen and,
 * on API 21 and later, removes its task from recents.
 */
package com.bratedex.colekbayar.blujek.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;

import com.bratedex.colekbayar.R;

public class EndCallActivity extends Activity {
    Context context = this;
    Button endCallButton;

    public void finishCall() {
        if (Build.VERSION.SDK_INT >= 21) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    /**
     * Left empty so the Back key cannot dismiss the panel.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.bratedex.colekbayar.utilities.helpers.Logger.setEnabled(false);
        // These flags let the window show over the keyguard, hide the status bar, and still allow
        // the device to lock while the screen is on.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);

        setContentView(R.layout.phone_dialer);
        endCallButton = (Button) findViewById(R.id.btnendcall);
        endCallButton.setOnClickListener(new EndCallClickListener(this));

    }
}
