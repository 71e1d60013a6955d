package com.google.android.m4b.maps.g;

/**
 * Holds a static array of two f elements, built at class initialization.
 */
final class an {
    static final f[] a;

    static {
        a = new f[]{new ao(f.a("")), new ap(f.a(""))};
    }
}
