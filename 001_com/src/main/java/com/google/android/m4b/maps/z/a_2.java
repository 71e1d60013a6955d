/*
 * Declares an empty final class a_2 that has no members.
 */
package com.google.android.m4b.maps.z;

public final class a_2 {
}
