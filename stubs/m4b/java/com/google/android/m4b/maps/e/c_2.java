// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.e;

import android.os.Parcel;

public final class c_2 {
  public byte[] c;
  public com.google.android.m4b.maps.ci.h d;
  public com.google.android.m4b.maps.ci.h e;

  public void writeToParcel(Parcel dest, int flags) {
  }
}
