/*
 * Clock backed by System.currentTimeMillis, handed out as one shared instance created on first
 * use.
 */
package com.google.android.m4b.maps.platform;

public final class SystemClock2 implements Clock {
    private static SystemClock2 instance;

    public static synchronized Clock getInstance() {
        Clock clock;
        // Creation happens under the class lock, so at most one instance is ever built.
        synchronized (SystemClock2.class) {
            if (instance == null) {
                instance = new SystemClock2();
            }
            clock = instance;
        }
        return clock;
    }

    @Override
    public final long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
