package com.google.android.m4b.maps.g;

/** An exception with a specific integer error code. */
public final class ic extends Exception {
  public final int a;

  public ic(int code) {
    this.a = code;
  }
}
