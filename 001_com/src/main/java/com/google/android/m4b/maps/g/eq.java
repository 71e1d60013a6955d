/*
 * Holds two f entries, er and es, built from f.a(""); e flattens and selects the first.
 */
package com.google.android.m4b.maps.g;

final class eq
{
  static final f[] a = {
    new er(f.a("")), new es(f.a("")) };
}
