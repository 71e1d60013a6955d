// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.event;

public abstract class MapEventListener {
  public abstract void onMapEvent(MapEvent event);
}
