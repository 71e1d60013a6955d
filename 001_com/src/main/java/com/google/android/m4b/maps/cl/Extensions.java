/*
 * Creates one static c_2 registry and, when the class loads, makes two chained a calls on it with
 * 533,1 and 533,2.
 */
package com.google.android.m4b.maps.cl;

import com.google.android.m4b.maps.ad.c_2;

public final class Extensions {

  public static final c_2 registry = new c_2();

  static {
    registry.a(533, 1, null).a(533, 2, null);
  }
}
