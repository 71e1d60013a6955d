// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.model;

import android.os.RemoteException;

public final class p extends RuntimeException {
  public p(RemoteException cause) {
  }
}
