// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Constructors never set a, b or c, and writeToParcel writes nothing.
 */
public class StreetViewPanoramaCamera implements Parcelable {
  public float a;
  public float b;
  public float c;

  public StreetViewPanoramaCamera(float zoom, float tilt, float bearing) {
  }

  StreetViewPanoramaCamera(int versionCode, float zoom, float tilt, float bearing) {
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
