package com.google.android.m4b.maps.flags;

/**
 * Flag subclass that reads its value as a Long.
 */
final class LongFlag extends Flag<Long> {
    LongFlag(String key, Long defaultValue) {
        super(key, defaultValue);
    }

    protected final Long read(String key) {
        // No value source is set, so this always throws NullPointerException.
        return ((FlagValues) null).getLong();
    }
}
