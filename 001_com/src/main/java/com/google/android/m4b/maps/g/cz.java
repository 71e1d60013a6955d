package com.google.android.m4b.maps.g;

/**
 * Holds a static array of two f elements, built at class initialization.
 */
final class cz {
    static final f[] a;

    static {
        a = new f[]{new da(f.a("")), new db(f.a(""))};
    }
}
