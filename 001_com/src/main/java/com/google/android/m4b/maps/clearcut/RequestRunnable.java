/*
 * Task run on the logger's single executor thread. It passes one log method to the api client's a,
 * so submissions happen off the caller's thread, one at a time, in queue order.
 */
package com.google.android.m4b.maps.clearcut;

import com.google.android.m4b.maps.h.k;

final class RequestRunnable implements Runnable {
    private ClearcutLoggerImpl owner;
    private k apiClient;
    private BaseLogMethod method;

    RequestRunnable(ClearcutLoggerImpl clearcutLoggerImpl, k apiClient, BaseLogMethod baseLogMethod) {
        this.owner = clearcutLoggerImpl;
        this.apiClient = apiClient;
        this.method = baseLogMethod;
    }

    public final void run() {
        this.apiClient.a(this.method);
    }
}
