/*
 * Common interface of message c_2 and its builder d, extending ap.
 */
package com.google.android.m4b.maps.z;

import com.google.android.m4b.maps.ch.ap;

public interface e extends ap {
}
