package com.google.android.m4b.maps.certificate;

final class DescriptorTableDw {
    static final CertHash[] descriptors;

    static {
        descriptors = new CertHash[]{new DescriptorDx(CertHash.encodeLatin1(""))};
    }
}
