// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bl;

import com.google.android.m4b.maps.bb.cc;
import com.google.android.m4b.maps.bb.h;

public abstract class b_2 {
  public abstract float a(float size, float scale);

  public abstract float a(h point, boolean clamp);

  public abstract float b();

  public abstract h d(float x, float y);

  public abstract float i();

  public abstract float l();

  public abstract float r();

  public abstract cc u();
}
