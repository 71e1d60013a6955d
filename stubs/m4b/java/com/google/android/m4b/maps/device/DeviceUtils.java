// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.device;

import android.content.Context;

public final class DeviceUtils {
  public static boolean isWearable(Context context) {
    return false;
  }
}
