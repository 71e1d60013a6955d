/*
 * One queued log call. When it runs against a connected ClearcutClient, it first completes the
 * event's payload: bytes come from the producer e if d.b is still empty, and c is then derived
 * from d. The event then goes to the service together with a ResultForwarder, which passes the
 * returned status back to this object. If building the payload throws, the error is logged and
 * nothing is sent.
 */
package com.google.android.m4b.maps.clearcut;

import android.util.Log;

import com.google.android.m4b.maps.e.c_2;
import com.google.android.m4b.maps.h.as;
import com.google.android.m4b.maps.h.d;
import com.google.android.m4b.maps.h.k;
import com.google.android.m4b.maps.h.q;

final class LogMethodImpl extends BaseLogMethod {
    private ClearcutLoggerImpl owner;
    private final c_2 logEvent;

    LogMethodImpl(ClearcutLoggerImpl clearcutLoggerImpl, c_2 logEvent, k apiClient) {
        super(apiClient);
        this.owner = clearcutLoggerImpl;
        this.logEvent = logEvent;
    }

    /**
     * The service status q is itself the result, returned as it is.
     */
    protected final as a(q status) {
        return status;
    }

    protected final void a(d client) {
        // The cast fails with ClassCastException if a d that is not a ClearcutClient is passed.
        ClearcutClient clearcutClient = (ClearcutClient) client;
        ResultForwarder resultForwarder = new ResultForwarder(this);
        c_2 event = this.logEvent;
        try {
            // Serialize the message only when no bytes were supplied yet.
            if (event.e != null && event.d.b.length == 0) {
                event.d.b = event.e.a();
            }
            // c is computed from d even when there is no producer and d.b was already set.
            event.c = com.google.android.m4b.maps.ci.h.a(event.d);
        } catch (Throwable th) {
            String producer = String.valueOf(event.e);
            String error = String.valueOf(th.toString());
            // 28 is the length of the fixed text: "MessageNanoProducer " has 20 characters and "
            // threw: " has 8.
            Log.e("ClearcutLoggerApiImpl", new StringBuilder((String.valueOf(producer).length() + 28) + String.valueOf(error).length()).append("MessageNanoProducer ").append(producer).append(" threw: ").append(error).toString());
            return;
        }
        ((ClearcutLoggerService) clearcutClient.m()).logEvent(resultForwarder, this.logEvent);
    }

    /**
     * Two log methods are equal when their events are equal; any other type is unequal.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof LogMethodImpl)) {
            return false;
        }
        return this.logEvent.equals(((LogMethodImpl) obj).logEvent);
    }

    public final String toString() {
        String valueOf = String.valueOf(this.logEvent);
        // 12 covers "MethodImpl(" (11 characters) plus ")".
        return new StringBuilder(String.valueOf(valueOf).length() + 12).append("MethodImpl(").append(valueOf).append(")").toString();
    }
}
