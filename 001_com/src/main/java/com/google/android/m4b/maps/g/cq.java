package com.google.android.m4b.maps.g;

/**
 * Holds a static array of two f elements, built at class initialization.
 */
final class cq {
    static final f[] a;

    static {
        a = new f[]{new cr(f.a("")), new cs(f.a(""))};
    }
}
