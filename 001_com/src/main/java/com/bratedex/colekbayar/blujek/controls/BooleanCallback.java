package com.bratedex.colekbayar.blujek.controls;

public interface BooleanCallback {
    /**
     * Receives a single true or false outcome.
     */
    void onResult(boolean res);

    /**
     * The order parsers report the same outcome under this name.
     */
    default void setLoading(boolean res) {
        onResult(res);
    }
}
