package com.google.android.m4b.maps.ap;

import java.util.Comparator;

/**
 * Sorts overlays by their f() value, ties broken by e().
 */
final class w implements Comparator<u> {
  @Override
  public int compare(u lhs, u rhs) {
    // Sorts by ascending f(). Equal values fall back to e(), which must not be null.
    int order = Float.compare(lhs.f(), rhs.f());
    if (order == 0) {
      order = lhs.e().compareTo(rhs.e());
    }
    return order;
  }
}
