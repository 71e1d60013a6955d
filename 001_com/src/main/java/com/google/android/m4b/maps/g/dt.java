package com.google.android.m4b.maps.g;

/**
 * Holds a static array of two f elements, built at class initialization.
 */
final class dt {
    static final f[] a;

    static {
        a = new f[]{new du(f.a("")), new dv(f.a(""))};
    }
}
