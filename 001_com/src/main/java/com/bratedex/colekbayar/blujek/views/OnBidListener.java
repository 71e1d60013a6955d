/*
 * Callback interface with a single action hook that takes no arguments.
 */
package com.bratedex.colekbayar.blujek.views;

public interface OnBidListener {
    void onAction();
}
