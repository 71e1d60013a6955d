package com.google.android.m4b.maps.certificate;

final class DescriptorTableCw {
    static final CertHash[] descriptors;

    static {
        descriptors = new CertHash[]{new DescriptorCx(CertHash.encodeLatin1("")), new DescriptorCy(CertHash.encodeLatin1(""))};
    }
}
