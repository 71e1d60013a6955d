package com.google.android.m4b.maps.certificate;

final class DescriptorTableAq {
    static final CertHash[] descriptors;

    static {
        descriptors = new CertHash[]{new DescriptorAr(CertHash.encodeLatin1("")), new DescriptorAs(CertHash.encodeLatin1(""))};
    }
}
