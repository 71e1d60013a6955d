// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.k;

import android.os.Parcel;

public class b_2 extends RuntimeException {
  public b_2(String message, Parcel parcel) {
  }
}
