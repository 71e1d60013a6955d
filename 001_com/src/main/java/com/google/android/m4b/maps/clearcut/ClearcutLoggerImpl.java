/*
 * Queues clearcut log events. Each call counts one more pending request and wraps the event in a
 * LogMethodImpl whose RequestReleaser lowers that count again. It then hands the method to one
 * executor thread shared by all instances, which passes it to the api client. The method object
 * itself is returned as the ap result.
 */
package com.google.android.m4b.maps.clearcut;

import com.google.android.m4b.maps.e.c_2;
import com.google.android.m4b.maps.e.g;
import com.google.android.m4b.maps.h.ap;
import com.google.android.m4b.maps.h.k;
import com.google.android.m4b.maps.h.q;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ClearcutLoggerImpl implements g {
    private static ExecutorService executor = null;
    private static final Object lock = new Object();
    static final PendingCounter pendingCounter = new PendingCounter();

    public final ap<q> a(k apiClient, c_2 logEvent) {
        pendingCounter.increment();
        LogMethodImpl logMethod = new LogMethodImpl(this, logEvent, apiClient);
        // The releaser is attached before queuing, so it is already in place when the background
        // thread runs the method.
        logMethod.a(new RequestReleaser(this));
        return enqueue(apiClient, logMethod);
    }

    private ap<q> enqueue(k apiClient, BaseLogMethod<q> baseLogMethod) {
        // The lock ensures that two threads logging at once still create only one executor.
        synchronized (lock) {
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
        }
        executor.execute(new RequestRunnable(this, apiClient, baseLogMethod));
        return baseLogMethod;
    }
}
