package com.bratedex.colekbayar.blujek.views;

/**
 * Implemented by the hosting activity, which receives onDone.
 */
public interface HostActivity {
    void onDone();
}
