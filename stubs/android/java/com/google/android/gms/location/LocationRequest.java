// Stand-in for Google Play services (client side, the host app isn't here): the fused provider's request.
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long interval = 3600000L;
    long fastestInterval = -1L;
    float smallestDisplacement;
    int priority = 102;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        smallestDisplacement = meters;
        return this;
    }

    // Unset, the fastest interval is a sixth of the interval.
    long minTime() {
        return fastestInterval >= 0 ? fastestInterval : interval / 6;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
