/*
 * Holds the settings for one location request, set once and never changed: accuracy, minimum
 * distance, time interval and whether to report MSL altitude. parseArguments builds them from an
 * argument map whose values are Integers and a Boolean, and both clients read the public fields
 * directly.
 */
package com.zalvevio.geolocator.location;

import java.util.Map;

public final class LocationOptions {

  public final LocationAccuracy accuracy;
  /**
   * The minimum distance between updates, which both clients pass to their providers as meters.
   */
  public final long distanceFilter;
  /**
   * The update interval in ms, as both clients pass it to their requests.
   */
  public final long timeInterval;
  /**
   * When true, NmeaClient collects GGA sentences and LocationManagerClient marks each fix.
   */
  public final boolean useMSLAltitude;

  public LocationOptions(
      LocationAccuracy accuracy,
      long distanceFilter,
      long timeInterval,
      boolean useMSLAltitude) {
    this.accuracy = accuracy;
    this.distanceFilter = distanceFilter;
    this.timeInterval = timeInterval;
    this.useMSLAltitude = useMSLAltitude;
  }

  /**
   * A null map yields the defaults: best accuracy, distance filter 0, time interval 5000, and no
   * MSL altitude.
   */
  public static LocationOptions parseArguments(Map data) {
    if (data == null) {
      return new LocationOptions(LocationAccuracy.best, 0, 5000, false);
    }
    // Each value is cast directly, so a value of any other type, such as a Long, throws
    // ClassCastException. Example: {accuracy: 1, timeInterval: 1000} gives low, distance 0, 1000
    // ms and no MSL.
    Integer accuracyIndex = (Integer) data.get("accuracy");
    Integer distanceFilter = (Integer) data.get("distanceFilter");
    Integer timeInterval = (Integer) data.get("timeInterval");
    Boolean useMSLAltitude = (Boolean) data.get("useMSLAltitude");

    LocationAccuracy locationAccuracy;
    if (accuracyIndex == null) {
      locationAccuracy = LocationAccuracy.best;
    } else {
      // Index 4, and any unknown or negative index, falls through to best.
      switch (accuracyIndex) {
        case 0:
          locationAccuracy = LocationAccuracy.lowest;
          break;
        case 1:
          locationAccuracy = LocationAccuracy.low;
          break;
        case 2:
          locationAccuracy = LocationAccuracy.medium;
          break;
        case 3:
          locationAccuracy = LocationAccuracy.high;
          break;
        case 5:
          locationAccuracy = LocationAccuracy.bestForNavigation;
          break;
        case 4:
        default:
          locationAccuracy = LocationAccuracy.best;
          break;
      }
    }

    // Missing values default to distanceFilter 0, timeInterval 5000 and useMSLAltitude false.
    // Integer values are widened to long.
    return new LocationOptions(
        locationAccuracy,
        distanceFilter == null ? 0 : distanceFilter,
        timeInterval == null ? 5000 : timeInterval,
        useMSLAltitude != null && useMSLAltitude);
  }
}
