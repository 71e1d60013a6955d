package com.google.android.m4b.maps.certificate;

final class DescriptorTableBr {
    static final CertHash[] descriptors;

    static {
        descriptors = new CertHash[]{new DescriptorBs(CertHash.encodeLatin1("")), new DescriptorBt(CertHash.encodeLatin1(""))};
    }
}
