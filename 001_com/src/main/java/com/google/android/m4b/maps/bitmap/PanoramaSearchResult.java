/*
 * Holds one panorama search hit: a sequence number, display-name parts and optional extras.
 */
package com.google.android.m4b.maps.bitmap;

import com.google.android.m4b.maps.proto.ProtoBuf;

public final class PanoramaSearchResult {
  private final int sequence;
  private final String[] names;
  private final ProtoBuf extras;

  public PanoramaSearchResult(int seq, String[] nms, ProtoBuf ext) {
    sequence = seq;
    names = nms;
    extras = ext;
  }

  /**
   * Joins the first two name parts with a comma, using empty text for missing parts; parts Main St
   * and Springfield give Main St, Springfield.
   */
  public String getDisplayName() {
    String name0 = names.length > 0 ? names[0] : "";
    String name1 = names.length > 1 ? names[1] : "";
    return String.valueOf(name0) + ", " + name1;
  }
}
