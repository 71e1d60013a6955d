/*
 * Classifies a device as a tablet from its screen configuration. An xlarge screen counts if the
 * platform supports xlarge layouts; otherwise a screen that is not xlarge counts when its smallest
 * width is at least 600dp. Null resources give false.
 */
package com.google.android.m4b.maps.platform;

import android.content.res.Configuration;
import android.content.res.Resources;

public final class TabletUtil {
    public static boolean isTablet(Resources resources) {
        boolean z = false;
        if (resources != null) {
            // The low four bits hold the screen size class; a value above 3 means xlarge (4).
            boolean isXLarge = (resources.getConfiguration().screenLayout & 15) > 3;
            if (!PlatformSupport.supportsXLargeLayout() || !isXLarge) {
                Configuration configuration = resources.getConfiguration();
                // Large (not xlarge) screens count as tablets from 600dp smallest width on.
                if (!(PlatformSupport.supportsSmallestScreenWidth()
                        && (configuration.screenLayout & 15) <= 3
                        && configuration.smallestScreenWidthDp >= 600)) {
                    // For example, a large screen with smallestScreenWidthDp 533 returns false
                    // here, while one at 600 goes on to return true.
                    return z;
                }
            }
            z = true;
        }
        return z;
    }
}
