package com.google.android.m4b.maps.g;

/**
 * Holds a static array of two f elements, built at class initialization.
 */
final class bx {
    static final f[] a;

    static {
        a = new f[]{new by(f.a("")), new bz(f.a(""))};
    }
}
