package com.google.android.m4b.maps.certificate;

final class DescriptorTableAw {
    static final CertHash[] descriptors;

    static {
        descriptors = new CertHash[]{new DescriptorAx(CertHash.encodeLatin1("")), new DescriptorAy(CertHash.encodeLatin1(""))};
    }
}
