package com.google.android.m4b.maps.certificate;

final class DescriptorTableDh {
    static final CertHash[] descriptors;

    static {
        descriptors = new CertHash[]{new DescriptorDi(CertHash.encodeLatin1("")), new DescriptorDj(CertHash.encodeLatin1(""))};
    }
}
