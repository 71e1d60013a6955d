package com.google.android.m4b.maps.g;

/**
 * Holds a static array of two f elements, built at class initialization.
 */
final class az {
    static final f[] a;

    static {
        a = new f[]{new ba(f.a("")), new bb(f.a(""))};
    }
}
