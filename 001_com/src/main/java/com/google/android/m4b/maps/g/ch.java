package com.google.android.m4b.maps.g;

/**
 * Holds a static array of two f elements, built at class initialization.
 */
final class ch {
    static final f[] a;

    static {
        a = new f[]{new ci(f.a("")), new cj(f.a(""))};
    }
}
