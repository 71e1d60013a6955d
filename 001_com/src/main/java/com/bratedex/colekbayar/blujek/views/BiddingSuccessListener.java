/*
 * Callback that the fragment's host activity implements; the fragment calls onSuccess after it
 * starts the order screen.
 */
package com.bratedex.colekbayar.blujek.views;

public interface BiddingSuccessListener {
	public void onSuccess();
}
