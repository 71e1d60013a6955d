// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class MapsEngineLayerInfo implements Parcelable {
  public static Parcelable.Creator<MapsEngineLayerInfo> CREATOR;

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel dest, int flags) {
  }
}
