// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bb;

public final class l {
  public int b() {
    return 0;
  }

  public l b(float tolerance) {
    return null;
  }

  public l b(h offset) {
    return null;
  }

  public h a(int index) {
    return null;
  }

  public void a(int index, h result) {
  }

  public int g() {
    return 0;
  }

  public l c(int index) {
    return null;
  }

  public boolean f() {
    return false;
  }

  public l h() {
    return null;
  }
}
