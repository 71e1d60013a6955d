/*
 * Release hook attached to each log method: a() lowers the shared pending count, balancing the
 * increment made in ClearcutLoggerImpl.a.
 */
package com.google.android.m4b.maps.clearcut;

import com.google.android.m4b.maps.h.aq;

final class RequestReleaser implements aq {
    private ClearcutLoggerImpl owner;

    RequestReleaser(ClearcutLoggerImpl clearcutLoggerImpl) {
        this.owner = clearcutLoggerImpl;
    }

    public final void a() {
        ClearcutLoggerImpl.pendingCounter.decrement();
    }
}
