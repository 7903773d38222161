package com.baseflow.geolocator.location;

import android.location.Location;

/** Receives each position a location client reports (a = onPositionChanged). */
public interface r {
  void a(Location location);
}
