package com.google.android.m4b.maps.overlay;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.android.m4b.maps.aj.f;
import com.google.android.m4b.maps.bp.af;
import com.google.android.m4b.maps.bitmap.av;
import com.google.android.m4b.maps.bitmap.aw;
import com.google.android.m4b.maps.model.LatLng;

/**
 * Implementation of {@link aw} used for the internal processing of
 * markers.
 */
public final class MarkerState implements aw {

  private final av tile;
  private final MarkerController owner;
  private af marker;

  /**
   * Constructs a marker state.
   * 
   * @param tile tile that is the interface for the marker
   * @param owner marker controller responsible for processing the tile
   */
  public MarkerState(av tile, MarkerController owner) {
    this.tile = tile;
    this.owner = owner;
  }
  
  /**
   * Constructs a new marker.
   *
   * @param id marker ID
   * @param latLng geographic position of the marker
   * @param bitmap marker bitmap
   * @param anchorX anchor position X value
   * @param anchorY anchor position Y value
   * @param infoWindowAnchorX info window anchor X value
   * @param infoWindowAnchorY info window anchor Y value
   * @param clickable whether marker is clickable
   * @param draggable whether marker is draggable
   * @param visible whether marker is visible
   * @param rotation rotation value
   * @param alpha alpha value
   */
  private af newMarker(
      String id, LatLng latLng, Bitmap bitmap, float anchorX, float anchorY,
      float infoWindowAnchorX, float infoWindowAnchorY, boolean clickable, boolean draggable,
      boolean visible, float rotation, float alpha) {
    // Anchor fractions become pixel offsets: anchorX 0.5 on a 48-px-wide bitmap gives 24.
    af marker = new af(
        CoordinateUtil.toProtoLatLng(latLng),
        bitmap,
        null,
        Math.round(bitmap.getWidth() * anchorX),
        Math.round(bitmap.getHeight() * anchorY),
        null,
        null,
        false);
    marker.c(id);
    marker.a(clickable);
    marker.c(draggable);
    // Passed negated, as the 0x8 update below also does.
    marker.b(!visible);
    marker.a(rotation);
    marker.b(
        Math.round(bitmap.getWidth() * infoWindowAnchorX),
        Math.round(bitmap.getHeight() * infoWindowAnchorY));
    marker.b(alpha);
    marker.a(tile);
    return marker;
  }

  @Override
  public void a() {
    Bitmap bitmap = tile.f();
    marker = newMarker(
        tile.a(),
        tile.e(),
        bitmap,
        tile.h(),
        tile.j(),
        tile.l(),
        tile.n(),
        tile.t(),
        tile.y(),
        tile.A(),
        tile.C(),
        tile.E());

    owner.addTile(this);
    owner.redraw();
  }

  /**
   * Each bit is handled on its own and several may arrive together. 0x2 runs early, so the bits
   * after it apply to the rebuilt marker.
   */
  @Override
  public void a(int state) {
    if ((state & 0x1) != 0) {
      LatLng latLng = tile.d();
      marker.a(CoordinateUtil.toProtoLatLng(latLng));
      owner.invalidate();
      owner.redraw();
    }

    if ((state & 0x2) != 0) {
      // Both texts are read before the old marker is removed and are copied onto its replacement.
      String window0Text = tile.o();
      String window1Text = tile.q();

      // The old marker leaves the map and the layer before the new one is added under the same id.
      owner.onMarkerRemoved(marker);

      marker = newMarker(
          tile.a(),
          tile.e(),
          tile.f(),
          tile.g(),
          tile.i(),
          tile.k(),
          tile.m(),
          tile.t(),
          tile.y(),
          tile.A(),
          tile.C(),
          tile.E());

      marker.a(window0Text);
      marker.b(window1Text);

      owner.addTile(this);
      owner.redraw();
    }

    if ((state & 0x4) != 0) {
      float anchorX = tile.h();
      float anchorY = tile.j();
      // Recomputed against the current marker bitmap, so the pixel anchor follows any size change.
      marker.a(Math.round(anchorX * marker.h().getWidth()),
          Math.round(anchorY * marker.h().getHeight()));
      owner.redraw();
    }
    
    if ((state & 0x8) != 0) {
      boolean visible = tile.A();
      marker.b(!visible);
      owner.redraw();
    }

    if ((state & 0x10) != 0) {
      marker.a(tile.C());
      owner.redraw();
    }

    if ((state & 0x40) != 0) {
      boolean visible = tile.y();
      if (!visible) {
        // Runs before c(visible), so releaseTile still checks the marker's previous state.
        owner.releaseTile(this);
      }
      
      marker.c(visible);
      owner.redraw();
      owner.invalidate();
    }

    if ((state & 0x400) != 0) {
      marker.b(tile.E());
      owner.redraw();
    }
    
    if ((state & 0x200) != 0) {
      float windowAnchorX = tile.l();
      float windowAnchorY = tile.n();
      marker.b(Math.round(windowAnchorX * marker.h().getWidth()),
          Math.round(windowAnchorY * marker.h().getHeight()));
      owner.redraw();
    }

    if ((state & 0x80) != 0) {
      String text = tile.p();
      marker.a(text);
      owner.redraw();
    }

    if ((state & 0x20) != 0) {
      // The only bit that changes the marker without a redraw.
      marker.a(tile.t());
    }
    
    if ((state & 0x100) != 0) {
      marker.b(tile.r());
      owner.redraw();
    }
  }

  @Override
  public void b() {
    owner.onMarkerRemoved(marker);
    owner.redraw();
  }

  @Override
  public void c() {
    owner.onTileReady(this);
    owner.redraw();
  }

  @Override
  public void d() {
    owner.releaseTile(this);
    owner.redraw();
  }

  @Override
  public void e() {
    f location = marker.e();
    // Integer coordinates are scaled by 1e-6: 37422000 becomes 37.422.
    tile.b(new LatLng(location.a() * 1e-6, location.b() * 1e-6));
  }

  @Override
  public boolean f() {
    return owner.isLocked(marker);
  }

  public af g() {
    return marker;
  }

  public av h() {
    return tile;
  }

  @Override
  public Rect i() {
    return marker.q();
  }
}
