package com.google.android.m4b.maps.certificate;

final class DescriptorTableBl {
    static final CertHash[] descriptors;

    static {
        descriptors = new CertHash[]{new DescriptorBm(CertHash.encodeLatin1("")), new DescriptorBn(CertHash.encodeLatin1(""))};
    }
}
