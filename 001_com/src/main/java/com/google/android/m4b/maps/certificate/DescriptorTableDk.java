package com.google.android.m4b.maps.certificate;

final class DescriptorTableDk {
    static final CertHash[] descriptors;

    static {
        descriptors = new CertHash[]{new DescriptorDl(CertHash.encodeLatin1("")), new DescriptorDm(CertHash.encodeLatin1(""))};
    }
}
