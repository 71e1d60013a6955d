// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.e;

import android.os.Parcel;

public final class h {
  public static c_2 a(Parcel in) {
    return null;
  }
}
