/*
 * Holds two f entries, el and em, built from f.a(""); e flattens and selects the first.
 */
package com.google.android.m4b.maps.g;

final class ek
{
  static final f[] a = {
    new el(f.a("")), new em(f.a("")) };
}
