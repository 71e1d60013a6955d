/*
 * Binder interface of the remote logger: logEvent carries one event c_2 and the callbacks that
 * receive its status.
 */
package com.google.android.m4b.maps.clearcut;

import android.os.IInterface;

import com.google.android.m4b.maps.e.c_2;

public interface ClearcutLoggerService extends IInterface {
    void logEvent(ClearcutLoggerCallbacks clearcutLoggerCallbacks, c_2 logEvent);
}
