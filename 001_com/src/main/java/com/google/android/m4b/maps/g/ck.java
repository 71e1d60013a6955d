package com.google.android.m4b.maps.g;

/**
 * Holds a static array of two f elements, built at class initialization.
 */
final class ck {
    static final f[] a;

    static {
        a = new f[]{new cl(f.a("")), new cm(f.a(""))};
    }
}
