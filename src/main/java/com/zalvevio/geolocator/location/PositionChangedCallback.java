/*
 * A one-method listener that LocationManagerClient calls for each fix, on the main looper, after
 * adding extras.
 */
package com.zalvevio.geolocator.location;

import android.location.Location;

/** Receives each position a location client reports. */
public interface PositionChangedCallback {
  void onPositionChanged(Location location);
}
