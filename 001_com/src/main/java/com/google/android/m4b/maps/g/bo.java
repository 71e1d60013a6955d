package com.google.android.m4b.maps.g;

/**
 * Holds a static array of two f elements, built at class initialization.
 */
final class bo {
    static final f[] a;

    static {
        a = new f[]{new bp(f.a("")), new bq(f.a(""))};
    }
}
