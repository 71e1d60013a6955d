/*
 * Fixed pair of digest values, built once when the class initializes.
 */
package com.google.android.m4b.maps.g;

final class ff {

    static final f[] a = new f[] {
        new fg(f.a("")),
        new fh(f.a("")),
    };
}
