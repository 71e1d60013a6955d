// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelWriter {
  public static int beginObjectHeader(Parcel dest) {
    return 0;
  }

  public static void writeInt(Parcel dest, int id, int value) {
  }

  public static void writeParcelable(Parcel dest, int id, Parcelable value, int flags, boolean writeNull) {
  }

  public static void finishObjectHeader(Parcel dest, int headerStart) {
  }
}
