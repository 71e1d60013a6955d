// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.ch;

public abstract class j {
  public abstract void a(int field, long value);

  public abstract void a(int field, String value);

  public abstract void a(int field, Object bytes);

  public static int a(int field, ak value) {
    return 0;
  }

  public static int b(int field, String value) {
    return 0;
  }

  public static int c(int field, long value) {
    return 0;
  }
}
