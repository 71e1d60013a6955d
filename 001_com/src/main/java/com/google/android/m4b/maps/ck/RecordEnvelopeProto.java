/*
 * Empty final class that declares no fields or methods.
 */
package com.google.android.m4b.maps.ck;

public final class RecordEnvelopeProto {

}
