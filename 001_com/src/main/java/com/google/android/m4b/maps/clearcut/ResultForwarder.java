/*
 * Callback sent to the service with each event; the status it receives goes to the owning
 * LogMethodImpl's a.
 */
package com.google.android.m4b.maps.clearcut;

import com.google.android.m4b.maps.h.q;

final class ResultForwarder extends ClearcutLoggerCallbacksStub {
    private LogMethodImpl logMethod;

    ResultForwarder(LogMethodImpl logMethodImpl) {
        this.logMethod = logMethodImpl;
    }

    @Override
    public final void onResult(q status) {
        this.logMethod.a(status);
    }
}
