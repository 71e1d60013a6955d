// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

final class PanoramaControls {
  PanoramaControls(Context context, Resources resources) {
  }

  View getButton() {
    return null;
  }

  View getView() {
    return null;
  }

  void setPanoramaId(String panoramaId) {
  }

  void setVisible(boolean visible) {
  }
}
