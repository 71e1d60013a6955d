package com.google.android.m4b.maps.g;

/**
 * Holds a static array of two f elements, built at class initialization.
 */
final class bu {
    static final f[] a;

    static {
        a = new f[]{new bv(f.a("")), new bw(f.a(""))};
    }
}
