/*
 * Holds two f entries, an ed and an ee, each built from f.a(""); e flattens them.
 */
package com.google.android.m4b.maps.g;

final class ec
{
  static final f[] a = {
    new ed(f.a("")),
    new ee(f.a("")) };
}
