/*
 * Service-side binder base. asInterface turns an IBinder into a ClearcutLoggerService, and
 * onTransact decodes transaction 1 into a logEvent call on the subclass. It reads the parcel in
 * the same order in which ClearcutLoggerServiceProxy writes it.
 */
package com.google.android.m4b.maps.clearcut;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ClearcutLoggerServiceStub extends Binder implements ClearcutLoggerService {
    public static ClearcutLoggerService asInterface(IBinder iBinder) {
        // A null binder gives null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.clearcut.internal.IClearcutLoggerService");
        // A local object that implements the interface is used directly, with no parcel round
        // trip; any other binder is wrapped in a proxy.
        if (queryLocalInterface == null || !(queryLocalInterface instanceof ClearcutLoggerService)) {
            return new ClearcutLoggerServiceProxy(iBinder);
        }
        return (ClearcutLoggerService) queryLocalInterface;
    }

    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        ClearcutLoggerCallbacks callbacks;
        switch (i) {
            case 1:
                // Checks the token the proxy wrote first; if it does not match, enforceInterface
                // throws SecurityException.
                parcel.enforceInterface("com.google.android.gms.clearcut.internal.IClearcutLoggerService");
                IBinder readStrongBinder = parcel.readStrongBinder();
                if (readStrongBinder == null) {
                    callbacks = null;
                } else {
                    // The callback binder is resolved as in asInterface, but with the callbacks
                    // descriptor.
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.clearcut.internal.IClearcutLoggerCallbacks");
                    if (queryLocalInterface == null || !(queryLocalInterface instanceof ClearcutLoggerCallbacks)) {
                        callbacks = new ClearcutLoggerCallbacksProxy(readStrongBinder);
                    } else {
                        callbacks = (ClearcutLoggerCallbacks) queryLocalInterface;
                    }
                }
                // A nonzero marker means an event follows and h.a reads it; zero means the event
                // is null.
                logEvent(callbacks, parcel.readInt() != 0 ? com.google.android.m4b.maps.e.h.a(parcel) : null);
                return true;
            // 1598968902 is IBinder.INTERFACE_TRANSACTION; the reply carries this interface's
            // descriptor.
            case 1598968902:
                parcel2.writeString("com.google.android.gms.clearcut.internal.IClearcutLoggerService");
                return true;
            default:
                // Any other code goes to Binder's default handling.
                return super.onTransact(i, parcel, parcel2, i2);
        }
    }
}
