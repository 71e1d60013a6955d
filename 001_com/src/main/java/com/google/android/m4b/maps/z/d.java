/*
 * Builder for c_2 that starts from default instance i. Each setter first calls the inherited b(),
 * then writes to the held message and returns itself for chaining.
 */
package com.google.android.m4b.maps.z;

import com.google.android.m4b.maps.ch.t;

public final class d extends t<c_2, d> implements e {
    private d() {
        super(c_2.i);
    }

    d(byte unused) {
        this();
    }

    public final d a(long startTime) {
        b();
        c_2.access$4500((c_2) this.a, startTime);
        return this;
    }

    public final d b(long endTime) {
        b();
        ((c_2) this.a).b(endTime);
        return this;
    }
}
