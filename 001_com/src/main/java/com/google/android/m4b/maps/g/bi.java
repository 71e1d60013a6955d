package com.google.android.m4b.maps.g;

/**
 * Holds a static array of two f elements, built at class initialization.
 */
final class bi {
    static final f[] a;

    static {
        a = new f[]{new bj(f.a("")), new bk(f.a(""))};
    }
}
