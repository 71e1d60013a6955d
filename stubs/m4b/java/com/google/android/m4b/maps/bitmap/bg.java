// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bitmap;

import com.google.android.m4b.maps.bt.an;
import com.google.android.m4b.maps.bt.ar;
import com.google.android.m4b.maps.bt.as;
import com.google.android.m4b.maps.de.ch;

public interface bg {
  as a(ar tileSource);

  bj a(bi options, boolean isPolygon);

  cx a(cw markerOptions);

  fv a(fu options);

  void a(an infoBox);

  void a(com.google.android.m4b.maps.de.bg provider);

  void a(ch callback);
}
