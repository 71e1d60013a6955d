/*
 * Host activity callback; BiddingSuccessFragment3 calls onSuccess after opening the order screen.
 */
package com.bratedex.colekbayar.blujek.views;

public interface SuccessListener {
    void onSuccess();
}
