/*
 * Caches a() lazily: the array from b() is held only weakly and rebuilt after the collector clears
 * it.
 */
package com.google.android.m4b.maps.g;

import java.lang.ref.WeakReference;

abstract class fe extends f {

    /**
     * Shared empty reference whose get() returns null, forcing the first a() to build.
     */
    private static final WeakReference<byte[]> b = new WeakReference<byte[]>(null);
    private WeakReference<byte[]> a = b;

    fe(byte[] data) { super(data); }

    /**
     * Produce the encoded value for this digest.
     */
    protected abstract byte[] b();

    @Override
    final byte[] a() {
        synchronized(this) {
            byte[] value = a.get();
            if (value == null) {
                value = b();
                a = new WeakReference<byte[]>(value);
            }
            return value;
        }
    }
}
