// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bp;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.android.m4b.maps.bb.h;
import com.google.android.m4b.maps.bj.ba;
import com.google.android.m4b.maps.bj.bb;
import com.google.android.m4b.maps.bj.bj;
import com.google.android.m4b.maps.bl.b_2;
import com.google.android.m4b.maps.bn.e;

public class af extends ba implements Comparable<af> {
  public af(h position, Bitmap bitmap, Bitmap selectedBitmap, int anchorX, int anchorY, String title, String snippet, boolean flat) {
  }

  public int compareTo(af other) {
    return 0;
  }

  public boolean a() {
    return false;
  }

  public void a(boolean clickable) {
  }

  public void a(float rotation) {
  }

  public void a(int anchorX, int anchorY) {
  }

  public void a(h position) {
  }

  public void a(String title) {
  }

  public void a(com.google.android.m4b.maps.bitmap.av options) {
  }

  public void a(bb overlay) {
  }

  public boolean a(b_2 camera) {
    return false;
  }

  public boolean a(float x, float y, h point, b_2 camera) {
    return false;
  }

  public void a(e renderer, b_2 camera, bj renderState) {
  }

  public void b(boolean hidden) {
  }

  public void b(float alpha) {
  }

  public void b(int anchorX, int anchorY) {
  }

  public void b(String snippet) {
  }

  public void b(b_2 camera) {
  }

  public void c(boolean draggable) {
  }

  public void c(String id) {
  }

  public boolean d() {
    return false;
  }

  public void d(boolean selected) {
  }

  public com.google.android.m4b.maps.aj.f e() {
    return null;
  }

  public h f() {
    return null;
  }

  public com.google.android.m4b.maps.aj.g g() {
    return null;
  }

  public Bitmap h() {
    return null;
  }

  public Bitmap i() {
    return null;
  }

  public boolean m() {
    return false;
  }

  public String n() {
    return null;
  }

  public int o() {
    return 0;
  }

  public int p() {
    return 0;
  }

  public Rect q() {
    return null;
  }

  public com.google.android.m4b.maps.bt.av r() {
    return null;
  }
}
