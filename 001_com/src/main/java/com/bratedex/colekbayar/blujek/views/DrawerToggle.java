/*
 * Navigation drawer toggle for MainActivity's toolbar: the support library toggle handles the
 * drawer icon, and each open or close asks MainActivity to rebuild its options menu.
 */
package com.bratedex.colekbayar.blujek.views;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {
	final MainActivity activity;

	/**
	 * The first argument receives the menu invalidation, while the Activity passed to super drives
	 * the toggle itself.
	 */
	DrawerToggle(MainActivity activity, Activity activity2,
			DrawerLayout drawerLayout, Toolbar toolbar,
			int resourceDrawer_open, int resourceDrawer_close) {
		super(activity2, drawerLayout, toolbar, resourceDrawer_open,
				resourceDrawer_close);
		this.activity = activity;
	}

	public void onDrawerClosed(View view) {
		super.onDrawerClosed(view);
		activity.invalidateOptionsMenu();
	}

	public void onDrawerOpened(View view) {
		super.onDrawerOpened(view);
		activity.invalidateOptionsMenu();
	}
}
