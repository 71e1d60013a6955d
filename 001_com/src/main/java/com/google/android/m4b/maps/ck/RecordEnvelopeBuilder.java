/*
 * Builds a RecordEnvelope starting from the shared default instance; each setter changes the
 * instance held in a and returns the builder so calls can be chained.
 */
package com.google.android.m4b.maps.ck;

import com.google.android.m4b.maps.ch.v;
import com.google.android.m4b.maps.z.RecordMessage;

public final class RecordEnvelopeBuilder extends
    v<RecordEnvelope, RecordEnvelopeBuilder> implements
    RecordEnvelopeOrBuilder {
  private RecordEnvelopeBuilder() {
    super(RecordEnvelope.defaultInstance);
  }
  
  /**
   * Used by RecordEnvelope's NEW_BUILDER case; the byte only picks this constructor.
   */
  RecordEnvelopeBuilder(byte b) {
    this();
  }
  
  // Field 1: record
  public final RecordEnvelopeBuilder setRecord(RecordMessage value) {
    // b() is called before each change to a; a null value throws NullPointerException in
    // RecordEnvelope's setter.
    b();
    ((RecordEnvelope) a).setRecord(value);
    return (RecordEnvelopeBuilder) this;
  }
  
  // Field 2: name
  public final RecordEnvelopeBuilder setName(String value) {
    b();
    ((RecordEnvelope) a).setName(value);
    return (RecordEnvelopeBuilder) this;
  }
  
}
