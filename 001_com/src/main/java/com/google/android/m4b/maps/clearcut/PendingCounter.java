package com.google.android.m4b.maps.clearcut;

/**
 * Counts log requests that are still pending. Both methods are synchronized, and when the count
 * drops to zero, every thread waiting on this object is woken.
 */
final class PendingCounter {
    private int count;

    PendingCounter() {
        this.count = 0;
    }

    public final synchronized void increment() {
        this.count++;
    }

    public final synchronized void decrement() {
        // A decrement at zero throws rather than letting the count go negative.
        if (this.count == 0) {
            throw new RuntimeException("too many decrements");
        }
        this.count--;
        if (this.count == 0) {
            notifyAll();
        }
    }
}
