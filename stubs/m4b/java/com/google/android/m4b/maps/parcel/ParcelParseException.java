// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.parcel;

import android.os.Parcel;

public class ParcelParseException extends RuntimeException {
  public ParcelParseException(String message, Parcel parcel) {
  }
}
