package com.google.android.m4b.maps.bj;

import com.google.android.m4b.maps.bb.h;
import com.google.android.m4b.maps.bl.b_2;
import com.google.android.m4b.maps.bn.e;

import java.util.Collection;
import java.util.List;

/**
 * An overlay is capable of drawing itself and, optionally, handling user
 * interaction callbacks for gestures.
 */
public abstract class Overlay implements com.google.android.m4b.maps.bp.h {

  public boolean isVisible() {
    return true;
  }

  public void attach(e r) {
  }

  public void attach(e r, y provider) {
  }

  /**
   * Renders this overlay.
   * @param r The renderer that supplies the GL instance.
   * @param cameraState Current camera state.
   */
  @Override
  public abstract void a(e r, b_2 cameraState, bj renderState);

  public void onVisibilityChanged(boolean visible) {
  }

  /**
   * The default reports true without doing any work.
   */
  public boolean update(b_2 cameraState, e r) {
    return true;
  }

  @Override
  public void b(e r) {
  }

  /** Defaults to {@link #b(e)}. */
  @Override
  public void c(e r) {
    // An overlay that overrides only b gets the same behavior for c.
    b(r);
  }

  /**
   * Gesture callbacks return false by default. Subclasses return true when they handle the event,
   * as MarkerOverlay does.
   */
  public boolean onTap(float x, float y, h p, b_2 cameraState) {
    return false;
  }

  public boolean onLongTap(float x, float y, b_2 cameraState) {
    return false;
  }

  public boolean onDown(float x, float y, h p, b_2 cameraState) {
    return false;
  }

  public boolean onUp(float x, float y, h p, b_2 cameraState) {
    return false;
  }

  public boolean onMove(float x, float y, b_2 cameraState) {
    return false;
  }

  public boolean onFling(float x, float y, b_2 cameraState) {
    return false;
  }

  public abstract bx getType();

  public void setAlpha(int alpha) {
  }

  public void setTime(long timeMs) {
  }

  /**
   * Adds a layer in the default mode if the list is empty.
   * @param overlayLayers The layers structure.
   * @return true if a layer was added to it.
   */
  public boolean addLayerIfEmpty(List<n> overlayLayers) {
    // A layer is added only when the list is empty, so repeated calls still leave one default
    // layer.
    if (overlayLayers.isEmpty()) {
      overlayLayers.add(newLayer(getDefaultMode()));
      return true;
    }
    return false;
  }

  /**
   * Creates a new layer belonging to this overlay.
   * @param mode The overlay layer mode
   * @return a new layer
   */
  protected final n newLayer(
      o mode, Collection<p> deps, Collection<p> above) {
    return new n(this, mode, deps, above);
  }

  /**
   * @param mode The overlay layer mode
   * @see #newLayer(o, Collection, Collection)
   */
  protected final n newLayer(
      o mode, p... dependencies) {
    return new n(this, mode, dependencies);
  }

  /**
   * @param mode The overlay layer mode
   * @see #newLayer(o, Collection, Collection)
   */
  protected final n newLayer(o mode) {
    return new n(this, mode);
  }

  protected o getDefaultMode() {
    return o.DEFAULT;
  }

  /**
   * Callers must handle null, which is what the default returns.
   */
  public az getInfo() {
    return null;
  }

  protected boolean usesTouch() {
    return false;
  }

  public void onPause() {
  }

  public void onResume() {
  }

  public boolean isHidden() {
    return false;
  }

  public boolean isSelected() {
    return false;
  }
}
