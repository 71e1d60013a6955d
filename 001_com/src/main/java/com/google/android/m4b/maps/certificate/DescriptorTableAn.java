package com.google.android.m4b.maps.certificate;

final class DescriptorTableAn {
    static final CertHash[] descriptors;

    static {
        descriptors = new CertHash[]{new DescriptorAo(CertHash.encodeLatin1("")), new DescriptorAp(CertHash.encodeLatin1(""))};
    }
}
