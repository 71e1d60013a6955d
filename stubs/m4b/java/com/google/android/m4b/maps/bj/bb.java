// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bj;

import com.google.android.m4b.maps.bb.h;
import com.google.android.m4b.maps.bl.b_2;

import java.util.List;

public abstract class bb extends Overlay {
  protected br a;

  protected bb(br lock) {
  }

  public abstract void a(List<bl> targets, float x, float y, h point, b_2 camera, int maxDistance);
}
