package com.google.android.m4b.maps.certificate;

final class DescriptorTableBf {
    static final CertHash[] descriptors;

    static {
        descriptors = new CertHash[]{new DescriptorBg(CertHash.encodeLatin1("")), new DescriptorBh(CertHash.encodeLatin1(""))};
    }
}
