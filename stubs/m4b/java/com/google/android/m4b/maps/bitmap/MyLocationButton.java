// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bitmap;

import android.view.View;

public final class MyLocationButton {
  public MyLocationButton(View view) {
  }

  public View getView() {
    return null;
  }
}
