/*
 * Interface with no members of its own, implemented by both RecordEnvelope and its builder.
 */
package com.google.android.m4b.maps.ck;

import com.google.android.m4b.maps.ch.y;

public interface RecordEnvelopeOrBuilder extends y {
}
