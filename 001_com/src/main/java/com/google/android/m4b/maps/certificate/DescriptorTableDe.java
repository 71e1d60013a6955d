package com.google.android.m4b.maps.certificate;

final class DescriptorTableDe {
    static final CertHash[] descriptors;

    static {
        descriptors = new CertHash[]{new DescriptorDf(CertHash.encodeLatin1("")), new DescriptorDg(CertHash.encodeLatin1(""))};
    }
}
