/*
 * Callback with a single no-argument hook that is invoked when some action completes.
 */
package com.bratedex.colekbayar.blujek.views;

public interface CompletionListener {
    void onAction();
}
