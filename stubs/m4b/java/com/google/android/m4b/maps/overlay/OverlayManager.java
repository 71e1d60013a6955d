// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.overlay;

public interface OverlayManager {
  void removeOverlay(Overlay overlay);

  void notifyInvalidate();

  void sortOverlays();
}
