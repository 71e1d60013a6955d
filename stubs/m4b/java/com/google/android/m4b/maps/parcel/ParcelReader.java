// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Ignores the parcel, and every read returns 0 or null.
 */
public final class ParcelReader {
  public static int validateObjectHeader(Parcel in) {
    return 0;
  }

  public static int readInt(Parcel in, int header) {
    return 0;
  }

  public static <T extends Parcelable> T createParcelable(Parcel in, int header, Parcelable.Creator<T> creator) {
    return null;
  }

  public static void skipUnknownField(Parcel in, int header) {
  }
}
