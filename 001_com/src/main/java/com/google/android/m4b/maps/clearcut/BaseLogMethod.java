/*
 * Base for clearcut log calls: passes a fixed first argument, a_2.a, and the given api client to
 * j.
 */
package com.google.android.m4b.maps.clearcut;

import com.google.android.m4b.maps.h.as;
import com.google.android.m4b.maps.h.j;
import com.google.android.m4b.maps.h.k;

abstract class BaseLogMethod<R extends as> extends j<R, ClearcutClient> {
    public BaseLogMethod(k apiClient) {
        super(com.google.android.m4b.maps.e.a_2.a, apiClient);
    }
}
