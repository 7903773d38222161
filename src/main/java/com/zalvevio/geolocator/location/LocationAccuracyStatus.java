/*
 * Two accuracy states for a position, with no fields or behaviour beyond their names.
 */
package com.zalvevio.geolocator.location;

/**
 * Declared order gives reduced ordinal 0 and precise ordinal 1.
 */
public enum LocationAccuracyStatus {
    reduced,
    precise;
}
