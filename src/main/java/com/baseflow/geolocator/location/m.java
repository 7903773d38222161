package com.baseflow.geolocator.location;

import java.util.Map;

public final class m {

  public final g a;
  public final long b;
  public final long c;
  public final boolean d;

  public m(
      g accuracy,
      long distanceFilter,
      long timeInterval,
      boolean useMSLAltitude) {
    this.a = accuracy;
    this.b = distanceFilter;
    this.c = timeInterval;
    this.d = useMSLAltitude;
  }

  /**
   * A null map yields the defaults: best accuracy, distance filter 0, time interval 5000, and no
   * MSL altitude.
   */
  public static m a(Map data) {
    if (data == null) {
      return new m(g.best, 0, 5000, false);
    }
    Integer accuracyIndex = (Integer) data.get("accuracy");
    Integer distanceFilter = (Integer) data.get("distanceFilter");
    Integer timeInterval = (Integer) data.get("timeInterval");
    Boolean useMSLAltitude = (Boolean) data.get("useMSLAltitude");

    g locationAccuracy;
    if (accuracyIndex == null) {
      locationAccuracy = g.best;
    } else {
      // Index 4, and any unknown or negative index, falls through to best.
      switch (accuracyIndex) {
        case 0:
          locationAccuracy = g.lowest;
          break;
        case 1:
          locationAccuracy = g.low;
          break;
        case 2:
          locationAccuracy = g.medium;
          break;
        case 3:
          locationAccuracy = g.high;
          break;
        case 5:
          locationAccuracy = g.bestForNavigation;
          break;
        case 4:
        default:
          locationAccuracy = g.best;
          break;
      }
    }

    // Missing values default to distanceFilter 0, timeInterval 5000 and useMSLAltitude false.
    // Integer values are widened to long.
    return new m(
        locationAccuracy,
        distanceFilter == null ? 0 : distanceFilter,
        timeInterval == null ? 5000 : timeInterval,
        useMSLAltitude != null && useMSLAltitude);
  }
}
