package com.baseflow.geolocator.location;

/** Ordinal lookup table for switches over {@link g}. */
public abstract class d {
  /**
   * Constants that are not listed here, such as high, best and bestForNavigation, keep 0 and so
   * reach a switch's default branch. Each catch keeps the table usable if a constant is missing.
   */
  public static final int[] $SwitchMap$com$baseflow$geolocator$location$g = new int[g.values().length];

  static {
    try {
      $SwitchMap$com$baseflow$geolocator$location$g[g.lowest.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$baseflow$geolocator$location$g[g.low.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$baseflow$geolocator$location$g[g.medium.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
  }
}
