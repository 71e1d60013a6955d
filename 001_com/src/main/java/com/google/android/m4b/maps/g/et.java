/*
 * Holds two f entries, eu and ev, built from f.a(""); e flattens and selects the first.
 */
package com.google.android.m4b.maps.g;

final class et
{
  static final f[] a = {
    new eu(f.a("")),
    new ev(f.a("")) };
}
