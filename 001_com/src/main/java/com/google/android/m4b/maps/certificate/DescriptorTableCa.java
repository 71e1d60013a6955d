package com.google.android.m4b.maps.certificate;

final class DescriptorTableCa {
    static final CertHash[] descriptors;

    static {
        descriptors = new CertHash[]{new DescriptorCb(CertHash.encodeLatin1("")), new DescriptorCc(CertHash.encodeLatin1(""))};
    }
}
