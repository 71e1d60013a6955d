// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.ch;

public abstract class t<M, B> {
  protected M a;

  protected t(M defaultInstance) {
  }

  protected final void b() {
  }
}
