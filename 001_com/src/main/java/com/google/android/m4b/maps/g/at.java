package com.google.android.m4b.maps.g;

/**
 * Holds a static array of two f elements, built at class initialization.
 */
final class at {
    static final f[] a;

    static {
        a = new f[]{new au(f.a("")), new av(f.a(""))};
    }
}
