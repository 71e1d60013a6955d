/*
 * Single-method callback interface whose onAction takes no arguments and returns nothing.
 */
package com.bratedex.colekbayar.blujek.views;

public interface CompletionCallback {
    void onAction();
}
