/*
 * Passed to ee by MapInitializer; each a() call just invokes ai.d().
 */
package com.google.android.m4b.maps.overlay;

import com.google.android.m4b.maps.bj.ai;
import com.google.android.m4b.maps.bitmap.ef;

final class PrefetchCallback implements ef {

  @Override
  public void a() {
    ai.d();
  }
}
