// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.ch;

public class x {
  public final void a(int end, j output) {
  }
}
