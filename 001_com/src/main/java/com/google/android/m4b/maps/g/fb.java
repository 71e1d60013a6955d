/*
 * Fixed pair of digest values, built once when the class initializes.
 */
package com.google.android.m4b.maps.g;

final class fb {

    static final f[] a = new f[] {
        new fc(f.a("")),
        new fd(f.a("")),
    };
}
