package com.google.android.m4b.maps.certificate;

final class DescriptorTableAt {
    static final CertHash[] descriptors;

    static {
        descriptors = new CertHash[]{new DescriptorAu(CertHash.encodeLatin1("")), new DescriptorAv(CertHash.encodeLatin1(""))};
    }
}
