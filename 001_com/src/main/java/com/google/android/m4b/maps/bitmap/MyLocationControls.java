/*
 * Builds a full-size RelativeLayout overlay holding five children: a my-location button, a button
 * group, zoom controls, a view supplied by the ControlsProvider, and a compass. The constructor
 * creates every child and gives each a fixed view id. It places the children with RelativeLayout
 * rules that point at one another through those ids, so the ids must stay consistent across the
 * rules. Every child starts hidden. Callers reach the children through the getters to show them,
 * and can set padding on the whole overlay. On wearable devices three of the children switch to
 * other placements.
 */
package com.google.android.m4b.maps.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.google.android.m4b.maps.MapsDimens;
import com.google.android.m4b.maps.MapsDrawables;
import com.google.android.m4b.maps.MapsStrings;
import com.google.android.m4b.maps.device.DeviceUtils;

/**
 * A group of views on top of the map that we call MyLocation controls,
 * which contains camera controls and a compass.
 */
public final class MyLocationControls {
  private final Context context;
  private final Resources resources;
  private final ControlsProvider controller;
  private final RelativeLayout layout;
  /**
   * Child controls created once in the constructor and exposed through getters; nothing here
   * re-creates them.
   */
  private MyLocationButton myLocationButton;
  private LogoutTask buttonGroup;
  private ZoomControls zoomControls;
  private CompassView compass;

  public MyLocationControls(
      Context context, Resources resources, ControlsProvider controller) {
    layout = new RelativeLayout(context);
    layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT));
    this.context = context;
    this.resources = resources;
    this.controller = controller;
    RelativeLayout.LayoutParams params;

    // Add myLocationButton at the top
    params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
    // On wearables the button is centred vertically on the left edge; otherwise it sits at the top
    // right.
    if (isRtlLayout()) {
      params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      params.addRule(RelativeLayout.CENTER_VERTICAL);
    } else {
      params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    }
    // Only top and right margins are set, both to the standard button margin.
    params.setMargins(0, this.resources.getDimensionPixelSize(
        MapsDimens.maps_btn_margin), this.resources.getDimensionPixelSize(
        MapsDimens.maps_btn_margin), 0);
    ImageView buttonView = new ImageView(this.context);
    boolean isWearable = DeviceUtils.isWearable(this.context);
    buttonView.setImageDrawable(this.resources.getDrawable(
        isWearable ? MapsDrawables.maps_btn_myl_wear : MapsDrawables.maps_btn_myl));
    buttonView.setVisibility(View.GONE);
    buttonView.setContentDescription(
        this.resources.getString(MapsStrings.maps_MY_LOCATION_ALT_TEXT));
    // The tag lets other code find this view by tag, for example with View.findViewWithTag.
    buttonView.setTag("GoogleMapMyLocationButton");
    myLocationButton = new MyLocationButton(buttonView);
    // Id 2 is the anchor for the button group's BELOW rule.
    addPositionedView(myLocationButton.getView(), 2, params);

    // Add buttonGroup between the my location button and the zoom controls
    params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.MATCH_PARENT);
    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    // The group is MATCH_PARENT tall but sits above id 1 and below id 2, so it fills the gap
    // between the zoom controls and the my-location button. RelativeLayout resolves these ids at
    // layout time, so naming id 1 before it is added works.
    params.addRule(RelativeLayout.ABOVE, 1);
    params.addRule(RelativeLayout.BELOW, 2);
    params.setMargins(0,
        this.resources.getDimensionPixelSize(MapsDimens.maps_btn_margin),
        this.resources.getDimensionPixelSize(MapsDimens.maps_btn_margin),
        this.resources.getDimensionPixelSize(MapsDimens.maps_btn_margin));
    buttonGroup = LogoutTask.create(this.context, this.resources);
    addPositionedView(buttonGroup.getView(), 3, params);

    // Add Zoom controls on the bottom right
    params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
    if (isRtlLayout()) {
      params.addRule(RelativeLayout.CENTER_HORIZONTAL);
      params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    } else {
      params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    }
    params.setMargins(0, 0,
        this.resources.getDimensionPixelSize(MapsDimens.maps_btn_margin),
        this.resources.getDimensionPixelSize(MapsDimens.maps_btn_zoom_y_margin));
    // Placement is top centre on wearables and bottom right elsewhere, with the zoom-specific
    // bottom margin.
    zoomControls = ZoomControls.create(this.context, this.resources);
    // Id 1 anchors both the button group's ABOVE rule and the provider view's LEFT_OF rule.
    addPositionedView(zoomControls.getView(), 1, params);

    // Add the controller's view at the bottom, to the left of the zoom
    // controls
    params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.LEFT_OF, 1);
    // With alignWithParent, RelativeLayout uses the parent as the anchor when the LEFT_OF anchor
    // is GONE. That is the case until the zoom controls are shown.
    params.alignWithParent = true;
    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    params.setMargins(0, 0,
        this.resources.getDimensionPixelSize(MapsDimens.maps_btn_margin),
        this.resources.getDimensionPixelSize(MapsDimens.maps_btn_zoom_y_margin));

    // The provider's view goes through addPositionedView like the rest, so it is also set GONE and
    // given id 4.
    addPositionedView(this.controller.getControlView(), 4, params);

    // Add compass at the top left
    params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
    if (isRtlLayout()) {
      params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      params.addRule(RelativeLayout.CENTER_VERTICAL);
    } else {
      params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    }
    // Only left and top margins are set, so the compass sits inset from its corner or edge.
    params.setMargins(
        this.resources.getDimensionPixelSize(MapsDimens.maps_btn_margin),
        this.resources.getDimensionPixelSize(MapsDimens.maps_btn_margin), 0, 0);
    compass = new CompassView(this.context, this.resources);
    compass.setTag("GoogleMapCompass");
    // Id 5 is not used by any other rule here.
    addPositionedView(compass, 5, params);
  }

  /**
   * Every child passes through here, so each one starts GONE and carries the id that the sibling
   * rules refer to.
   */
  private void addPositionedView(View view, int id,
      RelativeLayout.LayoutParams params) {
    view.setVisibility(View.GONE);
    view.setId(id);
    layout.addView(view, params);
  }

  /**
   * The wearable check alone selects the alternate placements; the layout direction of the locale
   * is not read.
   */
  private boolean isRtlLayout() {
    return DeviceUtils.isWearable(this.context);
  }

  public View getView() {
    return layout;
  }

  /**
   * Pads the whole overlay, so every child moves inward by the same insets.
   */
  public void setPadding(int left, int top, int right, int bottom) {
    layout.setPadding(left, top, right, bottom);
  }

  public ZoomControls getZoomControls() {
    return zoomControls;
  }

  public MyLocationButton getMyLocationButton() {
    return myLocationButton;
  }

  public LogoutTask getButtonGroup() {
    return buttonGroup;
  }

  public ControlsProvider getController() {
    return controller;
  }

  public CompassView getCompass() {
    return compass;
  }
}
