// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.delegate;

import android.os.Bundle;

import com.google.android.m4b.maps.StreetViewPanoramaOptions;
import com.google.android.m4b.maps.dynamic.ObjectWrapper;

public abstract class FragmentDelegateStub {
  public abstract ObjectWrapper onCreateView(ObjectWrapper inflater, ObjectWrapper container, Bundle savedInstanceState);

  public abstract StreetViewPanoramaDelegate getStreetViewPanorama();

  public abstract void onCreate(Bundle savedInstanceState);

  public abstract void onInflate(ObjectWrapper activity, StreetViewPanoramaOptions options, Bundle savedInstanceState);

  public abstract void addReadyCallback(OnPanoramaReadyCallback callback);

  public abstract void onLowMemory();

  public abstract void onResume();

  public abstract void onSaveInstanceState(Bundle outState);

  public abstract void onPause();

  public abstract void onDestroy();

  public abstract void onDestroyView();

  public abstract boolean isCreated();
}
