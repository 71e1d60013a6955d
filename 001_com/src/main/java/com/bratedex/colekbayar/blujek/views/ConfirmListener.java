/*
 * Callback the host activity implements so MessageFragment can signal confirmation.
 */
package com.bratedex.colekbayar.blujek.views;

public interface ConfirmListener {
    abstract void onConfirm();
}
