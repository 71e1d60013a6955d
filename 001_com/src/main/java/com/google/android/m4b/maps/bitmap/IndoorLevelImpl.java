/*
 * Wraps an indoor level so callers can read its names, activate it through a tile overlay, and
 * compare levels. Names come straight from the wrapped level. Activation logs an event before
 * asking the overlay to activate the level by its key. Equality and hashing both rest on the level
 * id alone, so two wrappers around levels with the same id are equal even if the overlays differ.
 */
package com.google.android.m4b.maps.bitmap;

import com.google.android.m4b.maps.model.internal.IndoorLevelDelegate;
import com.google.android.m4b.maps.model.internal.IndoorLevelDelegateStub;
import com.google.android.m4b.maps.util.Preconditions;
import com.google.android.m4b.maps.util.ToStringHelpers;

import java.util.Arrays;

/**
 * Reports an indoor level's name and short name, and activates the level.
 */
public final class IndoorLevelImpl extends IndoorLevelDelegateStub {
  private final TileOverlay activator;
  private final IndoorLevel level;
  private final EventLogger eventLogger;

  /**
   * Creates an instance of an IndoorLevelImpl.
   * @param level The {@link IndoorLevel} associated with the level; it must have an id.
   */
  public IndoorLevelImpl(TileOverlay activator, IndoorLevel level, EventLogger eventLogger) {
    this.activator =  activator;
    // The id is checked before any field is set because equals, hashCode and toString all read it;
    // a level without one fails here rather than later.
    Preconditions.checkNotNullWithMessage(level.getId(), "Level must have an id");
    this.level = level;
    this.eventLogger = eventLogger;
  }

  private String getIdString() {
    return level.getId().toString();
  }

  @Override
  public String getName() {
    return level.getName();
  }

  @Override
  public String getShortName() {
    return level.getShortName();
  }

  @Override
  public void activate() {
    eventLogger.log(ApiEvent.INDOOR_ACTIVATE_LEVEL);
    activator.activateLevel(level.getKey());
  }

  /**
   * The delegate-interface forms forward to hashCode and equals, so remote callers get the same
   * id-based identity as local ones.
   */
  @Override
  public int getHashCode() {
    return hashCode();
  }

  @Override
  public boolean isEqualTo(IndoorLevelDelegate other) {
    return equals(other);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof IndoorLevelImpl)) {
      return false;
    }
    IndoorLevelImpl otherLevel = (IndoorLevelImpl) other;
    return level.getId().equals(otherLevel.level.getId());
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[]{getIdString()});
  }

  @Override
  public String toString() {
    return ToStringHelpers.forObject(this)
        .add("id", getIdString())
        .add("name", getName())
        .add("shortName", getShortName())
        .toString();
  }
}
