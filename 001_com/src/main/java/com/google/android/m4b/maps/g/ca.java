package com.google.android.m4b.maps.g;

/**
 * Holds a static array of two f elements, built at class initialization.
 */
final class ca {
    static final f[] a;

    static {
        a = new f[]{new cb(f.a("")), new cc(f.a(""))};
    }
}
