// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.e;

import com.google.android.m4b.maps.h.ap;
import com.google.android.m4b.maps.h.k;
import com.google.android.m4b.maps.h.q;

public interface g {
  ap<q> a(k apiClient, c_2 logEvent);
}
