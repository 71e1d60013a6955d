package com.google.android.m4b.maps.g;

/**
 * Holds a static array of a single f element, built at class initialization.
 */
final class dw {
    static final f[] a;

    static {
        a = new f[]{new dx(f.a(""))};
    }
}
