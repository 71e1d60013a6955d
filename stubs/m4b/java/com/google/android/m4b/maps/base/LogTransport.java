// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.base;

import com.google.android.m4b.maps.bitmap.ClientIdentity;

public final class LogTransport {
  public LogTransport(ClientIdentity identity, RequestDispatcher dispatcher) {
  }
}
