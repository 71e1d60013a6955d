// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bj;

import com.google.android.m4b.maps.ak.af;

public final class at {
  public at(af clock) {
  }

  public void a(au listener) {
  }

  public void a(av listener) {
  }
}
