/*
 * Maps six LocationAccuracy constants, by ordinal, to the distinct case numbers 1 to 6; any
 * constant not named here keeps 0.
 */
package com.zalvevio.geolocator.location;

/** Ordinal lookup table for switches over {@link LocationAccuracy}. */
public abstract class k {
  /**
   * Sized from values() when the class loads, giving one slot per constant.
   */
  public static final int[] $SwitchMap$com$baseflow$geolocator$location$LocationAccuracy = new int[LocationAccuracy.values().length];

  static {
    // A NoSuchFieldError is swallowed so loading still finishes if this constant is absent at run
    // time, and its slot stays 0.
    try {
      $SwitchMap$com$baseflow$geolocator$location$LocationAccuracy[LocationAccuracy.lowest.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$baseflow$geolocator$location$LocationAccuracy[LocationAccuracy.low.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$baseflow$geolocator$location$LocationAccuracy[LocationAccuracy.high.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$baseflow$geolocator$location$LocationAccuracy[LocationAccuracy.best.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$baseflow$geolocator$location$LocationAccuracy[LocationAccuracy.bestForNavigation.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    // medium gets 6, after bestForNavigation, because case numbers follow the order of these
    // assignments, not ordinal order; the table in d gives medium 3.
    try {
      $SwitchMap$com$baseflow$geolocator$location$LocationAccuracy[LocationAccuracy.medium.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
  }
}
