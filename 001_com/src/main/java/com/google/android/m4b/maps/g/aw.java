package com.google.android.m4b.maps.g;

/**
 * Holds a static array of two f elements, built at class initialization.
 */
final class aw {
    static final f[] a;

    static {
        a = new f[]{new ax(f.a("")), new ay(f.a(""))};
    }
}
