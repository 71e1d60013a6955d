// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.delegate;

import android.os.Bundle;
import android.os.Parcelable;

public final class BundleUtils {
  public static Parcelable getParcelable(Bundle bundle, String key) {
    return null;
  }

  public static void putParcelable(Bundle bundle, String key, Parcelable value) {
  }
}
