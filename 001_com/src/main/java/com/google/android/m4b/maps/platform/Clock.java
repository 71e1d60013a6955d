/*
 * Source of the current time in milliseconds; SystemClock2 implements it.
 */
package com.google.android.m4b.maps.platform;

public interface Clock {
    long currentTimeMillis();
}
