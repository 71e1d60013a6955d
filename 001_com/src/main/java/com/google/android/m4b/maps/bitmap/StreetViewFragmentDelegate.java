/*
 * Bridges a fragment's lifecycle to a StreetViewPanoramaImpl. Options come from inflation, from
 * the saved bundle in onCreate, or fall back to defaults. onCreateView builds the panorama once
 * from them, restores its state and replays ready callbacks queued while it did not yet exist.
 * Later lifecycle calls forward to the panorama, and onDestroyView destroys it and clears the
 * options so the next view starts fresh.
 */
package com.google.android.m4b.maps.bitmap;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.m4b.maps.StreetViewPanoramaOptions;
import com.google.android.m4b.maps.base.DeviceSupport;
import com.google.android.m4b.maps.base.Logger;
import com.google.android.m4b.maps.certificate.PlayServicesVersion;
import com.google.android.m4b.maps.delegate.BundleUtils;
import com.google.android.m4b.maps.delegate.FragmentDelegateStub;
import com.google.android.m4b.maps.delegate.OnPanoramaReadyCallback;
import com.google.android.m4b.maps.delegate.StreetViewPanoramaDelegate;
import com.google.android.m4b.maps.dynamic.ObjectWrapper;
import com.google.android.m4b.maps.dynamic.ObjectWrappers;
import com.google.android.m4b.maps.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

public final class StreetViewFragmentDelegate extends FragmentDelegateStub {
  private Context context;
  /**
   * Ready callbacks registered before the panorama exists; drained into it and cleared in
   * onCreateView.
   */
  private final List<OnPanoramaReadyCallback> pendingListeners;
  private StreetViewPanoramaImpl streetView;
  private final DelegateFactory delegateFactory;
  private StreetViewPanoramaOptions options;

  private StreetViewFragmentDelegate(DelegateFactory delegateFactory, Context context) {
    this.delegateFactory = Preconditions.checkNotNull(delegateFactory);
    this.pendingListeners = new ArrayList<OnPanoramaReadyCallback>();
    this.context = context;
  }

  /**
   * Street View support is decided once here from the activity's device compatibility and fixed
   * into the factory.
   */
  public static StreetViewFragmentDelegate newInstance(Activity activity, Dependencies dependencies) {
    boolean isCompatible = DeviceSupport.isCompatible(activity);
    return new StreetViewFragmentDelegate(new DefaultDelegateFactory(isCompatible, dependencies),
        dependencies.getContext());
  }

  @Override
  public ObjectWrapper onCreateView(ObjectWrapper layoutInflaterWrapper,
      ObjectWrapper viewGroupWrapper, Bundle savedInstanceState) {
    View view;
    // The first call creates and restores the panorama. Later calls reuse it and detach its view
    // from any old parent, since an Android view can have only one parent and adding it again
    // would throw.
    if (streetView == null) {
      ObjectWrappers.unwrap(layoutInflaterWrapper);
      streetView = delegateFactory.createDelegate(options);
      streetView.restoreState(savedInstanceState);
      view = streetView.getView();
      for (OnPanoramaReadyCallback pendingListener : pendingListeners) {
        streetView.addReadyCallback(pendingListener);
      }
      pendingListeners.clear();
    } else {
      view = streetView.getView();
      ViewGroup parent = (ViewGroup) view.getParent();
      if (parent != null) {
        parent.removeView(view);
      }
    }
    return ObjectWrappers.wrap(view);
  }

  @Deprecated
  @Override
  public StreetViewPanoramaDelegate getStreetViewPanorama() {
    // When async access is required, this synchronous getter logs guidance and returns null
    // instead of the panorama.
    if (PlayServicesVersion.requiresAsyncAccess(context)) {
      Logger.log(
          "This device does not support the use of StreetViewPanoramaFragment.getStreetViewPanorama()."
          + " Please use StreetViewPanoramaFragment.getStreetViewPanoramaAsync() instead.");
      return null;
    }
    return streetView;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Options set by onInflate take precedence; then the saved bundle, then a default instance, so
    // options is non-null after this call.
    if (options == null) {
      options = (StreetViewPanoramaOptions) BundleUtils.getParcelable(savedInstanceState,
          "StreetViewPanoramaOptions");
    }
    if (options == null) {
      options = new StreetViewPanoramaOptions();
    }
  }

  @Override
  public void onInflate(ObjectWrapper activityWrapper, StreetViewPanoramaOptions options,
      Bundle savedInstanceState) {
    this.options = options;
  }

  @Override
  public void addReadyCallback(OnPanoramaReadyCallback callback) {
    // Callbacks added after creation go straight to the panorama; earlier ones wait in
    // pendingListeners.
    if (streetView != null) {
      streetView.addReadyCallback(callback);
    } else {
      pendingListeners.add(callback);
    }
  }

  @Override
  public void onLowMemory() {
  }

  @Override
  public void onResume() {
    // onResume and onPause expect onCreateView to have created the panorama already.
    streetView.onResume();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Before the panorama exists only the options are saved, under the key onCreate reads;
    // afterwards the panorama saves its options, camera and panorama id itself.
    if (streetView == null) {
      if (options != null) {
        BundleUtils.putParcelable(outState, "StreetViewPanoramaOptions", options);
      }
    } else {
      streetView.saveState(outState);
    }
  }

  @Override
  public void onPause() {
    streetView.onPause();
  }

  @Override
  public void onDestroy() {
    // The panorama is destroyed here only when the view-lifecycle option is set and onDestroyView
    // has not done it already.
    if (streetView != null && streetView.isOptionEnabled()) {
      streetView.onDestroy();
      streetView = null;
    }
  }

  @Override
  public void onDestroyView() {
    if (streetView != null) {
      streetView.onDestroy();
      streetView = null;
    }
    // Clearing options makes the next onCreate take them again from inflation, the bundle or
    // defaults.
    options = null;
  }

  @Override
  public boolean isCreated() {
    return streetView != null;
  }
}
