// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.ap;

import com.google.android.m4b.maps.ak.af;

import java.util.concurrent.ScheduledExecutorService;

final class p {
  p(af clock, ScheduledExecutorService executor) {
  }
}
