/*
 * Draws one image from fu onto the map's GL surface as a single textured quad. The quad is placed
 * from the source's g() bounds, its k()/l() anchor fractions, its e() rotation and its n()
 * transparency. a(int) rebuilds origin, vertices, transform and alpha for each set change bit.
 * drawOverlays creates the texture and its coordinate quad on first use and draws them, and
 * onMapChanged and release drop both again. The overlay always reports itself visible and never
 * hit, and most other Overlay callbacks are empty.
 */
package com.google.android.m4b.maps.overlay;

import com.google.android.m4b.maps.bb.cd;
import com.google.android.m4b.maps.bb.h;
import com.google.android.m4b.maps.bb.p;
import com.google.android.m4b.maps.bj.ah;
import com.google.android.m4b.maps.bj.bj;
import com.google.android.m4b.maps.bj.y;
import com.google.android.m4b.maps.bl.b_2;
import com.google.android.m4b.maps.bn.e;
import com.google.android.m4b.maps.bn.m;
import com.google.android.m4b.maps.bo.i;
import com.google.android.m4b.maps.bo.n;
import com.google.android.m4b.maps.bitmap.fu;
import com.google.android.m4b.maps.bitmap.fv;
import com.google.android.m4b.maps.model.LatLngBounds;

import javax.microedition.khronos.opengles.GL10;

public final class TrafficOverlay implements Overlay, fv {
  private final OverlayManager manager;
  private final fu source;

  private float alpha;
  private cd transform;

  private com.google.android.m4b.maps.bb.h origin =
      new com.google.android.m4b.maps.bb.h();

  private m texture;
  private n vertices;
  private i quad;

  public TrafficOverlay(OverlayManager manager, fu source) {
    this.manager = manager;
    this.source = source;
    // Passing -1 sets every bit, so origin, vertices, transform and alpha are all computed before
    // the first draw can read them.
    a(-1);
  }

  @Override
  public boolean isVisible() {
    return true;
  }

  @Override
  public String getType() {
    return source.a();
  }

  @Override
  public synchronized void drawOverlays(e context, b_2 projection, bj state) {
    // Lock order is this, then source. a(int) takes this, then manager.
    synchronized (source) {
      // && binds tighter than ||. The method therefore returns when source.r() is false, or when
      // projection.u().b(transform.b()) fails and transform.f().f() is not greater than
      // transform.g().f().
      if (!source.r()
          || !(projection.u().b(transform.b()))
          && !(transform.f().f() > transform.g().f())) {
        return;
      }

      GL10 gl = context.x();
      vertices.d(context);
      context.p();
      // The texture is built lazily from source.s().c() after context.p(), because releaseTexture
      // may have nulled it at any time.
      if (texture == null) {
        texture = new m(context);
        texture.c(true);
        texture.d(true);
        texture.a(source.s().c());
      }
      if (quad == null) {
        // The texture coordinates (0,0), (0,y), (x,0) and (x,y) follow the same corner order as
        // the four vertices from a(int), so the strip maps the image without flipping.
        quad = new i(8);
        float x = texture.b();
        float y = texture.c();
        quad.a(0.0f, 0.0f);
        quad.a(0.0f, y);
        quad.a(x, 0.0f);
        quad.a(x, y);
      }

      // pre-multiplied alpha
      gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
      gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

      float alpha = source.n();
      // With premultiplied blending, scaling every channel by 1 - alpha makes source.n() act as
      // transparency. For example, n() = 0.25 draws each channel at 0.75, and n() = 1 draws
      // nothing.
      gl.glColor4f(1 - alpha, 1 - alpha, 1 - alpha, 1 - alpha);

      // The push and pop keep the translation, rotation and scale from leaking into later
      // overlays.
      gl.glPushMatrix();
      ah.a(context, projection, origin, 1.0f);
      gl.glRotatef(source.e(), 0.0f, 0.0f, -1.0f);
      // This local transform shadows the field and is always recomputed from the bounds. The scale
      // therefore ignores the enlarged square that a(int) may store when rotated.
      cd transform = CoordinateUtil.toCameraUpdate(source.g());
      gl.glScalef(transform.d(), transform.e(), 1.0f);
      quad.d(context);
      texture.a(gl);
      // The four strip vertices form two triangles that cover the whole quad.
      gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
      gl.glPopMatrix();
    }
  }

  @Override
  public synchronized void onMapChanged(e context) {
    releaseTexture();
  }

  @Override
  public void setMapState(e context, y state) {}

  @Override
  public void prepare(b_2 adapter,
                                                        e context) {}

  @Override
  public void setTime(long currentTimeMillis) {}

  @Override
  public synchronized void release() {
    releaseTexture();
  }

  @Override
  public boolean hitTest(float x, float y, h latLng,
                         b_2 adapter) {
    return false;
  }

  @Override
  public void setVisible(boolean visible) {}

  @Override
  public void setFlags(int flags) {}

  @Override
  public void notifyInvalidate() {}

  @Override
  public float getAlpha() {
    return alpha;
  }

  @Override
  public void a() {
    // Removal happens under the manager's monitor, but the invalidate call is made after that lock
    // is released.
    synchronized (manager) {
      manager.removeOverlay(this);
    }
    manager.notifyInvalidate();
  }

  @Override
  public synchronized void a(int state) {
    if ((state & 0x10) != 0) {
      LatLngBounds bounds = source.g();
      // When bounds.b.b is below bounds.a.b, northEast is built by combining it with h(1 << 30, 0)
      // through e. Otherwise it is converted unchanged.
      h northEast = (bounds.b.b < bounds.a.b)
          ? CoordinateUtil.toProtoLatLng(bounds.b).e(new h(1 << 30, 0))
          : CoordinateUtil.toProtoLatLng(bounds.b);
      h southWest = CoordinateUtil.toProtoLatLng(bounds.a);
      double dx = source.k();
      double dy = source.l();
      // This interpolates between the corners by the anchor fractions. For example, dx = 0.5 with
      // southWest.f() = 100 and northEast.f() = 300 gives x = 200, and dy = 0 gives y =
      // northEast.g().
      int x = (int) ((1.0 - dx) * southWest.f() + dx * northEast.f());
      int y = (int) ((1.0 - dy) * northEast.g() + dy * southWest.g());
      origin = new h(x, y);
    }

    // The mask 0x17 covers bits 0x1, 0x2, 0x4 and 0x10, and any of them rebuilds the vertices.
    // With k() = l() = 0.5, the corners are (-0.5, 0.5), (-0.5, -0.5), (0.5, 0.5) and (0.5, -0.5),
    // centred on origin.
    if ((state & 0x17) != 0) {
      vertices = new n(4);
      vertices.a(-source.k(), source.l(), 0.0f);
      vertices.a(-source.k(), source.l() - 1.0f, 0.0f);
      vertices.a(1.0f - source.k(), source.l(), 0.0f);
      vertices.a(1.0f - source.k(), source.l() - 1.0f, 0.0f);
      transform = CoordinateUtil.toCameraUpdate(source.g());
      // When rotated, transform becomes a square around origin with half-side hypot(d, e),
      // truncated to int. For example, d = 3 and e = 4 give 5. Every corner of the scaled quad
      // lies within that distance of origin, so the square still encloses the quad.
      if (source.e() != 0) {
        double radius =
            Math.hypot((double) transform.d(), (double) transform.e());
        h delta = new h((int) radius, (int) radius);
        h southWest = origin.f(delta);
        h northEast = origin.e(delta);
        transform = cd.a(
            new p(southWest, northEast));
      }
    }

    // Dropping the texture makes the next draw reload it and its coordinate quad from the source.
    if ((state & 0x4) != 0) {
      releaseTexture();
    }

    if ((state & 0x8) != 0) {
      // getAlpha reads this field, so it is updated under the manager's lock just before
      // sortOverlays runs.
      synchronized (manager) {
        alpha = source.p();
        manager.sortOverlays();
      }
    }
    // Runs for every call, even when no bit matched.
    manager.notifyInvalidate();
  }

  /**
   * The quad is cleared even when there is no texture, because its coordinates depend on the size
   * of the texture that replaces it.
   */
  private void releaseTexture() {
    if (texture != null) {
      texture.f();
      texture = null;
    }
    quad = null;
  }
}
