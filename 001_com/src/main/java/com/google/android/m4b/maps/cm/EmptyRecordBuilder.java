/*
 * Builder that starts from EmptyRecord's shared default instance and adds no setters.
 */
package com.google.android.m4b.maps.cm;

import com.google.android.m4b.maps.ch.v;

public final class EmptyRecordBuilder extends
    v<EmptyRecord, EmptyRecordBuilder> implements
    EmptyRecordOrBuilder {
  private EmptyRecordBuilder() {
    super(EmptyRecord.defaultInstance);
  }
  
  /**
   * Used by EmptyRecord's NEW_BUILDER case; the byte only picks this constructor.
   */
  EmptyRecordBuilder(byte b) {
    this();
  }
  
}
