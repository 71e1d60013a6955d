package com.google.android.m4b.maps.g;

/**
 * Holds a static array of two f elements, built at class initialization.
 */
final class dq {
    static final f[] a;

    static {
        a = new f[]{new dr(f.a("")), new ds(f.a(""))};
    }
}
