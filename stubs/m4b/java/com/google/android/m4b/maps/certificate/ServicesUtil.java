// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.certificate;

import android.content.Context;

public final class ServicesUtil {
  public static int versionCode;

  public static int getClientVersion(Context context) {
    return 0;
  }
}
