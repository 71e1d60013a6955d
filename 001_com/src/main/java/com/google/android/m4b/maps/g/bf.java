package com.google.android.m4b.maps.g;

/**
 * Holds a static array of two f elements, built at class initialization.
 */
final class bf {
    static final f[] a;

    static {
        a = new f[]{new bg(f.a("")), new bh(f.a(""))};
    }
}
