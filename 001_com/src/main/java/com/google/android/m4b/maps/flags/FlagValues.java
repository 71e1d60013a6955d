/*
 * Source of typed flag values, with one getter for each flag type.
 */
package com.google.android.m4b.maps.flags;

interface FlagValues {
    Boolean getBoolean();

    Long getLong();

    Integer getInteger();

    String getString();
}
