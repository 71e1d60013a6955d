// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.ap;

import com.google.android.m4b.maps.bb.h;
import com.google.android.m4b.maps.bj.bj;
import com.google.android.m4b.maps.bj.bm;
import com.google.android.m4b.maps.bj.y;
import com.google.android.m4b.maps.bl.b_2;
import com.google.android.m4b.maps.bn.e;
import com.google.android.m4b.maps.bt.ai;
import com.google.android.m4b.maps.bt.an;
import com.google.android.m4b.maps.bt.ar;
import com.google.android.m4b.maps.bt.as;

import java.util.List;

final class s implements u, as {
  s(ar tileSource, an infoBox, bm style, v owner) {
  }

  ar g() {
    return null;
  }

  void a(float x, float y, h point, b_2 camera, List<ai> selections, List<ai> overlays) {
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
