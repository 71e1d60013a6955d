// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.device;

import android.content.Context;

public final class DeviceState {
  public static boolean isLimited(Context context) {
    return false;
  }
}
