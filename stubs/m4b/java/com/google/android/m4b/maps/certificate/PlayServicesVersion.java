// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.certificate;

import android.content.Context;

public final class PlayServicesVersion {
  public static boolean requiresAsyncAccess(Context context) {
    return false;
  }
}
