/*
 * Holds a fixed array of three f entries (dz, ea, eb), each built from f.a(""); e flattens it into
 * its combined array and picks its first two entries for its selected list.
 */
package com.google.android.m4b.maps.g;

final class dy
{
  static final f[] a = {
    new dz(f.a("")),
    new ea(f.a("")),
    new eb(f.a("")) };
}
