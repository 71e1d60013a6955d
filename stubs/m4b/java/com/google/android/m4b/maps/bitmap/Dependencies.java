// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bitmap;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.m4b.maps.base.ThreadChecker;
import com.google.android.m4b.maps.runtime.LifecycleListener;

import java.util.concurrent.Executor;

public interface Dependencies {
  Context getContext();

  Resources getResources();

  DispatcherProvider getDispatcherProvider();

  UsageCounter getUsageCounter();

  ClientParameters getClientParameters();

  ThreadChecker getThreadChecker();

  Executor getExecutor();

  LifecycleListener getLifecycleListener();
}
