// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bitmap;

import android.content.Context;

import com.google.android.m4b.maps.model.StreetViewPanoramaCamera;
import com.google.android.m4b.maps.model.StreetViewPanoramaLocation;

final class PanoramaClickHandler {
  PanoramaClickHandler(Context context) {
  }

  void handleClick(StreetViewPanoramaLocation location, StreetViewPanoramaCamera camera) {
  }
}
