/*
 * Holds one static c_2 with three numbered entries, which w.a_2 nests as entry 28.
 */
package com.google.android.m4b.maps.x;

import com.google.android.m4b.maps.ad.c_2;

public final class a_2 {

  public static final c_2 a = new c_2();

  static {
    a
      .a(548, 1, null)
      .a(536, 2, null)
      .a(542, 3, null);
  }
}
