package com.google.android.m4b.maps.certificate;

final class DescriptorTableBi {
    static final CertHash[] descriptors;

    static {
        descriptors = new CertHash[]{new DescriptorBj(CertHash.encodeLatin1("")), new DescriptorBk(CertHash.encodeLatin1(""))};
    }
}
