// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class LatLng implements Parcelable {
  public static Parcelable.Creator<LatLng> CREATOR;
  public double a;
  public double b;
  public double latitude;
  public double longitude;

  public LatLng(double latitude, double longitude) {
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel dest, int flags) {
  }
}
