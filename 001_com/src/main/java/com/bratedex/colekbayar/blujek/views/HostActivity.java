package com.bratedex.colekbayar.blujek.views;

/**
 * Implemented by the hosting activity, which receives onAction.
 */
public interface HostActivity {
    void onAction();
}
