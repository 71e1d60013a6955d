// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bt;

import android.os.IBinder;

public abstract class ai implements IBinder {
}
