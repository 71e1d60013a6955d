package com.google.android.m4b.maps.flags;

/**
 * Flag subclass that reads its value as an Integer.
 */
final class IntegerFlag extends Flag<Integer> {
    IntegerFlag(String key, Integer defaultValue) {
        super(key, defaultValue);
    }

    protected final Integer read(String key) {
        // No value source is set, so this always throws NullPointerException.
        return ((FlagValues) null).getInteger();
    }
}
