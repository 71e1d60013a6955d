// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.ch;

import java.io.IOException;

public final class bh {
  public final boolean a(int tag, h input) throws IOException {
    return false;
  }

  public final bg a() {
    return null;
  }
}
