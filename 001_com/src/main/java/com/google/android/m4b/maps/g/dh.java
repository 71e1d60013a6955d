package com.google.android.m4b.maps.g;

/**
 * Holds a static array of two f elements, built at class initialization.
 */
final class dh {
    static final f[] a;

    static {
        a = new f[]{new di(f.a("")), new dj(f.a(""))};
    }
}
