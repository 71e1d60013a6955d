package com.google.android.m4b.maps.certificate;

final class DescriptorTableAz {
    static final CertHash[] descriptors;

    static {
        descriptors = new CertHash[]{new DescriptorBa(CertHash.encodeLatin1("")), new DescriptorBb(CertHash.encodeLatin1(""))};
    }
}
