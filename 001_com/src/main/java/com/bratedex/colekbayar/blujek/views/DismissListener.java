/*
 * Callback the host activity implements so that SuccessBiddingFragment can report that its screen
 * was dismissed.
 */
package com.bratedex.colekbayar.blujek.views;

public interface DismissListener {
    void onSuccessDismissed();
}
