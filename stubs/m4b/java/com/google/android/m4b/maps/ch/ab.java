// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.ch;

public enum ab {
  IS_INITIALIZED,
  MAKE_IMMUTABLE,
  NEW_BUILDER,
  NEW_INSTANCE,
  PARSE_PARTIAL_FROM,
  MERGE_FROM,
  GET_DEFAULT_INSTANCE,
  GET_PARSER
}
