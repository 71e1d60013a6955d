/*
 * Tells whether an installed package is marked stopped in its application flags.
 */
package com.google.android.m4b.maps.platform;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppInfoUtil {
    public static boolean isStopped(Context context, String packageName) {
        boolean z = false;
        PackageManager packageManager = context.getPackageManager();
        try {
            // ApplicationInfo.FLAG_STOPPED
            if ((packageManager.getApplicationInfo(packageName, 0).flags & 2097152) != 0) {
                z = true;
            }
            return z;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
