/*
 * Single-method callback type: implementers react through onAction, which takes no arguments and
 * returns nothing.
 */
package com.bratedex.colekbayar.blujek.views;

public interface ActionListener2 {
    void onAction();
}
