package com.google.android.m4b.maps.certificate;

final class DescriptorTableBc {
    static final CertHash[] descriptors;

    static {
        descriptors = new CertHash[]{new DescriptorBd(CertHash.encodeLatin1("")), new DescriptorBe(CertHash.encodeLatin1(""))};
    }
}
