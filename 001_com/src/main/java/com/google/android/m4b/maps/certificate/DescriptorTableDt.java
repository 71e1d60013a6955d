package com.google.android.m4b.maps.certificate;

final class DescriptorTableDt {
    static final CertHash[] descriptors;

    static {
        descriptors = new CertHash[]{new DescriptorDu(CertHash.encodeLatin1("")), new DescriptorDv(CertHash.encodeLatin1(""))};
    }
}
