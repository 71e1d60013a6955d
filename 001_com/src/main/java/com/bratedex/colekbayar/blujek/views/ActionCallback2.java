/*
 * Single callback interface whose implementers run one action, taking and returning nothing.
 */
package com.bratedex.colekbayar.blujek.views;

public interface ActionCallback2 {
    void onAction();
}
