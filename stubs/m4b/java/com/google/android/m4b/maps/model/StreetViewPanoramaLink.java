// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Constructors never set a or b, and writeToParcel writes nothing.
 */
public final class StreetViewPanoramaLink implements Parcelable {
  public static Parcelable.Creator<StreetViewPanoramaLink> CREATOR;
  public String a;
  public float b;

  public StreetViewPanoramaLink(String panoId, float bearing) {
  }

  StreetViewPanoramaLink(int versionCode, String panoId, float bearing) {
  }

  public int a() {
    return 0;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel dest, int flags) {
  }
}
