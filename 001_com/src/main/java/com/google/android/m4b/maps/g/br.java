package com.google.android.m4b.maps.g;

/**
 * Holds a static array of two f elements, built at class initialization.
 */
final class br {
    static final f[] a;

    static {
        a = new f[]{new bs(f.a("")), new bt(f.a(""))};
    }
}
