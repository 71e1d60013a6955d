/*
 * Implemented by the activity hosting BiddingSuccessFragment, which calls onSuccessDismissed after
 * starting ActivationActivity.
 */
package com.bratedex.colekbayar.blujek.views;

public interface SuccessFragmentHost {
    void onSuccessDismissed();
}
