// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.clearcut;

import android.os.IBinder;

import com.google.android.m4b.maps.h.q;

final class ClearcutLoggerCallbacksProxy implements ClearcutLoggerCallbacks {
  ClearcutLoggerCallbacksProxy(IBinder remote) {
  }

  public IBinder asBinder() {
    return null;
  }

  public void onResult(q status) {
  }
}
