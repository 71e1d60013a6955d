/*
 * Client-side binder proxy. logEvent writes the interface token, the callback binder and the event
 * into a Parcel, then sends it as transaction 1.
 */
package com.google.android.m4b.maps.clearcut;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.m4b.maps.e.c_2;

final class ClearcutLoggerServiceProxy implements ClearcutLoggerService {
    private IBinder remote;

    ClearcutLoggerServiceProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void logEvent(ClearcutLoggerCallbacks clearcutLoggerCallbacks, c_2 logEvent) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                obtain.writeInterfaceToken("com.google.android.gms.clearcut.internal.IClearcutLoggerService");
                // A null callback is written as a null binder.
                obtain.writeStrongBinder(clearcutLoggerCallbacks != null ? clearcutLoggerCallbacks.asBinder() : null);
                // The leading int 1 or 0 marks whether an event follows; the stub reads the same
                // marker before reading the event.
                if (logEvent != null) {
                    obtain.writeInt(1);
                    logEvent.writeToParcel(obtain, 0);
                } else {
                    obtain.writeInt(0);
                }
                // Flag 1 is IBinder.FLAG_ONEWAY: the call does not wait for the service, so the
                // reply parcel is null.
                this.remote.transact(1, obtain, null, 1);
            } finally {
                // The parcel is recycled in finally, so it is released even when writing or
                // transact throws.
                obtain.recycle();
            }
        } catch (Throwable thrown) {
            // Any failure, RemoteException included, propagates unchanged even though logEvent
            // declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as RemoteException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
