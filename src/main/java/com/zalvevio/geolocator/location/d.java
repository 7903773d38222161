/*
 * Maps LocationAccuracy ordinals to case numbers 1 to 3 for lowest, low and medium; every other
 * constant keeps 0.
 */
package com.zalvevio.geolocator.location;

/** Ordinal lookup table for switches over {@link LocationAccuracy}. */
public abstract class d {
  /**
   * Sized from values() when the class loads, giving one slot per constant, indexed by ordinal.
   */
  public static final int[] $SwitchMap$com$baseflow$geolocator$location$LocationAccuracy = new int[LocationAccuracy.values().length];

  static {
    // Each caught NoSuchFieldError lets loading finish if that constant is absent at run time,
    // leaving its slot at 0.
    try {
      $SwitchMap$com$baseflow$geolocator$location$LocationAccuracy[LocationAccuracy.lowest.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$baseflow$geolocator$location$LocationAccuracy[LocationAccuracy.low.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$baseflow$geolocator$location$LocationAccuracy[LocationAccuracy.medium.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
  }
}
