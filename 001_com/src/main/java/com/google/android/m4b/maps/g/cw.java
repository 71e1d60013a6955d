package com.google.android.m4b.maps.g;

/**
 * Holds a static array of two f elements, built at class initialization.
 */
final class cw {
    static final f[] a;

    static {
        a = new f[]{new cx(f.a("")), new cy(f.a(""))};
    }
}
