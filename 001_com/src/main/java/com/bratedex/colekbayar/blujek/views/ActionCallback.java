/*
 * Single-method callback for code to run when an action fires.
 */
package com.bratedex.colekbayar.blujek.views;

public interface ActionCallback {
	public void onAction();
}
