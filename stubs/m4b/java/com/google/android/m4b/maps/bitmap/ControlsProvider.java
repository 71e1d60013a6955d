// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bitmap;

import android.view.View;

public interface ControlsProvider {
  View getControlView();
}
