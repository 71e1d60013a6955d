package com.bratedex.colekbayar.blujek.controls;

import android.support.v4.app.Fragment;

/**
 * One tab of a TabPagerAdapter: its title and its page.
 */
public class TabInfo {
    final String title;
    final Fragment fragment;

    public TabInfo(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }
}
