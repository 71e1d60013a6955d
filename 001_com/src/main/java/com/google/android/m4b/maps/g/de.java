package com.google.android.m4b.maps.g;

/**
 * Holds a static array of two f elements, built at class initialization.
 */
final class de {
    static final f[] a;

    static {
        a = new f[]{new df(f.a("")), new dg(f.a(""))};
    }
}
