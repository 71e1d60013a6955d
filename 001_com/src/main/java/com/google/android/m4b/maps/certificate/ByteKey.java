package com.google.android.m4b.maps.certificate;

import java.util.Arrays;

final class ByteKey extends CertHash {
    private final byte[] bytes;

    ByteKey(byte[] data) {
        super(Arrays.copyOfRange(data, 0, 25));
        this.bytes = data;
    }

    @Override
    final byte[] getEncoded() {
        return this.bytes;
    }
}
