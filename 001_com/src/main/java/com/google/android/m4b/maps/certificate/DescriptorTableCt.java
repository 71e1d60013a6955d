package com.google.android.m4b.maps.certificate;

final class DescriptorTableCt {
    static final CertHash[] descriptors;

    static {
        descriptors = new CertHash[]{new DescriptorCu(CertHash.encodeLatin1("")), new DescriptorCv(CertHash.encodeLatin1(""))};
    }
}
