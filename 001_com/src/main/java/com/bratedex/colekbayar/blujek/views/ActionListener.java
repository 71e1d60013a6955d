/*
 * Callback interface with a single no-argument method, onAction, for signalling that an action
 * happened.
 */
package com.bratedex.colekbayar.blujek.views;

public interface ActionListener {

void onAction();	
	
}
