// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bp;

import com.google.android.m4b.maps.bb.i;
import com.google.android.m4b.maps.bj.ba;

public class l extends ba {
  public i i() {
    return null;
  }
}
