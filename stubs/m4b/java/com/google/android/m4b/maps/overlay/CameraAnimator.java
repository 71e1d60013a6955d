// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.overlay;

import com.google.android.m4b.maps.bb.h;

public interface CameraAnimator {
  void a(h target, int durationMs);
}
