// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.ch;

import java.io.IOException;

public class ag extends IOException {
  public ag(String message) {
  }

  public final ag a(ap message) {
    return null;
  }
}
