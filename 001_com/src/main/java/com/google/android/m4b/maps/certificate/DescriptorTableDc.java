package com.google.android.m4b.maps.certificate;

final class DescriptorTableDc {
    static final CertHash[] descriptors;

    static {
        descriptors = new CertHash[]{new DescriptorDd(CertHash.encodeLatin1(""))};
    }
}
