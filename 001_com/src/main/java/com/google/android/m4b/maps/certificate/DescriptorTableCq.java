package com.google.android.m4b.maps.certificate;

final class DescriptorTableCq {
    static final CertHash[] descriptors;

    static {
        descriptors = new CertHash[]{new DescriptorCr(CertHash.encodeLatin1("")), new DescriptorCs(CertHash.encodeLatin1(""))};
    }
}
