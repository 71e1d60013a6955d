/*
 * Builds one shared static c_2 when the class loads by chaining a(...) calls. Each call passes an
 * int code, an entry number and a third value that is null, a Long or another c_2.
 */
package com.google.android.m4b.maps.w;

import com.google.android.m4b.maps.ad.c_2;

public final class a_2 {

  public static final c_2 a = new c_2();

  static {
    // Entry 28 refers to x.a_2.a, so loading this class also initializes that class before its
    // descriptor is used here.
    a.a(548, 1, null).a(548, 2, null).a(548, 3, null).a(548, 27, null).a(536, 4, null).a(548,
        5, null).a(548, 10, null).a(533, 6, Long.valueOf(-1L)).a(548, 9, null).a(548, 12,
        null).a(542, 13, null).a(547, 8, null).a(548, 11, null).a(539, 14,
        com.google.android.m4b.maps.cq.c_2.a).a(548, 15, null).a(548, 16, null).a(548, 17,
        null).a(548, 18, null).a(548, 19, null).a(548, 20, null).a(548, 21, null).a(1060,
        22, null).a(1060, 23, null).a(533, 24, null).a(536, 25, null).a(531, 26,
        null).a(539, 28, com.google.android.m4b.maps.x.a_2.a);
  }
}
