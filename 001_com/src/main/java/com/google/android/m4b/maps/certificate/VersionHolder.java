/*
 * Holds one shared instance. When the class loads, it copies the version code from ServicesUtil
 * into a static field. getClientVersion passes straight through to ServicesUtil.
 */
package com.google.android.m4b.maps.certificate;

import android.content.Context;

public final class VersionHolder {
    private static final VersionHolder INSTANCE;
    private static int version;

    static {
        version = ServicesUtil.versionCode;
        INSTANCE = new VersionHolder();
    }

    VersionHolder() {
    }

    public static int getClientVersion(Context context) {
        return ServicesUtil.getClientVersion(context);
    }

    public static VersionHolder getInstance() {
        return INSTANCE;
    }
}
