// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.ap;

import com.google.android.m4b.maps.bb.h;
import com.google.android.m4b.maps.bj.bj;
import com.google.android.m4b.maps.bj.y;
import com.google.android.m4b.maps.bl.b_2;
import com.google.android.m4b.maps.bn.e;

interface u {
  void a(long animationTime);

  void a(b_2 camera, e renderer);

  void a(e renderer);

  void a(e renderer, y mapState);

  void a(e renderer, b_2 camera, bj renderState);

  void a(boolean visible);

  boolean a(float x, float y, h point, b_2 camera);

  void b();

  void b(int zoom);

  boolean c();

  void d();

  String e();

  float f();
}
