// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bn;

import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL10;

public final class m {
  public m(e renderer) {
  }

  public void a(Bitmap bitmap) {
  }

  public void a(GL10 gl) {
  }

  public float b() {
    return 0;
  }

  public float c() {
    return 0;
  }

  public void c(boolean value) {
  }

  public void d(boolean value) {
  }

  public void f() {
  }
}
