/*
 * Result screen that can wake the device and show over the lock screen. It places a fragment
 * chosen by the "distributionType" extra into R.id.fragment_place. Fragments report back through
 * the implemented listener interfaces, and onDismiss, onConfirm and onSuccessDismissed each close
 * the activity. The back key is not passed to the default handling and onBackPressed is empty, so
 * back does not close this screen.
 */
package com.bratedex.colekbayar.blujek.views;

import android.app.Activity;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.bratedex.colekbayar.R;

public class LoseBiddingActivity extends Activity implements SuccessFragmentHost, SuccessListener2, DismissListener, ConfirmListener {
	public Context context;

	@SuppressWarnings("deprecation")
	private static PowerManager.WakeLock wakeLock = null;

	public LoseBiddingActivity() {
		this.context = this;
	}

	String distributionId;
	String distributionNo;
	String distributionType;
	String title;
	String message;

	private void showResultFragment() {
		if (getIntent().hasExtra("distributionType")) {
			distributionType = getIntent().getStringExtra("distributionType");
		}

		if (getIntent().hasExtra("distributionId")) {
			distributionId = getIntent().getStringExtra("distributionId");
		}

		if (getIntent().hasExtra("distributionNo")) {
			distributionNo = getIntent().getStringExtra("distributionNo");
		}

		if (getIntent().hasExtra("message")) {
			message = getIntent().getStringExtra("message");
		}

		if (getIntent().hasExtra("title")) {
			title = getIntent().getStringExtra("title");
		}

		// Nothing is shown unless type, title and message are all present; "food" and unrecognised
		// types add no fragment. Types match case-insensitively, so "Courier" selects
		// BiddingSuccessFragment.
		if(this.distributionType !=null && this.title !=null && this.message !=null) {
			if(this.distributionType.equalsIgnoreCase("instantOjek")) {
				SuccessFragment successfragment = SuccessFragment.newInstance(distributionId,
						distributionNo, title, message);
				android.app.FragmentManager fragmentManager = getFragmentManager();
				android.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

				fragmentTransaction.add(R.id.fragment_place, successfragment);
				fragmentTransaction.commit();
			} else if(this.distributionType.equalsIgnoreCase("courier")) {
				BiddingSuccessFragment successfragment = BiddingSuccessFragment.newInstance(distributionId,
						distributionNo, title, message);
				android.app.FragmentManager fragmentManager = getFragmentManager();
				android.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

				fragmentTransaction.add(R.id.fragment_place, successfragment);
				fragmentTransaction.commit();
			} else if(this.distributionType.equalsIgnoreCase("shopping")) {
				SuccessBiddingFragment successfragment = SuccessBiddingFragment.newInstance(distributionId,
						distributionNo, title, message);
				android.app.FragmentManager fragmentManager = getFragmentManager();
				android.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

				fragmentTransaction.add(R.id.fragment_place, successfragment);
				fragmentTransaction.commit();
			} else if(this.distributionType.equalsIgnoreCase("food")) {

			} else if(this.distributionType.equalsIgnoreCase("wallet")) {
				// The wallet type uses MessageFragment, which receives only the title and the
				// message.
				MessageFragment successfragment = MessageFragment.newInstance(title, message);
				android.app.FragmentManager fragmentManager = getFragmentManager();
				android.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

				fragmentTransaction.add(R.id.fragment_place, successfragment);
				fragmentTransaction.commit();
			}
		}
	}

	private boolean isScreenOn3() {
		// On API 20 and later the screen counts as on when any display is not STATE_OFF, so a
		// device with no displays gives false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
		{
			DisplayManager dm = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
			for (Display display : dm.getDisplays())
			{
				if (display.getState() != Display.STATE_OFF)
				{
					return true;
				}
			}
			return false;
		}
		else
		{
			PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
			return powerManager.isScreenOn();
		}
	}

	@Override
	public void onSuccessDismissed() {
		// On API 21 and later the task is also removed from the recents list.
		if (android.os.Build.VERSION.SDK_INT >= 21)
			finishAndRemoveTask();
		else
			finish();
	}

	@Override
	public void onDismiss() {
		onSuccessDismissed();
	}

	@Override
	public void onConfirm() {
		onSuccessDismissed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returns false without calling super, so the back key gets no default handling.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Wakes only when the screen is off: releases any leftover lock, acquires a bright one and
		// lets the window show over and dismiss the keyguard.
		if (!isScreenOn3()) {
			if (wakeLock != null) {
				wakeLock.release();
			}
			final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired;
			// ON_AFTER_RELEASE keeps it lit briefly after the release below.
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, getClass().getName());
			wakeLock.acquire();
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}

		showResultFragment();

		// The lock is released and cleared within this same onCreate, so it is held only while the
		// fragment is being added.
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}
}
