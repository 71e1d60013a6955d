package com.google.android.m4b.maps.certificate;

final class DescriptorTableCk {
    static final CertHash[] descriptors;

    static {
        descriptors = new CertHash[]{new DescriptorCl(CertHash.encodeLatin1("")), new DescriptorCm(CertHash.encodeLatin1(""))};
    }
}
