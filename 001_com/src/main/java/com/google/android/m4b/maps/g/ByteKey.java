/*
 * Keeps the byte array whole for a() and passes its first 25 bytes to the superclass, padded with
 * zeros if it is shorter.
 */
package com.google.android.m4b.maps.g;

import java.util.Arrays;

final class ByteKey extends f {
    private final byte[] bytes;

    ByteKey(byte[] data) {
        super(Arrays.copyOfRange(data, 0, 25));
        this.bytes = data;
    }

    @Override
    final byte[] a() {
        return this.bytes;
    }
}
