/*
 * Decides when to call a refresh callback by comparing the current time with a timestamp kept in
 * SharedPreferences, so the timestamp survives app restarts. Map events refresh the stored stamp
 * at most once an hour. fetchIfStale fires the callback when the stamp is older than the given
 * duration.
 */
package com.google.android.m4b.maps.bitmap;

import android.content.SharedPreferences;

import com.google.android.m4b.maps.event.MapEvent;
import com.google.android.m4b.maps.event.MapEventListener;

import java.util.concurrent.TimeUnit;

/**
 * Allows staleness of fetched data to be checked.
 */
public final class FetchThrottle extends MapEventListener {
  private FetchCallback callback;
  private MapState state;
  private SharedPreferences prefs;
  private long lastFetchMillis = 0L;

  public FetchThrottle(MapState state, SharedPreferences prefs,
                       FetchCallback callback) {
    this.state = state;
    this.prefs = prefs;
    this.callback = callback;
  }

  public void fetchIfStale(long staleDurationMillis) {
    // Skip the staleness check while initializing.
    if (state.isInitializing(false)) {
      return;
    }

    long now = System.currentTimeMillis();
    // Defaulting to now makes the difference zero when nothing is stored yet, so a first run with
    // no stamp never fetches.
    long last = prefs.getLong("LAST_FETCH_PERSISTENT_TAG", now);
    // For example, with staleDurationMillis of one day, a stamp 25 hours old calls onFetch and one
    // 23 hours old does not.
    if ((now - last) > staleDurationMillis) {
      callback.onFetch();
    }
  }

  /**
   * Remember when the last map event was triggered across application restarts.
   */
  @Override
  public void onMapEvent(MapEvent event) {
    long now = System.currentTimeMillis();
    // Writes are limited to one per hour; lastFetchMillis starts at 0, so with a real clock the
    // first event after construction writes.
    long lastPreferenceWriteMillis = TimeUnit.HOURS.toMillis(1);
    if ((now - lastFetchMillis) > lastPreferenceWriteMillis) {
      prefs.edit().putLong("LAST_FETCH_PERSISTENT_TAG", now).commit();
      lastFetchMillis = now;
    }
  }
}
