// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.StreetViewPanoramaCamera;

public final class StreetViewPanoramaOptions implements Parcelable {
  public Boolean getNavigationEnabled() {
    return null;
  }

  public Boolean getZoomEnabled() {
    return null;
  }

  public Boolean getPanningEnabled() {
    return null;
  }

  public Boolean getStreetNamesEnabled() {
    return null;
  }

  public Boolean getUseViewLifecycleInFragment() {
    return null;
  }

  public StreetViewPanoramaCamera getCamera() {
    return null;
  }

  public String getPanoramaId() {
    return null;
  }

  public LatLng getPosition() {
    return null;
  }

  public Integer getRadius() {
    return null;
  }

  public int describeContents() {
    return 0;
  }

  /**
   * This writes nothing, unlike the library class, which writes its options into the parcel.
   */
  public void writeToParcel(Parcel dest, int flags) {
  }
}
