package com.google.android.m4b.maps.certificate;

final class DescriptorTableCn {
    static final CertHash[] descriptors;

    static {
        descriptors = new CertHash[]{new DescriptorCo(CertHash.encodeLatin1("")), new DescriptorCp(CertHash.encodeLatin1(""))};
    }
}
