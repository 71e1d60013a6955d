/*
 * Fixed pair of digest values, built once when the class initializes.
 */
package com.google.android.m4b.maps.g;

final class fi {

    static final f[] a = new f[] {
        new fj(f.a("")),
        new fk(f.a("")),
    };
}
