/*
 * Implemented by SuccessFragment's host and called after the activation screen starts.
 */
package com.bratedex.colekbayar.blujek.views;

public interface SuccessListener2 {
	void onDismiss();
}
