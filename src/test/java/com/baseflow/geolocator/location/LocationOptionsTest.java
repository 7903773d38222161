package com.baseflow.geolocator.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class LocationOptionsTest {

  @Test
  public void dartOptionsMapParsesWithDefaultsForMissingValues() {
    m defaults = m.a(null);
    assertEquals(g.best, defaults.a);
    assertEquals(0, defaults.b);
    assertEquals(5000, defaults.c);
    assertFalse(defaults.d);

    Map<String, Object> options = new HashMap<>();
    options.put("accuracy", 2);
    options.put("distanceFilter", 10);
    options.put("useMSLAltitude", true);
    m parsed = m.a(options);
    assertEquals(g.medium, parsed.a);
    assertEquals(10, parsed.b);
    assertEquals(5000, parsed.c);
    assertTrue(parsed.d);

    options.put("accuracy", 9);
    assertEquals(g.best, m.a(options).a);
  }
}
