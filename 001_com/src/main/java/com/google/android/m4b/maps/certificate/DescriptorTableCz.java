package com.google.android.m4b.maps.certificate;

final class DescriptorTableCz {
    static final CertHash[] descriptors;

    static {
        descriptors = new CertHash[]{new DescriptorDa(CertHash.encodeLatin1("")), new DescriptorDb(CertHash.encodeLatin1(""))};
    }
}
