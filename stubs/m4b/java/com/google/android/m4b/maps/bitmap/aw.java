// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bitmap;

import android.graphics.Rect;

public interface aw {
  void a();

  void a(int changes);

  void b();

  void c();

  void d();

  void e();

  boolean f();

  Rect i();
}
