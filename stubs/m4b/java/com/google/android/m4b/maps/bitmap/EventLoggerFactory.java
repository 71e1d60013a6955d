// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bitmap;

import android.content.Context;

import com.google.android.m4b.maps.base.LogTransport;

public final class EventLoggerFactory {
  public static EventLogger create(Context context, LogTransport transport, ClientParameters parameters, String clientId) {
    return null;
  }
}
