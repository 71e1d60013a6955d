/*
 * Binder interface through which the service returns the status q for one logged event.
 */
package com.google.android.m4b.maps.clearcut;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.m4b.maps.h.q;

public interface ClearcutLoggerCallbacks extends IInterface {
    void onResult(q status) throws RemoteException;
}
