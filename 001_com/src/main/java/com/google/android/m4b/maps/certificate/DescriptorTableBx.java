package com.google.android.m4b.maps.certificate;

final class DescriptorTableBx {
    static final CertHash[] descriptors;

    static {
        descriptors = new CertHash[]{new DescriptorBy(CertHash.encodeLatin1("")), new DescriptorBz(CertHash.encodeLatin1(""))};
    }
}
