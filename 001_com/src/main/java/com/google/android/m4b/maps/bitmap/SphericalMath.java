/*
 * Static float helpers for panorama angle math in three units: degrees, radians and turns, where
 * one full revolution is 1.0. They wrap angles into one revolution, give signed shortest
 * differences, convert between units, clamp values, ease animations and derive a tile zoom level
 * from view and tile sizes.
 */
package com.google.android.m4b.maps.bitmap;

public final class SphericalMath {
  /**
   * Subtracts the floor, so negatives wrap upward: -0.25 gives 0.75.
   */
  public static float fractionalPart(float turns) {
    return turns - ((float) Math.floor(turns));
  }

  public static float clampUnit(float value) {
    return clampFloat(value, 0.0F, 1.0F);
  }

  /**
   * Wraps into [0, 360): -90 gives 270 and 450 gives 90.
   */
  public static float normalizeDegrees(float degrees) {
    return degrees - (360.0F * (float) Math.floor(degrees / 360.0F));
  }

  /**
   * Signed shortest difference in [-180, 180): a=10, b=350 gives 10-350=-340, which normalizes to
   * 20.
   */
  public static float angleDifference(float a, float b) {
    float diff = normalizeDegrees(a - b);
    return diff < 180.0F ? diff : diff - 360.0F;
  }

  /**
   * Turn-based counterpart of angleDifference, giving a result in [-0.5, 0.5); a=0.1, b=0.9 gives
   * 0.2.
   */
  public static float fractionalDifference(float a, float b) {
    float diff = fractionalPart(a - b);
    return diff < 0.5 ? diff : diff - 1.0F;
  }

  /**
   * Values already in [0, 360) come back unchanged; others wrap through the fractional part of
   * minLeft/360, so 370 gives about 10 and -30 gives about 330.
   */
  public static float wrapDegrees(float minLeft, float leftTotal) {
    if (minLeft >= 0.0F && minLeft < 360.0F) {
      return minLeft;
    }
    float minLeftFraction = minLeft / 360.0F;
    return (minLeftFraction - ((float) Math.floor(minLeftFraction))) * 360.0F;
  }

  private static double LN2 = Math.log(2.0);
  /**
   * Base-2 logarithm as the natural log divided by ln 2; log2(8) gives about 3.
   */
  public static float log2(float value) {
    return ((float) (Math.log(value) / LN2));
  }

  public static float exp2(float value) {
    return (float) Math.exp(value * LN2);
  }

  public static float tanTurns(float turns) {
    return sinTurns(turns) / cosTurns(turns);
  }

  /**
   * Arctangent expressed in turns; an input of 1 gives 0.125, an eighth of a revolution.
   */
  public static float atanTurns(float tangent) {
    return (float) Math.atan(tangent) * (1.0F / 6.2831855F);
  }

  public static float sinDegrees(float degrees) {
    return (float) Math.sin(degreesToRadians(degrees));
  }

  public static float cosDegrees(float degrees) {
    return (float) Math.cos(degreesToRadians(degrees));
  }

  private static float sinTurns(float turns) {
    return (float) Math.sin(turnsToRadians(turns));
  }

  private static float cosTurns(float turns) {
    return (float) Math.cos(turnsToRadians(turns));
  }

  public static float radiansToTurns(float turns) {
    return turns * (1.0F / 6.2831855F);
  }

  public static float turnsToRadians(float turns) {
    return turns * 6.2831855F;
  }

  public static float degreesToTurns(float degrees) {
    return degrees * (1.0F / 360.0F);
  }

  public static float turnsToDegrees(float turns) {
    return turns * 360.0F;
  }

  public static float radiansToDegrees(float rads) {
    return rads * 57.29578F;
  }

  public static float degreesToRadians(float degrees) {
    return degrees * 0.017453292F;
  }

  public static float clampFloat(float value, float minBound, float maxBound) {
    return Math.min(maxBound, Math.max(minBound, value));
  }

  // Clamps to [0, limit]; the min argument is not used.
  public static int clampInt(int value, int min, int limit) {
    return Math.min(limit, Math.max(0, value));
  }

  // Uses fixed control values 0.1 and 0.95; the point arguments are not used.
  public static float cubicBezierEase(float p1x, float p1y, float p2x, float p2y, float time) {
    // At time 0 the result is 0, at time 1 it is 1, and at time 0.5 it is about 0.519 (0.0375 +
    // 0.35625 + 0.125).
    float inverse = 1.0F - time;
    double start = Math.pow(inverse, 3.0D) * 0.0D
        + 3.0D * Math.pow(inverse, 2.0D) * time * 0.10000000149011612D;
    return (float) (inverse * 3.0F * Math.pow(time, 2.0D) * 0.949999988079071D
        + start
        + Math.pow(time, 3.0D) * 1.0D);
  }

  /**
   * Takes the larger view-to-tile ratio, applies ceil of its log2, floors at 0 and adds 1. A
   * 1000x600 view with 256-pixel tiles gives ratio 3.9, log2 about 1.97, ceil 2, zoom 3. A view no
   * larger than one tile gives 1.
   */
  public static int zoomForSize(int viewWidth, int viewHeight, int tileWidth, int tileHeight) {
    float necessaryHeightZoom = ((float) viewHeight / ((float) tileHeight));
    float necessaryWidthZoom = ((float) viewWidth / ((float) tileWidth));
    return Math.max(0,
        (int) Math.ceil(SphericalMath.log2(Math.max(necessaryHeightZoom, necessaryWidthZoom)))) + 1;
  }

  public static void latLngToWorld(float latDegrees, float lngDegrees, float altMeters,
      float[] result) {
    result[0] = (SphericalMath.atan2Fraction(-latDegrees, altMeters));
    result[1] = (SphericalMath.atan2Fraction(
        (float) Math.sqrt(latDegrees * latDegrees + altMeters * altMeters), -lngDegrees));
  }

  public static void toUnitVector(float latDegrees, float lngDegrees, float[] outVector, int i) {
    float sinLat = SphericalMath.sinTurns(latDegrees);
    float cosLat = SphericalMath.cosTurns(latDegrees);
    float sinLng = SphericalMath.sinTurns(lngDegrees);
    float cosLng = SphericalMath.cosTurns(lngDegrees);
    outVector[0] = (sinLat * -sinLng);
    outVector[1] = (-cosLng);
    outVector[2] = (cosLat * sinLng);
  }

  /**
   * Maps an angle in degrees to one of eight 45-degree sectors centred on multiples of 45, masked
   * into 0..7: 0 gives 0, 30 gives 1, and -30 gives 7 because floor(-0.17) is -1.
   */
  public static int directionIndex(float angle) {
    return (int) Math.floor((22.5F + angle) / 45.0F) & 7;
  }

  /**
   * atan2 converted to turns and wrapped into [0, 1).
   */
  private static float atan2Fraction(float y, float x) {
    return fractionalPart((float) Math.atan2(y, x) * (1.0F / 6.2831855F));
  }
}
