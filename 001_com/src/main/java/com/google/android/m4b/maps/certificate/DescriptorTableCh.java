package com.google.android.m4b.maps.certificate;

final class DescriptorTableCh {
    static final CertHash[] descriptors;

    static {
        descriptors = new CertHash[]{new DescriptorCi(CertHash.encodeLatin1("")), new DescriptorCj(CertHash.encodeLatin1(""))};
    }
}
