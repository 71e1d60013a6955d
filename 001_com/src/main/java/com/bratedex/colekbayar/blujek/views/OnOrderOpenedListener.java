/*
 * Implemented by the activity hosting the bid success screen; onSuccess runs after the order
 * screen has been started.
 */
package com.bratedex.colekbayar.blujek.views;

public interface OnOrderOpenedListener {
    void onSuccess();
}
