/*
 * Base for fixed-length byte values compared by content. The constructor requires exactly 25 bytes
 * and stores their hash, and equals compares the arrays that subclasses return from a().
 */
package com.google.android.m4b.maps.g;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

abstract class f {
    private int a;

    protected f(byte[] data) {
        com.google.android.m4b.maps.j.ax.b(data.length == 25, "cert hash data has incorrect length");
        a = Arrays.hashCode(data);
    }

    protected static byte[] a(String s) {
        try {
            // ISO-8859-1 maps each char up to 255 to one byte; Java always provides this charset.
            return s.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    abstract byte[] a();

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof f)) {
            return false;
        }
        return Arrays.equals(a(), ((f) o).a());
    }

    @Override
    public int hashCode() {
        return a;
    }
}
