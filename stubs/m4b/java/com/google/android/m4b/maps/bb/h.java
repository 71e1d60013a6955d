// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bb;

public final class h {
  public h() {
  }

  public h(int x, int y) {
  }

  public static h a(double latitude, double longitude) {
    return null;
  }

  public int f() {
    return 0;
  }

  public int g() {
    return 0;
  }

  public double b() {
    return 0;
  }

  public double d() {
    return 0;
  }

  public h e(h other) {
    return null;
  }

  public h f(h other) {
    return null;
  }

  public void a(int value) {
  }

  public void b(h other) {
  }

  public void i(h result) {
  }
}
