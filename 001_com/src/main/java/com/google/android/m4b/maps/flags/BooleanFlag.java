package com.google.android.m4b.maps.flags;

/**
 * Flag subclass that reads its value as a Boolean.
 */
final class BooleanFlag extends Flag<Boolean> {
    BooleanFlag(String key, Boolean defaultValue) {
        super(key, defaultValue);
    }

    protected final Boolean read(String key) {
        // No value source is set, so this always throws NullPointerException.
        return ((FlagValues) null).getBoolean();
    }
}
