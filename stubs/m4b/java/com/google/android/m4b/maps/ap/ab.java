// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.ap;

import android.view.View;

import com.google.android.m4b.maps.bitmap.dn;
import com.google.android.m4b.maps.bt.bw;

import java.util.concurrent.Executor;

final class ab implements bw {
  ab(at view, View container, Object locationSource, boolean enabled, Executor executor, dn styleProvider) {
  }
}
