// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bo;

import com.google.android.m4b.maps.bn.e;

public final class n {
  public n(int capacity) {
  }

  public int a() {
    return 0;
  }

  public void a(e renderer) {
  }

  public void a(float x, float y, float z) {
  }

  public void c(e renderer) {
  }

  public void d(e renderer) {
  }
}
