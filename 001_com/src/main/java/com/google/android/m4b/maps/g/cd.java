package com.google.android.m4b.maps.g;

/**
 * Holds a static array of two f elements, built at class initialization.
 */
final class cd {
    static final f[] a;

    static {
        a = new f[]{new ce(f.a("")), new cf(f.a(""))};
    }
}
