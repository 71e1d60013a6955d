// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.ap;

import android.content.res.Resources;

import com.google.android.m4b.maps.bb.h;
import com.google.android.m4b.maps.bi.m;
import com.google.android.m4b.maps.bitmap.cw;
import com.google.android.m4b.maps.bitmap.cx;
import com.google.android.m4b.maps.bj.bj;
import com.google.android.m4b.maps.bj.y;
import com.google.android.m4b.maps.bl.b_2;
import com.google.android.m4b.maps.bn.e;

import java.util.concurrent.ScheduledExecutorService;

final class ao implements u, cx {
  static ao a(cw markerOptions, Resources resources, v owner, ScheduledExecutorService executor, com.google.android.m4b.maps.bu.e cache, m tileProvider) {
    return null;
  }

  public void a(long animationTime) {
  }

  public void a(b_2 camera, e renderer) {
  }

  public void a(e renderer) {
  }

  public void a(e renderer, y mapState) {
  }

  public void a(e renderer, b_2 camera, bj renderState) {
  }

  public void a(boolean visible) {
  }

  public boolean a(float x, float y, h point, b_2 camera) {
    return false;
  }

  public void b() {
  }

  public void b(int zoom) {
  }

  public boolean c() {
    return false;
  }

  public void d() {
  }

  public String e() {
    return null;
  }

  public float f() {
    return 0;
  }
}
