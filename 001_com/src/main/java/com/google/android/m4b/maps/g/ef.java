/*
 * Holds a single f entry, an eg built from f.a(""), which e flattens and selects.
 */
package com.google.android.m4b.maps.g;

final class ef
{
  static final f[] a = { new eg(f.a("")) };
}
