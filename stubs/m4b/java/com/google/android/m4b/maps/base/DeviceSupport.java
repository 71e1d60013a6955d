// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.base;

import android.content.Context;

public final class DeviceSupport {
  public static boolean isCompatible(Context context) {
    return false;
  }
}
