package com.google.android.m4b.maps.certificate;

final class DescriptorTableCd {
    static final CertHash[] descriptors;

    static {
        descriptors = new CertHash[]{new DescriptorCe(CertHash.encodeLatin1("")), new DescriptorCf(CertHash.encodeLatin1(""))};
    }
}
