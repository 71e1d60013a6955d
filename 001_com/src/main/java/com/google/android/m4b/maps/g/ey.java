/*
 * Holds two f entries, ez and fa, built from f.a(""); e flattens and selects the first.
 */
package com.google.android.m4b.maps.g;

final class ey
{
  static final f[] a = {
    new ez(f.a("")),
    new fa(f.a("")) };
}
