/*
 * The six accuracy levels that both location clients turn into a provider or priority choice.
 */
package com.zalvevio.geolocator.location;

/**
 * LocationOptions.parseArguments maps incoming indexes 0 to 5 onto these constants in declared order. Index 4, and any
 * unknown index, becomes best.
 */
public enum LocationAccuracy {
  lowest,
  low,
  medium,
  high,
  best,
  bestForNavigation;
}
