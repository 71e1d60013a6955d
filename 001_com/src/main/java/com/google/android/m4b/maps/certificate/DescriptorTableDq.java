package com.google.android.m4b.maps.certificate;

final class DescriptorTableDq {
    static final CertHash[] descriptors;

    static {
        descriptors = new CertHash[]{new DescriptorDr(CertHash.encodeLatin1("")), new DescriptorDs(CertHash.encodeLatin1(""))};
    }
}
