// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.cm;

import com.google.android.m4b.maps.ch.ap;

public abstract class a_2 implements ap {
  public static a_2 p() {
    return null;
  }

  public abstract boolean j();
}
