/*
 * Interface extending y, implemented by EmptyRecord and its builder.
 */
package com.google.android.m4b.maps.cm;

import com.google.android.m4b.maps.ch.y;

public interface EmptyRecordOrBuilder extends y {
  
}
