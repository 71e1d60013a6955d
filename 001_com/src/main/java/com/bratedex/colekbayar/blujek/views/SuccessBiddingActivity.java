/*
 * Shows the screen that follows a won bid. It reads the distribution ID, number, title and type
 * from the launching intent and adds the fragment that matches the type. If the screen is off at
 * creation, it briefly holds a full wake lock that wakes the screen and sets window flags so the
 * activity shows over the lock screen. Back is blocked through both onBackPressed and onKeyDown,
 * so the activity closes only through onSuccess, which finishes it and, on Lollipop and later,
 * also removes its task.
 */
package com.bratedex.colekbayar.blujek.views;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.bratedex.colekbayar.R;

public class SuccessBiddingActivity extends Activity
        implements BiddingSuccessListener, SuccessListener, OnOrderOpenedListener {

    /**
     * Being static, it is shared by all instances; onCreate releases any lock still held and
     * leaves the field null before returning.
     */
    private static PowerManager.WakeLock wakeLock;

    public Context context = this;

    String distributionId;
    String distributionNo;
    String title;
    String distributionType;

    private void loadDistributionFragment() {
        if (getIntent().hasExtra("distributionId"))
            distributionId = getIntent().getStringExtra("distributionId");
        if (getIntent().hasExtra("distributionNo"))
            distributionNo = getIntent().getStringExtra("distributionNo");
        if (getIntent().hasExtra("title")) title = getIntent().getStringExtra("title");
        if (getIntent().hasExtra("distributionType"))
            distributionType = getIntent().getStringExtra("distributionType");

        // All four extras must be present, or no fragment is added and the container stays empty.
        // The type is matched case-insensitively, so "Courier" selects the same fragment as
        // "courier". Only the three branches below that build a fragment add anything.
        if (distributionType != null && distributionId != null && distributionNo != null && title != null) {

            if (distributionType.equalsIgnoreCase("instantOjek")) {

                BiddingSuccessFragment3 fragment3 =
                        BiddingSuccessFragment3.newInstance(distributionId, distributionNo, title, distributionType);
                FragmentTransaction trt3 = getFragmentManager().beginTransaction();
                trt3.add(R.id.fragment_place, fragment3);
                trt3.commit();

            } else if (distributionType.equalsIgnoreCase("courier")) {
                BiddingSuccessFragment2 fragment2 =
                        BiddingSuccessFragment2.newInstance(distributionId, distributionNo, title, distributionType);
                FragmentTransaction trt2 = getFragmentManager().beginTransaction();
                trt2.add(R.id.fragment_place, fragment2);
                trt2.commit();

            } else if (distributionType.equalsIgnoreCase("food")) {

            } else if (distributionType.equalsIgnoreCase("shopping")) {
                BiddingSuccessFragment4 fragment4 =
                        BiddingSuccessFragment4.newInstance(distributionId, distributionNo, title, distributionType);
                FragmentTransaction trt4 = getFragmentManager().beginTransaction();
                trt4.add(R.id.fragment_place, fragment4);
                trt4.commit();
            }

        }
    }

    /**
     * Returns true if any display is in a state other than STATE_OFF, so a dozing display counts
     * as on. Before KitKat Watch, where display states are not available, it asks PowerManager
     * instead.
     */
    private boolean isScreenOn5() {

        boolean screenOn = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            for (Display display : dm.getDisplays()) {
                if (display.getState() != Display.STATE_OFF) {
                    screenOn = true;
                }
            }
        } else {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            //noinspection deprecation
            screenOn = pm.isScreenOn();
        }

        return screenOn;
    }

    @Override
    public void onSuccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else finish();
    }

    /**
     * Left empty so that the system Back button does not finish this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only when the screen is off: ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire, and
        // the window flags let this activity appear over the keyguard and dismiss it.
        if (!isScreenOn5()) {
            if (wakeLock != null) {
                wakeLock.release(); // release old wake lock
            }

            // create a new wake lock...
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(
                            PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                                    | PowerManager.ON_AFTER_RELEASE,
                            getClass().getName());

            // ... and acquire it
            wakeLock.acquire();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        loadDistributionFragment();

        // The lock is released once the fragment has been added. ON_AFTER_RELEASE keeps the screen
        // lit briefly after the release, and the window flags stay in place.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key-downs skip the superclass handling; together with the empty onBackPressed, Back
        // never closes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
