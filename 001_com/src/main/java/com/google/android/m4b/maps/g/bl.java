package com.google.android.m4b.maps.g;

/**
 * Holds a static array of two f elements, built at class initialization.
 */
final class bl {
    static final f[] a;

    static {
        a = new f[]{new bm(f.a("")), new bn(f.a(""))};
    }
}
