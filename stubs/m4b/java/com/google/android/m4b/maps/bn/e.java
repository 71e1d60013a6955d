// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bn;

import javax.microedition.khronos.opengles.GL10;

public abstract class e {
  public com.google.android.m4b.maps.bo.i f;

  public abstract TextureCache a();

  public abstract void p();

  public abstract GL10 x();

  public abstract void z();

  public abstract void A();
}
