/*
 * Checks how LocationOptions.parseArguments reads the map Dart sends. A null map gives every
 * default. Keys that are present replace their defaults, while absent ones such as timeInterval
 * keep 5000, and the accuracy index picks a LocationAccuracy value.
 */
package com.zalvevio.geolocator.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class LocationOptionsTest {

  @Test
  public void dartOptionsMapParsesWithDefaultsForMissingValues() {
    LocationOptions defaults = LocationOptions.parseArguments(null);
    assertEquals(LocationAccuracy.best, defaults.accuracy);
    assertEquals(0, defaults.distanceFilter);
    assertEquals(5000, defaults.timeInterval);
    assertFalse(defaults.useMSLAltitude);

    Map<String, Object> options = new HashMap<>();
    options.put("accuracy", 2);
    options.put("distanceFilter", 10);
    options.put("useMSLAltitude", true);
    LocationOptions parsed = LocationOptions.parseArguments(options);
    assertEquals(LocationAccuracy.medium, parsed.accuracy);
    assertEquals(10, parsed.distanceFilter);
    assertEquals(5000, parsed.timeInterval);
    assertTrue(parsed.useMSLAltitude);

    // The same map is reused with only accuracy changed, and index 9 gives best rather than an
    // error.
    options.put("accuracy", 9);
    assertEquals(LocationAccuracy.best, LocationOptions.parseArguments(options).accuracy);
  }
}
