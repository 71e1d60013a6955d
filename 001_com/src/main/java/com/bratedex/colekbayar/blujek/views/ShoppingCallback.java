/*
 * Single-method callback interface for a shopping action.
 */
package com.bratedex.colekbayar.blujek.views;

public interface ShoppingCallback {
    void onAction();
}
