package com.google.android.m4b.maps.g;

/**
 * Holds a static array of two f elements, built at class initialization.
 */
final class dk {
    static final f[] a;

    static {
        a = new f[]{new dl(f.a("")), new dm(f.a(""))};
    }
}
