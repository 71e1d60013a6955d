/*
 * Fills four c_2 instances in one static initializer. Only a is public. c refers to a in entries 1
 * and 2, and a is filled before c.
 */
package com.google.android.m4b.maps.y;

import com.google.android.m4b.maps.ad.c_2;

public final class a_2 {

  public static final c_2 a = new c_2();
  private static c_2 b = new c_2();
  private static c_2 c = new c_2();
  private static c_2 d = new c_2();

  static {
    a
      .a(548, 1, null)
      .a(548, 2, null)
      .a(531, 3, null)
      .a(531, 4, null);

    b
      .a(548, 1, null)
      .a(531, 2, null);

    c
      .a(539, 1, a)
      .a(539, 2, a)
      .a(533, 4, null)
      .a(548, 5, null);

    d.a(548, 1, null);
  }
}
