/*
 * Describes the clearcut logger service connection to its superclass n. It supplies the start
 * action, the service interface descriptor, the conversion of a bound IBinder into a
 * ClearcutLoggerService, and the service package given at construction.
 */
package com.google.android.m4b.maps.clearcut;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.m4b.maps.h.m;
import com.google.android.m4b.maps.h.p;
import com.google.android.m4b.maps.j.n;

public final class ClearcutClient extends n {
    private final String servicePackage;

    public ClearcutClient(Context context, Looper looper, m connectionCallbacks, p failedListener, String str) {
        super(context, looper, 40, connectionCallbacks, failedListener);
        this.servicePackage = str;
    }

    protected final String a() {
        return "com.google.android.gms.clearcut.service.START";
    }

    protected final String b() {
        return "com.google.android.gms.clearcut.internal.IClearcutLoggerService";
    }

    /**
     * A null binder gives null, an in-process binder gives the local object, and any other binder
     * gives a ClearcutLoggerServiceProxy.
     */
    protected final IInterface a(IBinder iBinder) {
        return ClearcutLoggerServiceStub.asInterface(iBinder);
    }

    /**
     * Returns the constructor's package string unchanged, null included.
     */
    protected final String c() {
        return this.servicePackage;
    }
}
