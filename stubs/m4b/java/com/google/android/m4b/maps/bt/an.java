// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bt;

import com.google.android.m4b.maps.model.LatLngBounds;

import java.util.List;

public interface an {
  void a(List<ai> overlays);

  void a(LatLngBounds bounds, List<ai> overlays);

  void b();
}
