// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.ch;

public abstract class r<M, B> implements ap {
  protected bg a;
  protected int b;

  public abstract int a();

  public abstract void a(j output);

  protected abstract Object a(ab method, Object arg0, Object arg1);

  protected final void a(bg unknownFields) {
  }

  public final M h() {
    return null;
  }

  public final B k() {
    return null;
  }
}
