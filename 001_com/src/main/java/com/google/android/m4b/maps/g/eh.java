/*
 * Holds two f entries, ei and ej, built from f.a(""); e flattens and selects the first.
 */
package com.google.android.m4b.maps.g;

final class eh
{
  static final f[] a = {
    new ei(f.a("")), new ej(f.a("")) };
}
