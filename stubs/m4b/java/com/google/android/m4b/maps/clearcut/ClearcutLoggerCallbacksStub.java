// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.clearcut;

import android.os.Binder;
import android.os.IBinder;

public abstract class ClearcutLoggerCallbacksStub extends Binder implements ClearcutLoggerCallbacks {
  public IBinder asBinder() {
    return null;
  }
}
