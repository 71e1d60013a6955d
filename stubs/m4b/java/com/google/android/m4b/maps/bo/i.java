// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bo;

import com.google.android.m4b.maps.bn.e;

public final class i {
  public i(int capacity) {
  }

  public void a(e renderer) {
  }

  public void a(float u, float v) {
  }

  public void c(e renderer) {
  }

  public void d(e renderer) {
  }
}
