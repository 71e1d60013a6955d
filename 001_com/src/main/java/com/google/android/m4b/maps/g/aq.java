package com.google.android.m4b.maps.g;

/**
 * Holds a static array of two f elements, built at class initialization.
 */
final class aq {
    static final f[] a;

    static {
        a = new f[]{new ar(f.a("")), new as(f.a(""))};
    }
}
