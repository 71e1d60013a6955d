// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bu;

public interface Settings {
  long a();
}
