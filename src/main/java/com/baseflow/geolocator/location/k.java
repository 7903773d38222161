package com.baseflow.geolocator.location;

/** Ordinal lookup table for switches over {@link g}. */
public abstract class k {
  /**
   * Case labels here are independent of d's table: medium is 6 here but 3 in d. A switch must use
   * the table built for it.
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
      $SwitchMap$com$baseflow$geolocator$location$g[g.high.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$baseflow$geolocator$location$g[g.best.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$baseflow$geolocator$location$g[g.bestForNavigation.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$baseflow$geolocator$location$g[g.medium.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
  }
}
