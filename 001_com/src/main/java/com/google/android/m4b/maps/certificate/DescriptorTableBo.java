package com.google.android.m4b.maps.certificate;

final class DescriptorTableBo {
    static final CertHash[] descriptors;

    static {
        descriptors = new CertHash[]{new DescriptorBp(CertHash.encodeLatin1("")), new DescriptorBq(CertHash.encodeLatin1(""))};
    }
}
