package com.bratedex.colekbayar.blujek.views;

/**
 * Implemented by the hosting activity. InstantOjekFragment calls onAction to close its host.
 */
public interface LoadingView {
    void onAction();
}
