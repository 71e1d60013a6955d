package com.bratedex.colekbayar.blujek.controls;

public interface BooleanCallback {
    /**
     * Receives a single true or false outcome.
     */
    void onResult(boolean res);
}
