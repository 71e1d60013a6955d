/*
 * Subclass of fe that hands its constructor bytes to fe and overrides b() to return bytes from
 * f.a.
 */
package com.google.android.m4b.maps.g;

final class fp extends fe {

    fp(byte[] bs) {
        super(bs);
    }

    @Override
    protected final byte[] b() {
        return f.a("");
    }
}
