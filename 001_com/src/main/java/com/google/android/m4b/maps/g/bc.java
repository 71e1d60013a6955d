package com.google.android.m4b.maps.g;

/**
 * Holds a static array of two f elements, built at class initialization.
 */
final class bc {
    static final f[] a;

    static {
        a = new f[]{new bd(f.a("")), new be(f.a(""))};
    }
}
