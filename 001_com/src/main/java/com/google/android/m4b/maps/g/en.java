/*
 * Holds two f entries, eo and ep, built from f.a(""); e flattens and selects the first.
 */
package com.google.android.m4b.maps.g;

final class en
{
  static final f[] a = {
    new eo(f.a("")), new ep(f.a("")) };
}
