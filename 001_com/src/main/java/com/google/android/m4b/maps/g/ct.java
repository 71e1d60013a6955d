package com.google.android.m4b.maps.g;

/**
 * Holds a static array of two f elements, built at class initialization.
 */
final class ct {
    static final f[] a;

    static {
        a = new f[]{new cu(f.a("")), new cv(f.a(""))};
    }
}
