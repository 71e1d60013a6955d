// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bj;

import com.google.android.m4b.maps.bb.h;
import com.google.android.m4b.maps.bl.b_2;
import com.google.android.m4b.maps.bn.e;

public abstract class bw {
  public abstract void a(int zoomLevel);

  public abstract void a(long animationTime);

  public abstract boolean a(float x, float y, h point, b_2 camera);

  public abstract void a(e renderer);

  public abstract void a(e renderer, y mapState);

  public abstract void a(e renderer, b_2 camera, bj renderState);

  public abstract void a(boolean visible);

  public abstract boolean a(b_2 camera, e renderer);

  public abstract bx d();

  public abstract boolean e();

  public abstract void h_();
}
