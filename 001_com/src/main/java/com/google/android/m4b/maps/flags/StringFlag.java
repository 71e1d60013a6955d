package com.google.android.m4b.maps.flags;

/**
 * Flag subclass that reads its value as a String.
 */
final class StringFlag extends Flag<String> {
    StringFlag(String key, String defaultValue) {
        super(key, defaultValue);
    }

    protected final String read(String key) {
        // No value source is set, so this always throws NullPointerException.
        return ((FlagValues) null).getString();
    }
}
