/*
 * Single-method callback contract; implementers run their action when onAction is called.
 */
package com.bratedex.colekbayar.blujek.views;

public interface Refreshable {
  void onAction();
}
