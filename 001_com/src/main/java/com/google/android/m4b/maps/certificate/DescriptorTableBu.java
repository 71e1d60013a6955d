package com.google.android.m4b.maps.certificate;

final class DescriptorTableBu {
    static final CertHash[] descriptors;

    static {
        descriptors = new CertHash[]{new DescriptorBv(CertHash.encodeLatin1("")), new DescriptorBw(CertHash.encodeLatin1(""))};
    }
}
