/*
 * Holds a single f entry, an ex built from f.a(""), which e flattens and selects.
 */
package com.google.android.m4b.maps.g;

final class ew
{
  static final f[] a = { new ex(f.a("")) };
}
