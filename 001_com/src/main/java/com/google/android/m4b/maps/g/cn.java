package com.google.android.m4b.maps.g;

/**
 * Holds a static array of two f elements, built at class initialization.
 */
final class cn {
    static final f[] a;

    static {
        a = new f[]{new co(f.a("")), new cp(f.a(""))};
    }
}
