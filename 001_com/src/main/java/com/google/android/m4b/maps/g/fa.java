/*
 * Concrete lazily cached digest whose bytes come from an ISO-8859-1 string.
 */
package com.google.android.m4b.maps.g;

final class fa extends fe {

    fa(byte[] data) { super(data); }

    @Override
    protected final byte[] b() {
        return f.a("");
    }
}
